/*
 * Serializable holder for cities grouped by initial letter. It has a hot_city list, one
 * List<CityBean> for each letter A through Z, and an extra list for entries under "#". The
 * fastjson @JSONField annotations bind each lowercase field to the uppercase or symbol key in the
 * payload, so key "A" fills field a and "#" fills other. Each list has a plain getter and setter,
 * and a letter missing from the payload leaves its field null. CityListBean carries one instance
 * as city_list.
 */
package com.norratec.artifact.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 城市字母索引实体类
 */
public class CityEntity implements Serializable {

	/**
	 * The explicit serialVersionUID keeps the Java serialization identifier stable instead of
	 * letting it be computed from the class layout.
	 */
	private static final long serialVersionUID = 3943809472114326409L;

	private List<CityBean> hot_city;
	/**
	 * Binds payload key "A" to field a. Every letter below follows the same pattern, with one key
	 * per field.
	 */
	@JSONField(name = "A")
	private List<CityBean> a;
	@JSONField(name = "B")
	private List<CityBean> b;
	@JSONField(name = "C")
	private List<CityBean> c;
	@JSONField(name = "D")
	private List<CityBean> d;
	@JSONField(name = "E")
	private List<CityBean> e;
	@JSONField(name = "F")
	private List<CityBean> f;
	@JSONField(name = "G")
	private List<CityBean> g;
	@JSONField(name = "H")
	private List<CityBean> h;
	@JSONField(name = "I")
	private List<CityBean> i;
	@JSONField(name = "J")
	private List<CityBean> j;
	@JSONField(name = "K")
	private List<CityBean> k;
	@JSONField(name = "L")
	private List<CityBean> l;
	@JSONField(name = "M")
	private List<CityBean> m;
	@JSONField(name = "N")
	private List<CityBean> n;
	@JSONField(name = "O")
	private List<CityBean> o;
	@JSONField(name = "P")
	private List<CityBean> p;
	@JSONField(name = "Q")
	private List<CityBean> q;
	@JSONField(name = "R")
	private List<CityBean> r;
	@JSONField(name = "S")
	private List<CityBean> s;
	@JSONField(name = "T")
	private List<CityBean> t;
	@JSONField(name = "U")
	private List<CityBean> u;
	@JSONField(name = "V")
	private List<CityBean> v;
	@JSONField(name = "W")
	private List<CityBean> w;
	@JSONField(name = "X")
	private List<CityBean> x;
	@JSONField(name = "Y")
	private List<CityBean> y;
	@JSONField(name = "Z")
	private List<CityBean> z;
	/**
	 * "#" is not a valid Java identifier, so this annotation is how that key reaches a field,
	 * which is named other.
	 */
	@JSONField(name = "#")
	private List<CityBean> other;

	/**
	 * Returns the stored reference, which stays null when the payload had no hot_city key.
	 */
	public List<CityBean> getHot_city() {
		return hot_city;
	}

	public void setHot_city(List<CityBean> hot_city) {
		this.hot_city = hot_city;
	}

	/**
	 * Letter getters return the list as deserialized. Callers that want an empty list for a
	 * missing letter must check for null first.
	 */
	public List<CityBean> getA() {
		return a;
	}

	public void setA(List<CityBean> a) {
		this.a = a;
	}

	public List<CityBean> getB() {
		return b;
	}

	public void setB(List<CityBean> b) {
		this.b = b;
	}

	public List<CityBean> getC() {
		return c;
	}

	public void setC(List<CityBean> c) {
		this.c = c;
	}

	public List<CityBean> getD() {
		return d;
	}

	public void setD(List<CityBean> d) {
		this.d = d;
	}

	public List<CityBean> getE() {
		return e;
	}

	public void setE(List<CityBean> e) {
		this.e = e;
	}

	public List<CityBean> getF() {
		return f;
	}

	public void setF(List<CityBean> f) {
		this.f = f;
	}

	public List<CityBean> getG() {
		return g;
	}

	public void setG(List<CityBean> g) {
		this.g = g;
	}

	public List<CityBean> getH() {
		return h;
	}

	public void setH(List<CityBean> h) {
		this.h = h;
	}

	public List<CityBean> getI() {
		return i;
	}

	public void setI(List<CityBean> i) {
		this.i = i;
	}

	public List<CityBean> getJ() {
		return j;
	}

	public void setJ(List<CityBean> j) {
		this.j = j;
	}

	public List<CityBean> getK() {
		return k;
	}

	public void setK(List<CityBean> k) {
		this.k = k;
	}

	public List<CityBean> getL() {
		return l;
	}

	public void setL(List<CityBean> l) {
		this.l = l;
	}

	public List<CityBean> getM() {
		return m;
	}

	public void setM(List<CityBean> m) {
		this.m = m;
	}

	public List<CityBean> getN() {
		return n;
	}

	public void setN(List<CityBean> n) {
		this.n = n;
	}

	public List<CityBean> getO() {
		return o;
	}

	public void setO(List<CityBean> o) {
		this.o = o;
	}

	public List<CityBean> getP() {
		return p;
	}

	public void setP(List<CityBean> p) {
		this.p = p;
	}

	public List<CityBean> getQ() {
		return q;
	}

	public void setQ(List<CityBean> q) {
		this.q = q;
	}

	public List<CityBean> getR() {
		return r;
	}

	public void setR(List<CityBean> r) {
		this.r = r;
	}

	public List<CityBean> getS() {
		return s;
	}

	public void setS(List<CityBean> s) {
		this.s = s;
	}

	public List<CityBean> getT() {
		return t;
	}

	public void setT(List<CityBean> t) {
		this.t = t;
	}

	public List<CityBean> getU() {
		return u;
	}

	public void setU(List<CityBean> u) {
		this.u = u;
	}

	public List<CityBean> getV() {
		return v;
	}

	public void setV(List<CityBean> v) {
		this.v = v;
	}

	public List<CityBean> getW() {
		return w;
	}

	public void setW(List<CityBean> w) {
		this.w = w;
	}

	public List<CityBean> getX() {
		return x;
	}

	public void setX(List<CityBean> x) {
		this.x = x;
	}

	public List<CityBean> getY() {
		return y;
	}

	public void setY(List<CityBean> y) {
		this.y = y;
	}

	public List<CityBean> getZ() {
		return z;
	}

	public void setZ(List<CityBean> z) {
		this.z = z;
	}

	/**
	 * The getter name follows the field, not the JSON key, so Java callers read the "#" group
	 * through getOther.
	 */
	public List<CityBean> getOther() {
		return other;
	}

	public void setOther(List<CityBean> other) {
		this.other = other;
	}

}
