/*
 * Groups a city name with the list of StoreAddressBean entries for that city. The list is held by
 * reference and is null until set.
 */
package com.norratec.artifact.bean;

import java.util.List;

public class StoresBean {
    private String city;
    private List<StoreAddressBean> list;

    public String getCity() {
        return city;
    }

    public List<StoreAddressBean> getList() {
        return list;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setList(List<StoreAddressBean> list) {
        this.list = list;
    }
}
