package com.norratec.artifact.mview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.norratec.artifact.bean.HomeCarouselBean;
import com.norratec.artifact.view.AutoScrollGallery;
import com.norratec.artifact.view.OnPositionSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图: an AutoScrollGallery of the carousel images that reports taps by image index.
 */
public class HomeGallery extends AutoScrollGallery {

    public interface MyOnItemClickListener {
        void onItemClick(int curIndex);
    }

    public HomeGallery(Context context) {
        super(context);
    }

    public HomeGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMyOnItemClickListener(final MyOnItemClickListener listener) {
        setMyOnItemClickListener(new OnPositionSelectedListener() {
            @Override
            public void onPositionSelected(int position) {
                listener.onItemClick(position);
            }
        });
    }

    /**
     * Shows the images of list, adds one dot per image to dotLayout (their view ids go into dotIds)
     * and starts switching every switchTime ms.
     */
    public void start(Context context, List<HomeCarouselBean> list, List<Integer> dotIds,
            int switchTime, LinearLayout dotLayout, int focusedDot, int normalDot) {
        List<String> urls = new ArrayList<String>();
        for (HomeCarouselBean bean : list) {
            urls.add(bean.getImages_url());
        }
        initGallery(context, urls, dotIds, switchTime, dotLayout, focusedDot, normalDot);
    }
}
