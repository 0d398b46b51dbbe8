/*
 * Pairs a letter string with one SeriesBean. The constructor sets both values, and the setters can
 * replace either one later.
 */
package com.norratec.artifact.bean;

public class SeriesContent {
	private String letter;
	private SeriesBean series;

	/**
	 * This is the only constructor, and it stores both arguments as given, including null.
	 */
	public SeriesContent(String letter, SeriesBean series) {
		this.letter = letter;
		this.series = series;
	}

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}

	public SeriesBean getSeries() {
		return series;
	}

	public void setSeries(SeriesBean series) {
		this.series = series;
	}

}
