/*
 * Clears the like layout's transition so later changes to it are not animated.
 */
package com.norratec.artifact.adapter;

class ClearTransitionTask2 implements Runnable {
	final UnlikeCallback callback;

	ClearTransitionTask2(UnlikeCallback unlikeCallback) {
		callback = unlikeCallback;
	}

	@Override
	public void run() {
		callback.likeLayout.setLayoutTransition(null);
	}
}
