/*
 * Full-width popup that lists SeriesBean rows, centred and as tall as the screen minus the status
 * bar; it slides up on show and down on dismiss. setSeriesList must run before show, because show
 * sets the selection through the adapter that setSeriesList builds. setSelectedIndex only records
 * a row; show applies it to the adapter and then copies the adapter's selected id into
 * selectedSeriesId. SeriesConfirmClickListener, SeriesItemClickListener and SeriesDismissListener
 * handle title clicks, row clicks and closing, using this object's package-visible fields.
 * dismissWithAnimation guards re-entry with animating and attaches SeriesDismissAnimationListener
 * to the slide-down.
 */
package com.norratec.artifact.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norratec.artifact.R;
import com.norratec.artifact.bean.SeriesBean;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.DensityUtils;
import com.norratec.artifact.util.ScreenUtils;

import java.util.List;

public class SeriesPopupWindow {

    PopupWindow popupWindow;
    private View contentView;
    private ListView listView;
    List<SeriesBean> seriesList;
    SeriesAdapter adapter;
    private TextView titleView;
    /**
     * Empty until the first show; after that it holds the id the adapter reports for
     * selectedIndex.
     */
    String selectedSeriesId = "";
    /**
     * Defaults to the first row (0) and reaches the adapter only on the next show.
     */
    int selectedIndex = 0;
    Context context;
    /**
     * Set by dismissWithAnimation to block re-entry; nothing in this class clears it.
     */
    boolean animating = false;

    public SeriesPopupWindow(Context context) {
        this.context = context;
        initView();
    }

    /**
     * Moves the view from one full own height below its place (a Y factor of 1.0 relative to
     * itself) to its resting position in 200 ms; X does not change.
     */
    private void slideUp(View view) {
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(200);
        view.startAnimation(animation);
    }

    private void initView() {
        contentView = View.inflate(context, R.layout.popup_series_list_layout, null);
        listView = (ListView) contentView.findViewById(R.id.popup_list);
        // 8dp spacing above and below the list items
        RelativeLayout headerView = new RelativeLayout(context);
        headerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 8)));
        RelativeLayout footerView = new RelativeLayout(context);
        footerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 8)));
        // Header and footer are added before any setAdapter call, which older ListView versions
        // require. Because of the header, the positions passed to item clicks are one higher than
        // adapter indexes: the first series arrives as position 1.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        titleView = (TextView) contentView.findViewById(R.id.popup_title);
        // Height is AppConstants.screenHeight minus the status bar height. screenHeight must already
        // hold a pixel value when this is built.
        popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, AppConstants.screenHeight - ScreenUtils.getStatusBarHeight(context));
        // Fully transparent background, so only the inflated layout is visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Non-focusable, so the window underneath keeps key focus.
        popupWindow.setFocusable(false);
        popupWindow.setOnDismissListener(new SeriesDismissListener(this));
        titleView.setOnClickListener(new SeriesConfirmClickListener(this));
        listView.setOnItemClickListener(new SeriesItemClickListener(this));
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void show(View dropdown) {
        // adapter stays null until setSeriesList runs, so that call must come first.
        adapter.setSelectedIndex(selectedIndex);
        // selectedSeriesId is taken from the adapter at show time, after the index is applied.
        selectedSeriesId = adapter.getSelectedSeriesId();
        // Centred with zero offsets; with MATCH_PARENT width it fills the screen across.
        popupWindow.showAtLocation(dropdown, Gravity.CENTER, 0, 0);
        popupWindow.setOutsideTouchable(false);
        slideUp(contentView);
    }

    public void setSeriesList(List<SeriesBean> list) {
        this.seriesList = list;
        // The adapter is rebuilt on every call, so it always reads the list passed in last.
        if (null == adapter) {
            adapter = new SeriesAdapter(this, context, seriesList);
            listView.setAdapter(adapter);
        } else {
            // A new adapter gets the selected index only when show next calls setSelectedIndex on
            // it.
            adapter = new SeriesAdapter(this, context, seriesList);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * Slides the content from its place down by one full own height in 200 ms. The listener is
     * attached after startAnimation but before the first frame, so it still receives the end of
     * the animation.
     */
    public void dismissWithAnimation() {
        if (animating) {
            return;
        }
        animating = true;
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(200);
        contentView.startAnimation(animation);
        animation.setAnimationListener(new SeriesDismissAnimationListener(this));
    }

}
