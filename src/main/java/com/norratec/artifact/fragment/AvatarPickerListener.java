package com.norratec.artifact.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.norratec.artifact.util.AppConstants;

/**
 * Items of the "更换头像" dialog: 0 takes a photo into tempImageFile (result level7), 1 picks one
 * from the gallery (result level6). UserCenterFragment.onActivityResult crops either one.
 */
class AvatarPickerListener implements DialogInterface.OnClickListener {
	final UserCenterFragment fragment;

	AvatarPickerListener(UserCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fragment.tempImageFile));
			fragment.startActivityForResult(intent, AppConstants.level7);
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			fragment.startActivityForResult(intent, AppConstants.level6);
		}
	}
}
