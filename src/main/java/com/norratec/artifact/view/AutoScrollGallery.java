package com.norratec.artifact.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Banner of images that repeats endlessly and moves on by itself every switchTime ms. A row of
 * dots marks the current image, and a tap reports that image's index.
 */
@SuppressWarnings("deprecation")
public class AutoScrollGallery extends Gallery implements AdapterView.OnItemClickListener,
        AdapterView.OnItemSelectedListener {

    /** Shown while an image loads and when it fails. */
    Drawable defaultDrawable = new ColorDrawable(Color.LTGRAY);
    private final AutoScrollHandler handler = new AutoScrollHandler(this);
    private List<String> imageUrls;
    private List<Integer> indicatorIds;
    private LinearLayout indicatorLayout;
    private int focusedRes;
    private int normalRes;
    private int switchTime;
    private OnPositionSelectedListener positionListener;

    public AutoScrollGallery(Context context) {
        super(context);
    }

    public AutoScrollGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMyOnItemClickListener(OnPositionSelectedListener listener) {
        positionListener = listener;
    }

    /**
     * Shows imageUrls, puts one dot per image into indicatorLayout (their ids go into
     * indicatorIds) and starts moving on every switchTime ms.
     */
    public void initGallery(Context context, List<String> imageUrls, List<Integer> indicatorIds, int switchTime,
            LinearLayout indicatorLayout, int focusedRes, int normalRes) {
        this.imageUrls = imageUrls;
        this.indicatorIds = indicatorIds;
        this.indicatorLayout = indicatorLayout;
        this.switchTime = switchTime;
        this.focusedRes = focusedRes;
        this.normalRes = normalRes;
        indicatorLayout.removeAllViews();
        indicatorIds.clear();
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageView dot = new ImageView(context);
            dot.setId(View.generateViewId());
            dot.setPadding(4, 0, 4, 0);
            dot.setImageResource(normalRes);
            indicatorLayout.addView(dot);
            indicatorIds.add(dot.getId());
        }
        setAdapter(new AutoScrollAdapter(context, imageUrls, new LoadedImageListener(this)));
        setOnItemClickListener(this);
        setOnItemSelectedListener(this);
        // Starting in the middle lets the user scroll back as far as forward.
        if (imageUrls.size() > 1) {
            setSelection(Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % imageUrls.size());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (positionListener != null) {
            positionListener.onPositionSelected(position % imageUrls.size());
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int current = position % imageUrls.size();
        for (int i = 0; i < indicatorIds.size(); i++) {
            ImageView dot = (ImageView) indicatorLayout.findViewById(indicatorIds.get(i));
            dot.setImageResource(i == current ? focusedRes : normalRes);
        }
        handler.removeMessages(0);
        if (imageUrls.size() > 1) {
            handler.sendEmptyMessageDelayed(0, switchTime);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeMessages(0);
        super.onDetachedFromWindow();
    }
}
