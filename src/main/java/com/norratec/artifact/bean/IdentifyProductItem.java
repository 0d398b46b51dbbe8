/*
 * Describes one product in an identify result: brand, series, ids, prices and images, five
 * AllWatchPItem entries, and a list of PriceItemBean prices. It is Serializable, and lists of it
 * sit inside IdentifyUpLoadImageBean. Every accessor reads or writes one field, except getProid,
 * which returns product_id, so the same id is reachable under two names and has no proid field of
 * its own. Prices, flags and timestamps are kept as strings, so any arithmetic or test must parse
 * them first.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;
import java.util.List;

public class IdentifyProductItem implements Serializable {
    /**
     * Further price entries beside price and mktprice; the list is stored by reference, and
     * serializing this bean needs PriceItemBean to be Serializable too.
     */
    private List<PriceItemBean> allprice;
    private String brand;
    private String brand_id;
    private String brand_series;
    private String brandseriesName;
    /**
     * A flag held as text rather than a boolean, so callers compare strings; the same holds for
     * is_pngshow.
     */
    private String canTry;
    private String goods_id;
    private String image;
    private String is_pngshow;
    /**
     * Kept as an unparsed string; nothing here checks its format.
     */
    private String last_modify;
    /**
     * Market price as text beside price; this class neither converts nor compares the two.
     */
    private String mktprice;
    private String name;
    private String newname;
    /**
     * The five AllWatchPItem fields are distinct slots, each with its own getter and setter; they
     * are not an indexed list, so adding one means a new field and a new accessor pair.
     */
    private AllWatchPItem p_10;
    private AllWatchPItem p_22;
    private AllWatchPItem p_31;
    private AllWatchPItem p_8;
    private AllWatchPItem p_9;
    private String price;
    /**
     * Also returned by getProid, so setting it changes what both getters report: after
     * setProduct_id with a value, getProid returns that same value.
     */
    private String product_id;
    private String series;
    private String store;
    private String trypng_id;

    public List<PriceItemBean> getAllprice() {
        return allprice;
    }

    public String getBrand() {
        return brand;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public String getBrand_series() {
        return brand_series;
    }

    public String getBrandseriesName() {
        return brandseriesName;
    }

    public String getCanTry() {
        return canTry;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getImage() {
        return image;
    }

    public String getIs_pngshow() {
        return is_pngshow;
    }

    public String getLast_modify() {
        return last_modify;
    }

    public String getMktprice() {
        return mktprice;
    }

    public String getName() {
        return name;
    }

    public String getNewname() {
        return newname;
    }

    public AllWatchPItem getP_10() {
        return p_10;
    }

    public AllWatchPItem getP_22() {
        return p_22;
    }

    public AllWatchPItem getP_31() {
        return p_31;
    }

    public AllWatchPItem getP_8() {
        return p_8;
    }

    public AllWatchPItem getP_9() {
        return p_9;
    }

    public String getPrice() {
        return price;
    }

    public String getProduct_id() {
        return product_id;
    }

    /**
     * The identify result grid opens the product by this name; it is the same id as product_id.
     */
    public String getProid() {
        return product_id;
    }

    public String getSeries() {
        return series;
    }

    public String getStore() {
        return store;
    }

    public String getTrypng_id() {
        return trypng_id;
    }

    public void setAllprice(List<PriceItemBean> allprice) {
        this.allprice = allprice;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public void setBrand_series(String brand_series) {
        this.brand_series = brand_series;
    }

    public void setBrandseriesName(String brandseriesName) {
        this.brandseriesName = brandseriesName;
    }

    public void setCanTry(String canTry) {
        this.canTry = canTry;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_pngshow(String is_pngshow) {
        this.is_pngshow = is_pngshow;
    }

    public void setLast_modify(String last_modify) {
        this.last_modify = last_modify;
    }

    public void setMktprice(String mktprice) {
        this.mktprice = mktprice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewname(String newname) {
        this.newname = newname;
    }

    public void setP_10(AllWatchPItem p_10) {
        this.p_10 = p_10;
    }

    public void setP_22(AllWatchPItem p_22) {
        this.p_22 = p_22;
    }

    public void setP_31(AllWatchPItem p_31) {
        this.p_31 = p_31;
    }

    public void setP_8(AllWatchPItem p_8) {
        this.p_8 = p_8;
    }

    public void setP_9(AllWatchPItem p_9) {
        this.p_9 = p_9;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public void setTrypng_id(String trypng_id) {
        this.trypng_id = trypng_id;
    }
}
