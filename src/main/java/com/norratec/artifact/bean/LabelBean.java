package com.norratec.artifact.bean;

/**
 * Label image on an old square picture. x, y, w and h are in thousandths of the
 * picture size.
 */
public class LabelBean {
    private String img;
    private int x;
    private int y;
    private int w;
    private int h;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }
}
