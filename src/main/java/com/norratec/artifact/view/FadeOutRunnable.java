/*
 * Fades the UnderlinePageIndicator's paint by fadeStep alpha every 30 ms while fading is on,
 * posting itself again until alpha reaches 0.
 */
package com.norratec.artifact.view;

class FadeOutRunnable implements Runnable {

	final UnderlinePageIndicator indicator;
	
	FadeOutRunnable(UnderlinePageIndicator indicator) {
		this.indicator = indicator;
	}
	
	@Override
	public void run() {
		if (indicator.fades) {
			int curAlpha = indicator.paint.getAlpha();
			int nextAlpha = Math.max(curAlpha - indicator.fadeStep, 0);
			indicator.paint.setAlpha(nextAlpha);
			indicator.invalidate();
			if (nextAlpha > 0) {
				indicator.postDelayed(this, 30L);
			}
		}
	}

}
