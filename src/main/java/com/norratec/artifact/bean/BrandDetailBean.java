/*
 * Collects one brand's detail as fourteen string fields plus two nested lists, one of products and
 * one of series. Every scalar value is kept as text, including those named like years or sums, so
 * any numeric use needs parsing by the caller. The class does not implement Serializable, although
 * the product items it lists do. Getters and setters pass values straight through with no defaults
 * or validation.
 */
package com.norratec.artifact.bean;

import java.util.List;

/**
 * 品牌详情对应返回的结果
 */
public class BrandDetailBean {
	private String brand_company;
	private String brand_founder;
	private String brand_group;
	private String brand_guanzhu;
	private String brand_history;
	private String brand_id;
	private String brand_intro;
	private String brand_keywords;
	private String brand_logo;
	private String brand_name;
	private String brand_oldyears;
	private String brand_serie;
	private String brand_sum;
	private String brand_year;
	/**
	 * Product entries of type BrandDetailItemProductBean. The list is held by reference, so edits
	 * made through the getter change this object's data, and it is null if never set.
	 */
	private List<BrandDetailItemProductBean> productList;
	/**
	 * Series entries, held the same way as productList. The separate brand_serie string is not
	 * derived from this list, and nothing here keeps the two consistent.
	 */
	private List<SeriesBean> seriesList;


	/**
	 * Getters return fields exactly as stored, with no trimming or fallback values, so an unset
	 * field yields null.
	 */
	public String getBrand_company() {
		return brand_company;
	}
	public String getBrand_founder() {
		return brand_founder;
	}
	public String getBrand_group() {
		return brand_group;
	}
	public String getBrand_guanzhu() {
		return brand_guanzhu;
	}
	public String getBrand_history() {
		return brand_history;
	}
	public String getBrand_id() {
		return brand_id;
	}
	public String getBrand_intro() {
		return brand_intro;
	}
	public String getBrand_keywords() {
		return brand_keywords;
	}
	public String getBrand_logo() {
		return brand_logo;
	}
	public String getBrand_name() {
		return brand_name;
	}
	public String getBrand_oldyears() {
		return brand_oldyears;
	}
	public String getBrand_serie() {
		return brand_serie;
	}
	public String getBrand_sum() {
		return brand_sum;
	}
	public String getBrand_year() {
		return brand_year;
	}
	public List<BrandDetailItemProductBean> getProductList() {
		return productList;
	}
	public List<SeriesBean> getSeriesList() {
		return seriesList;
	}
	/**
	 * Setters overwrite without checks, so null or empty strings are accepted as they are.
	 */
	public void setBrand_company(String brand_company) {
		this.brand_company = brand_company;
	}
	public void setBrand_founder(String brand_founder) {
		this.brand_founder = brand_founder;
	}
	public void setBrand_group(String brand_group) {
		this.brand_group = brand_group;
	}
	public void setBrand_guanzhu(String brand_guanzhu) {
		this.brand_guanzhu = brand_guanzhu;
	}
	public void setBrand_history(String brand_history) {
		this.brand_history = brand_history;
	}
	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}
	public void setBrand_intro(String brand_intro) {
		this.brand_intro = brand_intro;
	}
	public void setBrand_keywords(String brand_keywords) {
		this.brand_keywords = brand_keywords;
	}
	public void setBrand_logo(String brand_logo) {
		this.brand_logo = brand_logo;
	}
	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}
	public void setBrand_oldyears(String brand_oldyears) {
		this.brand_oldyears = brand_oldyears;
	}
	public void setBrand_serie(String brand_serie) {
		this.brand_serie = brand_serie;
	}
	public void setBrand_sum(String brand_sum) {
		this.brand_sum = brand_sum;
	}
	public void setBrand_year(String brand_year) {
		this.brand_year = brand_year;
	}
	public void setProductList(List<BrandDetailItemProductBean> productList) {
		this.productList = productList;
	}
	public void setSeriesList(List<SeriesBean> seriesList) {
		this.seriesList = seriesList;
	}

	
	
}
