/*
 * Starts the indicator's fade-out by posting fadeRunnable, but only when fading is enabled.
 */
package com.norratec.artifact.view;

class ScrollTaskRunnable implements Runnable {

	final UnderlinePageIndicator indicator;

	ScrollTaskRunnable(UnderlinePageIndicator indicator) {
		this.indicator = indicator;
	}
	
	@Override
	public void run() {
		if (indicator.fades) {
			indicator.post(indicator.fadeRunnable);
		}
	}
	
}
