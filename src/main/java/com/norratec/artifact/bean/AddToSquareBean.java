/*
 * Holds one SquareItemBean as its square entry, with a plain getter and setter.
 */
package com.norratec.artifact.bean;

/**
 * 游逛页加入成功后的队列信息
 */
public class AddToSquareBean {
	private SquareItemBean square;

	public SquareItemBean getSquare() {
		return square;
	}

	public void setSquare(SquareItemBean square) {
		this.square = square;
	}
}
