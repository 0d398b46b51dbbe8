/*
 * Runs later to take the layout transition off the avatar row that CancelLikeCallback animated.
 */
package com.norratec.artifact.adapter;

class ClearTransitionTask implements Runnable {

	final CancelLikeCallback callback;

	ClearTransitionTask(CancelLikeCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		this.callback.avatarLayout.setLayoutTransition(null);
	}
}
