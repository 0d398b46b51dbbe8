/*
 * Caps RegisterActivity's nickname at 16 bytes in GB18030 by rejecting any edit whose result would
 * go past that limit.
 */
package com.norratec.artifact.activity;

import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;

import java.io.UnsupportedEncodingException;

class NicknameFilter implements InputFilter {
	final RegisterActivity activity;

	NicknameFilter(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		try {
			// Counts the bytes of the text outside the replaced range dstart to dend, then adds
			// all of source. Example: 7 characters of 2 bytes each (14 bytes) accept "ab" (16
			// bytes) but reject a further "c" (17 bytes). Returning "" drops the whole insertion.
			int dLen = (dest.subSequence(0, dstart).toString()
					+ dest.subSequence(dend, dest.length()).toString()).getBytes("GB18030").length;
			int sLen = source.toString().getBytes("GB18030").length;
			Log.e("filter", String.valueOf(dLen + sLen));
			if (dLen + sLen > 16)
				return "";
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "";
		}
		return source;
	}
}
