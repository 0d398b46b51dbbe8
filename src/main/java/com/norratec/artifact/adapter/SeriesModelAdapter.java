/*
 * Expandable list adapter with series as groups and each series' models as children. The
 * constructor decodes the default small image into the static placeholderDrawable. That drawable
 * is the fallback in the display options here and in FadeInImageListener3, so each new adapter
 * replaces the shared drawable. Child rows load the model logo through ImageLoader, with memory
 * and disk caching and the fade-in listener. Group rows show the series name, its count with the
 * suffix 款, and an arrow and divider that follow the expansion state.
 */
package com.norratec.artifact.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ModelBean;
import com.norratec.artifact.bean.SeriesBean;

import java.util.List;

/**
 * <p/>
 * 系列机型列表适配器
 */
public class SeriesModelAdapter extends BaseExpandableListAdapter {

    /**
     * 上下文
     */
    private Context context;

    /**
     * Groups in display order. A null list yields no groups.
     */
    private List<SeriesBean> seriesList;

    /**
     * 显示图片默认图资源
     */
    static Drawable placeholderDrawable = null;

    /**
     * 显示选项
     */
    private DisplayImageOptions displayOptions;

    /**
     * 显示图片监听器
     */
    private FadeInImageListener3 imageLoadingListener;


    /**
     * 构造函数。初始化页面元素
     *
     * @param context 活动上下文对象
     */
    public SeriesModelAdapter(Context context, List<SeriesBean> list) {

        this.context = context;
        this.seriesList = list;

        // 设置默认图
        Bitmap defaultBmp =
                BitmapFactory.decodeResource(context.getResources(), R.drawable.default_small_img);
        // The field is static, so FadeInImageListener3 sees the drawable and each adapter instance
        // replaces it. The display options built next show it while an image loads and when
        // loading fails.
        placeholderDrawable = new BitmapDrawable(defaultBmp);

        // 设置显示选项
        displayOptions =
                new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                        .considerExifParams(true).showImageOnFail(placeholderDrawable)
                        .showImageOnLoading(placeholderDrawable).build();

        // 实例化监听器
        imageLoadingListener = new FadeInImageListener3();
    }


    /**
     * 获取系列下的子机型列表对象
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {

        // Children come from getModleList of the group's series. Both positions must be in range.
        return seriesList.get(groupPosition).getModleList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {

        // The child id is the product of the two positions: group 2, child 3 gives 6. With
        // hasStableIds returning false, the list does not rely on these ids across data changes.
        return groupPosition * childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        ImageTextHolder itemHolder;
        // A new row inflates the order list item layout and caches its six views in an
        // ImageTextHolder. Recycled rows take the holder back from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.listitem_order, null);

            itemHolder = new ImageTextHolder(this);
            itemHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
            itemHolder.title = (TextView) convertView.findViewById(R.id.title);
            itemHolder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
            itemHolder.price = (TextView) convertView.findViewById(R.id.price);
            itemHolder.count = (TextView) convertView.findViewById(R.id.count);
            itemHolder.status = (TextView) convertView.findViewById(R.id.status);

            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ImageTextHolder) convertView.getTag();
        }

        ModelBean model = seriesList.get(groupPosition).getModleList().get(childPosition);
        // An empty logo URL skips the loader and shows the placeholder directly. Otherwise the
        // loader shows the placeholder while loading or on failure, and the listener fades the
        // image in on its first load.
        if (!TextUtils.isEmpty(model.getModel_log())) {
            ImageLoader.getInstance().displayImage(
                    model.getModel_log(), itemHolder.icon,
                    displayOptions, imageLoadingListener);
        } else {
            itemHolder.icon.setImageDrawable(placeholderDrawable);
        }

        itemHolder.title.setText(model.getName());
        // The optional properties p_9, p_8 and p_22 fill subtitle, price and count with their
        // names. A missing property gives empty text, so a recycled row never shows another
        // model's values.
        if(model.getP_9()!=null){
            itemHolder.subtitle.setText(model.getP_9().getName());
        } else {
            itemHolder.subtitle.setText("");
        }
        if(model.getP_8()!=null) {
            itemHolder.price.setText(model.getP_8().getName());
        } else {
            itemHolder.price.setText("");
        }
        if(model.getP_22()!=null) {
            itemHolder.count.setText(model.getP_22().getName());
        } else {
            itemHolder.count.setText("");
        }
        // The status view shows the model's getPrice text.
        itemHolder.status.setText(model.getPrice());

        return convertView;
    }

    /**
     * 获取系列下的子机型列表个数
     */
    @Override
    public int getChildrenCount(int groupPosition) {

        // A series with a null model list has no children.
        return seriesList.get(groupPosition).getModleList() == null ? 0
                : seriesList.get(groupPosition).getModleList().size();
    }

    /**
     * 获取系列列表对象
     */
    @Override
    public Object getGroup(int groupPosition) {

        return seriesList.get(groupPosition);
    }

    /**
     * 获取系列列表个数
     */
    @Override
    public int getGroupCount() {

        // A null series list shows no groups.
        return seriesList == null ? 0 : seriesList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {

        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        // 重用convertView
        ItemHolder itemHolder;
        if (convertView == null) {
            itemHolder = new ItemHolder(this);
            convertView = View.inflate(context, R.layout.view_series_list_item, null);

            itemHolder.title = (TextView) convertView.findViewById(R.id.text);
            itemHolder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
            itemHolder.text = (TextView) convertView.findViewById(R.id.subtext);
            itemHolder.image = (ImageView) convertView.findViewById(R.id.subicon);
            itemHolder.divider = convertView.findViewById(R.id.divider);

            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }

        // 获取数据项
        SeriesBean seriesBean = seriesList.get(groupPosition);

        // Only the first group hides its subtitle. The others set it visible again, since their
        // views may be recycled from the first group.
        if (groupPosition == 0) {
            itemHolder.subtitle.setVisibility(View.GONE);
        } else {
            itemHolder.subtitle.setVisibility(View.VISIBLE);
        }

        // The expansion state picks the icon and divider background. For example, an expanded
        // group shows listview_open with the selected divider.
        if (isExpanded) {
            itemHolder.image.setImageResource(R.drawable.listview_open);
            itemHolder.divider.setBackgroundResource(R.drawable.listview_divider_selected);
        } else {
            itemHolder.image.setImageResource(R.drawable.listview_close);
            itemHolder.divider.setBackgroundResource(R.drawable.listview_divider);
        }
        itemHolder.title.setText(seriesBean.getSeries_name());
        // getSum is shown as given with 款 appended, so 12 becomes "12款". It is not counted from
        // the child list.
        itemHolder.text.setText(seriesBean.getSum()+"款");

        return convertView;

    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected, so child clicks reach the list's listeners.
        return true;
    }

}
