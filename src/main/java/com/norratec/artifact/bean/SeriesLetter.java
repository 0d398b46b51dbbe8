/*
 * Serializable holder for series grouped by initial letter, with one List<SeriesBean> per field a
 * to z. Each field is bound by @JSONField to the payload key named in its annotation, such as "A"
 * for field a. Unlike CityEntity, it has no hot list and no "#" group, so fastjson skips payload
 * keys outside these annotation names. A letter missing from the payload leaves its field null.
 * ChooseSeriesJson carries one instance as its result.
 */
package com.norratec.artifact.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 系列按字母排序实体类
 */
public class SeriesLetter implements Serializable {

	/**
	 * The explicit serialVersionUID fixes the Java serialization identifier, so earlier serialized
	 * instances can still be read after compatible field edits.
	 */
	private static final long serialVersionUID = -3076580385589300598L;

	/**
	 * The annotation name, not the field name, is the key matched in the JSON; here key "A" fills
	 * field a.
	 */
	@JSONField(name = "A")
	private List<SeriesBean> a;
	@JSONField(name = "B")
	private List<SeriesBean> b;
	@JSONField(name = "C")
	private List<SeriesBean> c;
	@JSONField(name = "D")
	private List<SeriesBean> d;
	@JSONField(name = "E")
	private List<SeriesBean> e;
	@JSONField(name = "F")
	private List<SeriesBean> f;
	@JSONField(name = "G")
	private List<SeriesBean> g;
	@JSONField(name = "H")
	private List<SeriesBean> h;
	/**
	 * Fields follow the same one-annotation-per-letter scheme. Adding a group means adding a
	 * field, an annotation and a pair of accessors.
	 */
	@JSONField(name = "I")
	private List<SeriesBean> i;
	@JSONField(name = "J")
	private List<SeriesBean> j;
	@JSONField(name = "K")
	private List<SeriesBean> k;
	@JSONField(name = "L")
	private List<SeriesBean> l;
	@JSONField(name = "M")
	private List<SeriesBean> m;
	@JSONField(name = "N")
	private List<SeriesBean> n;
	@JSONField(name = "O")
	private List<SeriesBean> o;
	@JSONField(name = "P")
	private List<SeriesBean> p;
	@JSONField(name = "Q")
	private List<SeriesBean> q;
	@JSONField(name = "R")
	private List<SeriesBean> r;
	@JSONField(name = "S")
	private List<SeriesBean> s;
	@JSONField(name = "T")
	private List<SeriesBean> t;
	@JSONField(name = "U")
	private List<SeriesBean> u;
	@JSONField(name = "V")
	private List<SeriesBean> v;
	@JSONField(name = "W")
	private List<SeriesBean> w;
	@JSONField(name = "X")
	private List<SeriesBean> x;
	@JSONField(name = "Y")
	private List<SeriesBean> y;
	@JSONField(name = "z")
	private List<SeriesBean> z;

	/**
	 * Getters return the stored list itself, so any change a caller makes to it is seen by later
	 * readers of this object.
	 */
	public List<SeriesBean> getA() {
		return a;
	}

	/**
	 * Setters keep the caller's list reference as is, and passing null empties the group back to
	 * null.
	 */
	public void setA(List<SeriesBean> a) {
		this.a = a;
	}

	public List<SeriesBean> getB() {
		return b;
	}

	public void setB(List<SeriesBean> b) {
		this.b = b;
	}

	public List<SeriesBean> getC() {
		return c;
	}

	public void setC(List<SeriesBean> c) {
		this.c = c;
	}

	public List<SeriesBean> getD() {
		return d;
	}

	public void setD(List<SeriesBean> d) {
		this.d = d;
	}

	public List<SeriesBean> getE() {
		return e;
	}

	public void setE(List<SeriesBean> e) {
		this.e = e;
	}

	public List<SeriesBean> getF() {
		return f;
	}

	public void setF(List<SeriesBean> f) {
		this.f = f;
	}

	public List<SeriesBean> getG() {
		return g;
	}

	public void setG(List<SeriesBean> g) {
		this.g = g;
	}

	public List<SeriesBean> getH() {
		return h;
	}

	public void setH(List<SeriesBean> h) {
		this.h = h;
	}

	public List<SeriesBean> getI() {
		return i;
	}

	public void setI(List<SeriesBean> i) {
		this.i = i;
	}

	public List<SeriesBean> getJ() {
		return j;
	}

	public void setJ(List<SeriesBean> j) {
		this.j = j;
	}

	public List<SeriesBean> getK() {
		return k;
	}

	public void setK(List<SeriesBean> k) {
		this.k = k;
	}

	public List<SeriesBean> getL() {
		return l;
	}

	public void setL(List<SeriesBean> l) {
		this.l = l;
	}

	public List<SeriesBean> getM() {
		return m;
	}

	public void setM(List<SeriesBean> m) {
		this.m = m;
	}

	public List<SeriesBean> getN() {
		return n;
	}

	public void setN(List<SeriesBean> n) {
		this.n = n;
	}

	public List<SeriesBean> getO() {
		return o;
	}

	public void setO(List<SeriesBean> o) {
		this.o = o;
	}

	public List<SeriesBean> getP() {
		return p;
	}

	public void setP(List<SeriesBean> p) {
		this.p = p;
	}

	public List<SeriesBean> getQ() {
		return q;
	}

	public void setQ(List<SeriesBean> q) {
		this.q = q;
	}

	public List<SeriesBean> getR() {
		return r;
	}

	public void setR(List<SeriesBean> r) {
		this.r = r;
	}

	public List<SeriesBean> getS() {
		return s;
	}

	public void setS(List<SeriesBean> s) {
		this.s = s;
	}

	public List<SeriesBean> getT() {
		return t;
	}

	public void setT(List<SeriesBean> t) {
		this.t = t;
	}

	public List<SeriesBean> getU() {
		return u;
	}

	public void setU(List<SeriesBean> u) {
		this.u = u;
	}

	public List<SeriesBean> getV() {
		return v;
	}

	public void setV(List<SeriesBean> v) {
		this.v = v;
	}

	public List<SeriesBean> getW() {
		return w;
	}

	public void setW(List<SeriesBean> w) {
		this.w = w;
	}

	public List<SeriesBean> getX() {
		return x;
	}

	public void setX(List<SeriesBean> x) {
		this.x = x;
	}

	public List<SeriesBean> getY() {
		return y;
	}

	public void setY(List<SeriesBean> y) {
		this.y = y;
	}

	/**
	 * No accessor returns all groups together, so callers walk the letters one getter at a time.
	 */
	public List<SeriesBean> getZ() {
		return z;
	}

	public void setZ(List<SeriesBean> z) {
		this.z = z;
	}

}
