package com.norratec.artifact.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.norratec.artifact.MyApplication;

/**
 * 微博分享页。The Weibo SDK is not in the project, so the ShareInfo extra is not sent: the share
 * ends as not completed (no share in progress any more) and the screen closes.
 */
public class WbShareActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().isShare = false;
		Toast.makeText(this, "暂不支持分享到微博", Toast.LENGTH_SHORT).show();
		finish();
	}
}
