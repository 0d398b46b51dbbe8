/*
 * Clears the layout transition that LikeRequestCallBack set on its like-avatar strip.
 */
package com.norratec.artifact.adapter;

class ResetTransitionRunnable implements Runnable {

	final LikeRequestCallBack callback;

	ResetTransitionRunnable(LikeRequestCallBack callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.likeAvatars.setLayoutTransition(null);
	}
}
