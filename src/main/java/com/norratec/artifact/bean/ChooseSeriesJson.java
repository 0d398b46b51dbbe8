/*
 * Extends BaseBean with a single SeriesLetter result that groups series by letter.
 */
package com.norratec.artifact.bean;

public class ChooseSeriesJson extends BaseBean {
	private SeriesLetter result;
	
	public SeriesLetter getResult() {
		return result;
	}

	public void setResult(SeriesLetter result) {
		this.result = result;
	}

}
