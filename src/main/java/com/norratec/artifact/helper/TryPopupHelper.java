/*
 * Shows a full-screen popup with a grid of ActivityBean entries and reports the tapped entry to a
 * listener. The constructor pads an odd-length list with a placeholder and builds the adapter and
 * popup once. The two constructors differ only in the loading image and in whether a dismiss
 * callback is forwarded. Tapping a real entry closes the popup before the listener is notified,
 * and tapping the placeholder does nothing.
 */
package com.norratec.artifact.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.norratec.artifact.R;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.adapter.BaseListAdapter;
import com.norratec.artifact.bean.ActivityBean;
import com.norratec.artifact.utils.ConstantData;
import com.norratec.artifact.utils.DpUtils;

import java.util.List;

public class TryPopupHelper {

    PopupWindow mPopMenu;

    private Activity mContext;
    private RelativeLayout mParentLayout;
    private OnActivityCategoryClickListener mListener;
    /**
     * This is the caller's own list. Padding appends to it, so the caller also sees the
     * placeholder, and the adapter reads the same list.
     */
    List<ActivityBean> mDataList;
    /**
     * One image config shared by every cell, which shows the same default drawable while loading
     * and after a failed load.
     */
    private BitmapDisplayConfig config;
    PopupWindow.OnDismissListener mOnDismissListener;
    /**
     * True only while the last element of mDataList is the placeholder added by initPopMenu; the
     * click handler and getView both depend on it.
     */
    boolean isLastNoUsed=false;

    public TryPopupHelper(Activity context, RelativeLayout parentLayout, OnActivityCategoryClickListener confirmListener, List<ActivityBean> list) {
        mContext = context;
        mParentLayout = parentLayout;
        mListener = confirmListener;
        mDataList = list;
        // This constructor leaves mOnDismissListener null and uses the large poster default image
        // for both the loading state and the failure state.
        Bitmap loadingBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.poster_big_default_image);
        Drawable drawableloading = new BitmapDrawable(loadingBitmap);

        config = new BitmapDisplayConfig();
        config.setLoadingDrawable(drawableloading);
        config.setLoadFailedDrawable(drawableloading);
        initPopMenu();
    }
    public TryPopupHelper(Activity context, RelativeLayout parentLayout, OnActivityCategoryClickListener confirmListener, List<ActivityBean> list,PopupWindow.OnDismissListener onDismisslistener) {
        mContext = context;
        mParentLayout = parentLayout;
        mListener = confirmListener;
        mDataList = list;
        // The popup's own dismiss listener, set in initPopMenu, forwards each dismissal to this
        // callback.
        mOnDismissListener=onDismisslistener;
        Bitmap loadingBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_watch);
        Drawable drawableloading = new BitmapDrawable(loadingBitmap);

        config = new BitmapDisplayConfig();
        config.setLoadingDrawable(drawableloading);
        config.setLoadFailedDrawable(drawableloading);
        initPopMenu();
    }
    private void initPopMenu() {
        View mLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_try_watch_popup, null);
        // Pad an odd-sized list with a placeholder cell so the two-column grid stays even
        if(mDataList!=null&&mDataList.size()%2==1){
            // For a list of 5, one placeholder with id -1 and a blank image URL makes 6 items,
            // which is three full rows. A null or empty list gets no placeholder.
            ActivityBean activityBean=new ActivityBean();
            activityBean.setActivity_id(-1);
            activityBean.setActivity_name("没有更多了");
            activityBean.setActivity_img(" ");
           mDataList.add(activityBean);
            isLastNoUsed=true;
        }else{
            isLastNoUsed=false;
        }

        GridView mGridView = (GridView) mLayout.findViewById(R.id.gridview);
        MyAdapter mAdapter = new MyAdapter(mContext, mDataList);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The placeholder is always last, so position indexes the padded list directly.
                ActivityBean mActivityBean = mDataList.get(position);
                // A placeholder tap returns before dismissPopup, so the popup stays open and the
                // listener is not called.
                if(isLastNoUsed&&position==mDataList.size()-1){
                    return;
                }
                dismissPopup();
                if (mListener != null) {
                    // The index passed is the position in the padded list. For real entries this
                    // equals their index in the caller's list, because the placeholder is only
                    // appended at the end.
                    mListener.onCategoryClickListener(position, mActivityBean);
                }
            }
        });

        mPopMenu = new PopupWindow(mLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopMenu.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.white_bg));
        // This listener is installed in every case; when no forwarded listener was given it does
        // nothing.
        mPopMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
             if(mOnDismissListener!=null){
                 mOnDismissListener.onDismiss();
             }
            }
        });
        mPopMenu.setOutsideTouchable(true);
    }

    public void showPopup() {
        mPopMenu.showAsDropDown(mParentLayout);
    }

    private void dismissPopup() {
        if (mPopMenu != null && mPopMenu.isShowing()) {
            mPopMenu.dismiss();
        }
    }

    public void setOnActivityCategoryClickListener(OnActivityCategoryClickListener listener) {
        // The grid's click handler reads mListener at click time, so a listener set here after
        // construction handles later taps, and null silences them.
        this.mListener = listener;
    }

    class MyAdapter extends BaseListAdapter<ActivityBean> {

        public MyAdapter(Context context, List<ActivityBean> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // A new cell is inflated only when no recycled view is passed in, and the
                // ViewHolder stored as its tag saves repeated findViewById calls.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_try_watch_popup_item, null);
                holder.mGoodName = (TextView) convertView.findViewById(R.id.good_name);
                holder.mGoodImg = (ImageView) convertView.findViewById(R.id.good_icon);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            RelativeLayout.LayoutParams mGoodName_lp = (RelativeLayout.LayoutParams) holder.mGoodName.getLayoutParams();
            // The name and the image are both sized as squares of half the screen width less 2 dp.
            // For example, on a 1080 px wide display where 2 dp is 6 px, each side is (1080 - 6) /
            // 2 = 537 px.
            mGoodName_lp.width = (ConstantData.displayWidthPixels - DpUtils.dip2px(mContext, 2)) / 2;
            mGoodName_lp.height = (ConstantData.displayWidthPixels - DpUtils.dip2px(mContext, 2)) / 2;
            holder.mGoodName.setLayoutParams(mGoodName_lp);
            RelativeLayout.LayoutParams mGoodImg_lp = (RelativeLayout.LayoutParams) holder.mGoodImg.getLayoutParams();
            mGoodImg_lp.width = (ConstantData.displayWidthPixels - DpUtils.dip2px(mContext, 2)) / 2;
            mGoodImg_lp.height = (ConstantData.displayWidthPixels - DpUtils.dip2px(mContext, 2)) / 2;
            holder.mGoodImg.setLayoutParams(mGoodImg_lp);

            ActivityBean mData = (ActivityBean) getItem(position);
            holder.mGoodName.setText(mData.getActivity_name());
            MyApplication.getInstance().mImageLoad.display(holder.mGoodImg, mData.getActivity_img(), config);
         // Recycled cells keep their last background, so both branches set a color: gray for the
         // placeholder, which is found by its label text, and black_70 for every other cell.
         if(isLastNoUsed&&holder.mGoodName.getText().toString().equals("没有更多了")){
             holder.mGoodName.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
         }else {
             holder.mGoodName.setBackgroundColor(mContext.getResources().getColor(R.color.black_70));
         }
            // A cell whose name equals this label gets a local icon set over the image requested
            // just above.
            if (holder.mGoodName.getText().toString().equals("表库")) {
                holder.mGoodImg.setImageResource(R.drawable.icon_allwatch);
            }
            return convertView;
        }

    }

    static class ViewHolder {
        private ImageView mGoodImg;
        private TextView mGoodName;
    }

    /**
     * Implemented by the caller to receive the tapped position and its ActivityBean; it is never
     * called for the placeholder.
     */
    public interface OnActivityCategoryClickListener {
        void onCategoryClickListener(int selectItemIndex, ActivityBean activityBean);
    }
}
