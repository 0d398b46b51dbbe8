/*
 * Image-loading listener used after a portrait upload. When the new avatar finishes loading, it
 * blurs a copy into the user center's static header background.
 */
package com.norratec.artifact.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class AvatarBlurListener extends SimpleImageLoadingListener {
	final UploadPortraitCallback uploadCallback ;

	AvatarBlurListener(UploadPortraitCallback callback) {
		uploadCallback = callback;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A failed load leaves the current background as it is.
		if (loadedImage != null) {
			loadedImage = Bitmap.createBitmap(loadedImage);
			UserCenterFragment
					.blurIntoView(
							loadedImage,
							UserCenterFragment.avatarBackground);
		}
	}
}
