/*
 * Holds a product's detail fields as plain mutable properties: name, id, a gallery of image
 * strings, market prices, parameter groups, related products, one store, top menu entries and
 * several flag-like strings. Each setter stores the given value or list reference as is, with no
 * null check or copy, so every getter returns null until its setter runs.
 */
package com.norratec.artifact.bean;

import java.util.List;

public class ProductDetailBean {
    /**
     * canTry, isFavourite and is_phone_show are strings, not booleans, so tests on them must use
     * equals on the expected text and allow for null.
     */
    private String canTry;
    private List<String> gallary;
    private String id;
    private String isFavourite;
    private String is_phone_show;
    private List<PriceItemBean> mkt_prices;
    private String name;
    /**
     * Each ParameterBean in this list carries its own type string and item list, so parameters are
     * nested two levels deep.
     */
    private List<ParameterBean> parameter;
    private List<ProductBean> product;
    private String product_serces;
    /**
     * stores is a single StoresBean, unlike the list-valued fields around it.
     */
    private StoresBean stores;
    private List<TopMenuBean> topMenu;
    private String tryClientRoute;
    public String getCanTry() {
        return canTry;
    }
    public List<String> getGallary() {
        return gallary;
    }
    public String getId() {
        return id;
    }
    public String getIsFavourite() {
        return isFavourite;
    }
    public String getIs_phone_show() {
        return is_phone_show;
    }
    public List<PriceItemBean> getMkt_prices() {
        return mkt_prices;
    }
    public String getName() {
        return name;
    }
    public List<ParameterBean> getParameter() {
        return parameter;
    }
    public List<ProductBean> getProduct() {
        return product;
    }
    public String getProduct_serces() {
        return product_serces;
    }
    public StoresBean getStores() {
        return stores;
    }
    public List<TopMenuBean> getTopMenu() {
        return topMenu;
    }
    public String getTryClientRoute() {
        return tryClientRoute;
    }
    public void setCanTry(String canTry) {
        this.canTry = canTry;
    }
    /**
     * The list reference is kept, so later changes to the caller's list show through getGallary.
     */
    public void setGallary(List<String> gallary) {
        this.gallary = gallary;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setIsFavourite(String isFavourite) {
        this.isFavourite = isFavourite;
    }
    public void setIs_phone_show(String is_phone_show) {
        this.is_phone_show = is_phone_show;
    }
    public void setMkt_prices(List<PriceItemBean> mkt_prices) {
        this.mkt_prices = mkt_prices;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setParameter(List<ParameterBean> parameter) {
        this.parameter = parameter;
    }
    public void setProduct(List<ProductBean> product) {
        this.product = product;
    }
    public void setProduct_serces(String product_serces) {
        this.product_serces = product_serces;
    }
    public void setStores(StoresBean stores) {
        this.stores = stores;
    }
    public void setTopMenu(List<TopMenuBean> topMenu) {
        this.topMenu = topMenu;
    }
    public void setTryClientRoute(String tryClientRoute) {
        this.tryClientRoute = tryClientRoute;
    }


}
