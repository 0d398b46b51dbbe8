/*
 * Download callback that reads a fetched GIF file into memory, decodes it as a GifDrawable and
 * installs it as the background of HomeActivity2's sale popup.
 */
package com.norratec.artifact;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.norratec.artifact.util.FileUtils;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

class HomeActivity2GifLoadCallback extends RequestCallBack<File> {
    final HomeActivity2 activity;

    HomeActivity2GifLoadCallback(HomeActivity2 activity){
        this.activity = activity;
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {

    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        // The result is the downloaded File; its path string is used to read the whole file back
        // as bytes.
        String fileName = responseInfo.result.toString();
        byte[] gifByte = FileUtils.readFileBytesFromPath(fileName);
        GifDrawable gifDrawable = null;
        // If decoding throws IOException, the trace is printed and null is handed to
        // setGifBackground.
        try {
            gifDrawable = new GifDrawable(gifByte);
        } catch (IOException e) {
            e.printStackTrace();
        }
        activity.alertSalePopup.setGifBackground(gifDrawable);
    }

    /**
     * Failures are ignored and leave the popup's background unchanged.
     */
    @Override
    public void onFailure(HttpException error, String msg) {

    }
}
