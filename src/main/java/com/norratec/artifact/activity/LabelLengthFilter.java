/*
 * Caps label input at 16 bytes in GB18030 encoding by rejecting any insertion that would push the
 * combined text past that size.
 */
package com.norratec.artifact.activity;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.norratec.artifact.util.CommonUtils;

import java.io.UnsupportedEncodingException;

class LabelLengthFilter implements InputFilter {
	final AddImageLabelActivity activity;

	LabelLengthFilter(AddImageLabelActivity activity) {
		this.activity = activity;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		try {
			// The kept text is dest with the range dstart..dend cut out, measured without its
			// leading spaces.
			String destStr = CommonUtils.trimLeadingSpaces(dest.subSequence(0, dstart).toString()
					+ dest.subSequence(dend, dest.length()).toString());
			int length = destStr.getBytes("GB18030").length;
			int sourceLength;
			if (TextUtils.isEmpty(source.toString().trim())) {
				sourceLength = source.toString().getBytes("GB18030").length;
			} else {
				String sourceStr = CommonUtils.trimTrailingSpaces(source.toString());
				sourceLength = sourceStr.getBytes("GB18030").length;
			}
			// Example: inserting "p" into "abcdefghijklmno" (15 bytes) gives 16 and is allowed;
			// one more letter is dropped.
			if (length + sourceLength > 16) {
				return "";
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "";
		}
		return source;
	}
}
