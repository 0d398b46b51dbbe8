/*
 * Extends BaseBean with a result list of HomeCarouselBean entries, one per carousel image.
 */
package com.norratec.artifact.bean;

import java.util.List;

public class HomeCarouselJson extends BaseBean{
    List<HomeCarouselBean> result;

    public List<HomeCarouselBean> getResult() {
        return result;
    }

    public void setResult(List<HomeCarouselBean> result) {
        this.result = result;
    }
}
