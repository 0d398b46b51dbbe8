// Stand-in for xUtils 2's BitmapUtils, written for this project: hands the work to universal-image-loader.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Loads images into any view. The thread pool size and timeouts apply when this class is the one
 * that initialises ImageLoader; the cache switches apply to every display.
 */
public class BitmapUtils {
    private final Context context;
    private boolean diskCacheEnabled = true;
    private boolean memoryCacheEnabled = true;
    private int threadPoolSize = ImageLoaderConfiguration.Builder.DEFAULT_THREAD_POOL_SIZE;
    private int connectTimeout = BaseImageDownloader.DEFAULT_HTTP_CONNECT_TIMEOUT;
    private int readTimeout = BaseImageDownloader.DEFAULT_HTTP_READ_TIMEOUT;

    public BitmapUtils(Context context) {
        this.context = context;
    }

    public void configDiskCacheEnabled(boolean enabled) {
        diskCacheEnabled = enabled;
    }

    public void configMemoryCacheEnabled(boolean enabled) {
        memoryCacheEnabled = enabled;
    }

    public void configThreadPoolSize(int size) {
        threadPoolSize = size;
    }

    public void configDefaultConnectTimeout(int timeout) {
        connectTimeout = timeout;
    }

    public void configDefaultReadTimeout(int timeout) {
        readTimeout = timeout;
    }

    public <T extends View> void display(T container, String uri) {
        display(container, uri, null, null);
    }

    public <T extends View> void display(T container, String uri, BitmapDisplayConfig config) {
        display(container, uri, config, null);
    }

    public <T extends View> void display(T container, String uri, BitmapLoadCallBack<T> callBack) {
        display(container, uri, null, callBack);
    }

    /**
     * Loads uri for the container; a later display for the same container replaces this one. The
     * callback (by default: show the bitmap in the container) runs on the main thread. An empty uri
     * ends as a failed load, which by default clears the container.
     */
    public <T extends View> void display(final T container, String uri, final BitmapDisplayConfig config,
                                         BitmapLoadCallBack<T> callBack) {
        final BitmapLoadCallBack<T> cb = callBack != null ? callBack : new DefaultBitmapLoadCallBack<T>();
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(new ImageLoaderConfiguration.Builder(context).threadPoolSize(threadPoolSize)
                    .imageDownloader(new BaseImageDownloader(context, connectTimeout, readTimeout)).build());
        }
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder()
                .cacheInMemory(memoryCacheEnabled).cacheOnDisk(diskCacheEnabled);
        if (config != null && config.getBitmapConfig() != null) {
            options.bitmapConfig(config.getBitmapConfig());
        }
        NonViewAware target = new NonViewAware(uri, new ImageSize(0, 0), ViewScaleType.CROP) {
            @Override
            public int getId() {
                return container.hashCode();
            }
        };
        loader.displayImage(uri, target, options.build(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (config != null && config.getLoadingDrawable() != null) {
                    cb.setDrawable(container, config.getLoadingDrawable());
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage == null) {
                    onLoadingFailed(imageUri, view, null);
                } else {
                    // The source is always reported as URI, even for a bitmap taken from the
                    // memory or disk cache, unlike xUtils, which passes MEMORY_CACHE or DISK_CACHE
                    // in those cases.
                    cb.onLoadCompleted(container, imageUri, loadedImage, config, BitmapLoadFrom.URI);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                cb.onLoadFailed(container, imageUri, config == null ? null : config.getLoadFailedDrawable());
            }
        });
    }
}
