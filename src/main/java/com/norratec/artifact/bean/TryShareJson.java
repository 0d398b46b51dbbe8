/*
 * Response holder extending BaseBean whose result payload is a TryShareBean carrying the share
 * check.
 */
package com.norratec.artifact.bean;

public class TryShareJson extends BaseBean{
	private TryShareBean result;

	public TryShareBean getResult() {
		return result;
	}

	public void setResult(TryShareBean result) {
		this.result = result;
	}
	
}
