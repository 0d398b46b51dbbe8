/*
 * Limits the nickname field to 16 bytes in GB18030, where ASCII takes one byte and common Chinese
 * characters take two. It rejects any edit that would push the total past that limit.
 */
package com.norratec.artifact.activity;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;

import com.norratec.artifact.util.CommonUtils;

import java.io.UnsupportedEncodingException;

class NameLengthFilter implements InputFilter {
    final ChangeNameActivity activity;

    NameLengthFilter(ChangeNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Builds the current text with the replaced range removed, then measures it without
            // its leading spaces.
            String destString = dest.toString().substring(0, dstart) + dest.toString().substring(dend);
            int dindex = CommonUtils.trimLeadingSpaces(destString).getBytes("GB18030").length;
            int sindex = 0;
            // Input made only of spaces is counted at its full length. Otherwise its trailing
            // spaces are not counted.
            if (TextUtils.isEmpty(source.toString().trim())) {
                sindex = source.toString().getBytes("GB18030").length;
            } else {
                sindex = CommonUtils.trimTrailingSpaces(source.toString()).getBytes("GB18030").length;
            }
            Log.e("filter", String.valueOf(dindex + sindex));
            // Example: 7 Chinese characters (14 bytes) plus typed "ab" gives 16 and is accepted.
            // Typing "abc" instead gives 17, and the whole insertion is dropped rather than cut
            // short.
            if ((dindex + sindex) <= 16) {
                return source;
            } else {
                return "";
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }

    }

}
