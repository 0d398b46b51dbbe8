package com.norratec.artifact.mview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norratec.artifact.bean.HomeCarouselBean;

import java.util.List;

/**
 * 首页轮播图: shows the carousel images in an endless row, moves to the next one every switchTime
 * ms, marks the current one in a row of dots and reports taps by image index.
 */
@SuppressWarnings("deprecation")
public class HomeGallery extends Gallery implements AdapterView.OnItemSelectedListener,
        AdapterView.OnItemClickListener {

    public interface MyOnItemClickListener {
        void onItemClick(int curIndex);
    }

    private List<HomeCarouselBean> list;
    private List<Integer> dotIds;
    private LinearLayout dotLayout;
    private int focusedDot;
    private int normalDot;
    private int switchTime;
    private MyOnItemClickListener myOnItemClickListener;

    private final Runnable switchTask = new Runnable() {
        @Override
        public void run() {
            onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
            postDelayed(this, switchTime);
        }
    };

    public HomeGallery(Context context) {
        super(context);
    }

    public HomeGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMyOnItemClickListener(MyOnItemClickListener listener) {
        myOnItemClickListener = listener;
    }

    /**
     * Shows the images of list, adds one dot per image to dotLayout (their view ids go into dotIds)
     * and starts switching every switchTime ms.
     */
    public void start(final Context context, final List<HomeCarouselBean> list, List<Integer> dotIds,
            int switchTime, LinearLayout dotLayout, int focusedDot, int normalDot) {
        this.list = list;
        this.dotIds = dotIds;
        this.dotLayout = dotLayout;
        this.focusedDot = focusedDot;
        this.normalDot = normalDot;
        this.switchTime = switchTime;
        dotLayout.removeAllViews();
        dotIds.clear();
        for (int i = 0; i < list.size(); i++) {
            ImageView dot = new ImageView(context);
            dot.setId(View.generateViewId());
            dot.setPadding(4, 0, 4, 0);
            dotLayout.addView(dot);
            dotIds.add(dot.getId());
        }
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return Integer.MAX_VALUE;
            }

            @Override
            public Object getItem(int position) {
                return list.get(position % list.size());
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(context);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                ImageLoader.getInstance().displayImage(list.get(position % list.size()).getImages_url(), imageView);
                return imageView;
            }
        });
        setOnItemSelectedListener(this);
        setOnItemClickListener(this);
        // Starts in the middle at the first image, so the row can be moved either way.
        setSelection(Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % list.size());
        removeCallbacks(switchTask);
        postDelayed(switchTask, switchTime);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int index = position % list.size();
        for (int i = 0; i < dotIds.size(); i++) {
            ((ImageView) dotLayout.findViewById(dotIds.get(i))).setImageResource(i == index ? focusedDot : normalDot);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (myOnItemClickListener != null) {
            myOnItemClickListener.onItemClick(position % list.size());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(switchTask);
        super.onDetachedFromWindow();
    }
}
