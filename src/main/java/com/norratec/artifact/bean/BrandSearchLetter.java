/*
 * Groups BrandSearchBean lists under index keys for fastjson, with the same key layout as
 * BrandLetter: twenty-six fields take the JSON keys A to Z, and hot takes the key 热. Each
 * @JSONField annotation binds a lowercase field to its key, so a payload like {"B":[...]} fills
 * only b and leaves the other twenty-six lists null. A missing key produces null, not an empty
 * list, so code that iterates over the letters has to check each getter before use. Getters and
 * setters pass list references straight through with no copying.
 */
package com.norratec.artifact.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class BrandSearchLetter implements Serializable {

	/**
	 * This number identifies the serialized form, and Java serialization rejects stored data whose
	 * value differs from it.
	 */
	private static final long serialVersionUID = -3076580385589300598L;

	/**
	 * The name attribute sets the JSON key to the uppercase letter instead of the lowercase field
	 * name, and the remaining letters repeat this pattern.
	 */
	@JSONField(name = "A")
	private List<BrandSearchBean> a;
	@JSONField(name = "B")
	private List<BrandSearchBean> b;
	@JSONField(name = "C")
	private List<BrandSearchBean> c;
	@JSONField(name = "D")
	private List<BrandSearchBean> d;
	@JSONField(name = "E")
	private List<BrandSearchBean> e;
	@JSONField(name = "F")
	private List<BrandSearchBean> f;
	@JSONField(name = "G")
	private List<BrandSearchBean> g;
	@JSONField(name = "H")
	private List<BrandSearchBean> h;
	@JSONField(name = "热")
	private List<BrandSearchBean> hot;
	@JSONField(name = "I")
	private List<BrandSearchBean> i;
	@JSONField(name = "J")
	private List<BrandSearchBean> j;
	@JSONField(name = "K")
	private List<BrandSearchBean> k;
	@JSONField(name = "L")
	private List<BrandSearchBean> l;
	@JSONField(name = "M")
	private List<BrandSearchBean> m;
	@JSONField(name = "N")
	private List<BrandSearchBean> n;
	@JSONField(name = "O")
	private List<BrandSearchBean> o;
	@JSONField(name = "P")
	private List<BrandSearchBean> p;
	@JSONField(name = "Q")
	private List<BrandSearchBean> q;
	@JSONField(name = "R")
	private List<BrandSearchBean> r;
	@JSONField(name = "S")
	private List<BrandSearchBean> s;
	@JSONField(name = "T")
	private List<BrandSearchBean> t;
	@JSONField(name = "U")
	private List<BrandSearchBean> u;
	@JSONField(name = "V")
	private List<BrandSearchBean> v;
	@JSONField(name = "W")
	private List<BrandSearchBean> w;
	@JSONField(name = "X")
	private List<BrandSearchBean> x;
	@JSONField(name = "Y")
	private List<BrandSearchBean> y;
	/**
	 * Z is the last letter field, and no key for digits or other symbols is mapped, so brands
	 * listed under such keys would not land in any list here.
	 */
	@JSONField(name = "Z")
	private List<BrandSearchBean> z;

	/**
	 * Each getter returns the stored list directly, so changes made through it alter this object,
	 * and it is null when the key was absent.
	 */
	public List<BrandSearchBean> getA() {
		return a;
	}

	public List<BrandSearchBean> getB() {
		return b;
	}

	public List<BrandSearchBean> getC() {
		return c;
	}

	public List<BrandSearchBean> getD() {
		return d;
	}

	public List<BrandSearchBean> getE() {
		return e;
	}

	public List<BrandSearchBean> getF() {
		return f;
	}

	public List<BrandSearchBean> getG() {
		return g;
	}

	public List<BrandSearchBean> getH() {
		return h;
	}

	public List<BrandSearchBean> getHot() {
		return hot;
	}

	public List<BrandSearchBean> getI() {
		return i;
	}

	public List<BrandSearchBean> getJ() {
		return j;
	}

	public List<BrandSearchBean> getK() {
		return k;
	}

	public List<BrandSearchBean> getL() {
		return l;
	}

	public List<BrandSearchBean> getM() {
		return m;
	}

	public List<BrandSearchBean> getN() {
		return n;
	}

	public List<BrandSearchBean> getO() {
		return o;
	}

	public List<BrandSearchBean> getP() {
		return p;
	}

	public List<BrandSearchBean> getQ() {
		return q;
	}

	public List<BrandSearchBean> getR() {
		return r;
	}

	public List<BrandSearchBean> getS() {
		return s;
	}

	public List<BrandSearchBean> getT() {
		return t;
	}

	public List<BrandSearchBean> getU() {
		return u;
	}

	public List<BrandSearchBean> getV() {
		return v;
	}

	public List<BrandSearchBean> getW() {
		return w;
	}

	public List<BrandSearchBean> getX() {
		return x;
	}

	public List<BrandSearchBean> getY() {
		return y;
	}

	public List<BrandSearchBean> getZ() {
		return z;
	}

	/**
	 * Each setter replaces the reference without copying, so passing null clears that letter.
	 */
	public void setA(List<BrandSearchBean> a) {
		this.a = a;
	}

	public void setB(List<BrandSearchBean> b) {
		this.b = b;
	}

	public void setC(List<BrandSearchBean> c) {
		this.c = c;
	}

	public void setD(List<BrandSearchBean> d) {
		this.d = d;
	}

	public void setE(List<BrandSearchBean> e) {
		this.e = e;
	}

	public void setF(List<BrandSearchBean> f) {
		this.f = f;
	}

	public void setG(List<BrandSearchBean> g) {
		this.g = g;
	}

	public void setH(List<BrandSearchBean> h) {
		this.h = h;
	}

	public void setHot(List<BrandSearchBean> hot) {
		this.hot = hot;
	}

	public void setI(List<BrandSearchBean> i) {
		this.i = i;
	}

	public void setJ(List<BrandSearchBean> j) {
		this.j = j;
	}

	public void setK(List<BrandSearchBean> k) {
		this.k = k;
	}

	public void setL(List<BrandSearchBean> l) {
		this.l = l;
	}

	public void setM(List<BrandSearchBean> m) {
		this.m = m;
	}

	public void setN(List<BrandSearchBean> n) {
		this.n = n;
	}

	public void setO(List<BrandSearchBean> o) {
		this.o = o;
	}

	public void setP(List<BrandSearchBean> p) {
		this.p = p;
	}

	public void setQ(List<BrandSearchBean> q) {
		this.q = q;
	}

	public void setR(List<BrandSearchBean> r) {
		this.r = r;
	}

	public void setS(List<BrandSearchBean> s) {
		this.s = s;
	}

	public void setT(List<BrandSearchBean> t) {
		this.t = t;
	}

	public void setU(List<BrandSearchBean> u) {
		this.u = u;
	}

	public void setV(List<BrandSearchBean> v) {
		this.v = v;
	}

	public void setW(List<BrandSearchBean> w) {
		this.w = w;
	}

	public void setX(List<BrandSearchBean> x) {
		this.x = x;
	}

	public void setY(List<BrandSearchBean> y) {
		this.y = y;
	}

	public void setZ(List<BrandSearchBean> z) {
		this.z = z;
	}

}
