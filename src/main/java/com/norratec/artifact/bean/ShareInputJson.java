/*
 * Response holder extending BaseBean whose result payload is a single string.
 */
package com.norratec.artifact.bean;

public class ShareInputJson extends BaseBean{
	
	String result;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

}
