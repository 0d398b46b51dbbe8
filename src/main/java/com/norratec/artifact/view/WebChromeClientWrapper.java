package com.norratec.artifact.view;

import android.webkit.WebChromeClient;

public class WebChromeClientWrapper extends WebChromeClient {
}
