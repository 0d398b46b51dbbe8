/*
 * Binds information feed items to list rows in five layouts, chosen by each item's template_id,
 * and reuses rows through view holders tagged on them. getItemViewType maps the template to a
 * type. getView either takes the holder from a matching recycled row or inflates that type's
 * layout and builds a new holder. It then fills in the title, the first label and the cover, plus
 * the author name and avatar when they are present. Covers load with RGB_565 options and avatars
 * with rounded options, both through ImageLoader and the inherited loading listener.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.InformationItemBean;
import com.norratec.artifact.bean.SayWatchItemAuthorBean;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.ImageUtils;

import java.util.List;

public class InformationAdapter extends BaseListAdapter<InformationItemBean> {

    /**
     * This is the default avatar with rounded corners, used while an avatar loads, when it fails,
     * and when an author has no avatar URL.
     */
    private Drawable placeholder;
    private DisplayImageOptions smallOptions;
    private DisplayImageOptions roundedOptions;

    public InformationAdapter(Context context, List<InformationItemBean> list) {
        super(context, list);
        // ImageUtils.roundCornerBitmapByRadius with 40 is applied before wrapping, so the
        // placeholder also has rounded corners.
        Bitmap roundBmp = ImageUtils.roundCornerBitmapByRadius(context, BitmapFactory.decodeResource(context.getResources(), R.drawable.img_default_avatar), 40);
        placeholder = new BitmapDrawable(roundBmp);

        // RGB_565 stores two bytes per pixel instead of the four of ARGB_8888 and has no alpha,
        // which halves the memory each cover takes.
        smallOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .showImageOnFail(R.drawable.img_default).showImageOnLoading(R.drawable.img_default).bitmapConfig(Bitmap.Config.RGB_565).build();

        // RoundedBitmapDisplayer(180) draws each loaded avatar with a 180 px corner radius.
        roundedOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .showImageOnFail(placeholder).showImageOnLoading(placeholder).displayer(new RoundedBitmapDisplayer(180)).build();
    }

    /**
     * Maps template_id to a row type: "1" gives 0 (relative layout), "3" gives 2 (frame), "4"
     * gives 3 (image with label) and "5" gives 4 (large square image). Anything else, including
     * null, gives 1 (linear). Example: template "2" gives type 1.
     */
    @Override
    public int getItemViewType(int position) {
        int type;
        InformationItemBean bean = (InformationItemBean) getItem(position);
        if ("5".equals(bean.getTemplate_id())) {
            type = 4;
        } else if ("4".equals(bean.getTemplate_id())) {
            type = 3;
        } else if ("3".equals(bean.getTemplate_id())) {
            type = 2;
        } else if ("1".equals(bean.getTemplate_id())) {
            type = 0;
        } else {
            type = 1;
        }
        return type;
    }

    /**
     * ListView keeps one recycle pool per type, so this count must cover every value
     * getItemViewType returns, 0 through 4.
     */
    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder for this position's type gets set; the other four stay null and are not
        // touched below.
        LinearItemHolder linearItemHolder = null;
        RelativeItemHolder relativeItemHolder = null;
        FrameItemHolder frameItemHolder = null;
        SingleImageHolder singleImageHolder = null;
        LargeImageHolder largeImageHolder = null;
        // A recycled row is reused only when its type matches, and for types 0 to 2 its root
        // layout class must match as well. Its label is hidden first, so a label from the previous
        // item does not stay visible unless this item has one.
        if (convertView != null && convertView instanceof RelativeLayout && getItemViewType(position) == 0) {
            //RelativeLayout && template_id = 1
            relativeItemHolder = (RelativeItemHolder) convertView.getTag();
            relativeItemHolder.label.setVisibility(View.GONE);
        } else if (convertView != null && convertView instanceof LinearLayout && getItemViewType(position) == 1) {
            linearItemHolder = (LinearItemHolder) convertView.getTag();
            linearItemHolder.label.setVisibility(View.GONE);
        } else if (convertView != null && convertView instanceof FrameLayout && getItemViewType(position) == 2) {
            frameItemHolder = (FrameItemHolder) convertView.getTag();
            frameItemHolder.label.setVisibility(View.GONE);
        } else if (convertView != null && getItemViewType(position) == 3) {
            //single
            singleImageHolder = (SingleImageHolder) convertView.getTag();
            singleImageHolder.label.setVisibility(View.GONE);
        } else if (convertView != null && getItemViewType(position) == 4) {
            //large
            largeImageHolder = (LargeImageHolder) convertView.getTag();
        } else if (getItemViewType(position) == 1) {
            // When there is no reusable row, the layout for the type is inflated and its views are
            // looked up once into a new holder stored as the row's tag.
            convertView = View.inflate(context, R.layout.item_information_linear, null);
            linearItemHolder = new LinearItemHolder(this);
            linearItemHolder.image = (ImageView) convertView.findViewById(R.id.img_image);
            linearItemHolder.title = (TextView) convertView.findViewById(R.id.tvName);
            linearItemHolder.summary = (TextView) convertView.findViewById(R.id.tvExplain);
            linearItemHolder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            linearItemHolder.author = (TextView) convertView.findViewById(R.id.tv_username);
            linearItemHolder.label = (TextView) convertView.findViewById(R.id.tv_label);

            // The label starts hidden; binding shows it only for items that have at least one
            // label.
            linearItemHolder.label.setVisibility(View.GONE);
            convertView.setTag(linearItemHolder);
        } else if (getItemViewType(position) == 2) {
            //template_id = 3
            convertView = View.inflate(context, R.layout.item_information_vertical, null);
            frameItemHolder = new FrameItemHolder(this);
            frameItemHolder.image = (ImageView) convertView.findViewById(R.id.iv_image);
            frameItemHolder.title = (TextView) convertView.findViewById(R.id.tvTitle);
            frameItemHolder.avatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
            frameItemHolder.author = (TextView) convertView.findViewById(R.id.tv_vertical_username);
            frameItemHolder.label = (TextView) convertView.findViewById(R.id.tvLabel);

            frameItemHolder.label.setVisibility(View.GONE);
            convertView.setTag(frameItemHolder);
        } else if (getItemViewType(position) == 3) {
            //template_id = 4
            convertView = View.inflate(context, R.layout.item_information_pure_image, null);
            singleImageHolder = new SingleImageHolder(this);
            singleImageHolder.image = (ImageView) convertView.findViewById(R.id.img_picture);
            singleImageHolder.label = (TextView) convertView.findViewById(R.id.tv_pure_label);

            singleImageHolder.label.setVisibility(View.GONE);
            convertView.setTag(singleImageHolder);
        } else if (getItemViewType(position) == 4) {
            //template_id = 5
            convertView = View.inflate(context, R.layout.item_information_large_image, null);
            // Large rows have no label view, so nothing needs hiding on inflation or on reuse.
            largeImageHolder = new LargeImageHolder(this);
            largeImageHolder.image = (ImageView) convertView.findViewById(R.id.img_large_image);
            // The cover is made square, with both sides set to AppConstants.screenWidth. This
            // happens once at inflation, and recycled views keep that size.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) largeImageHolder.image.getLayoutParams();
            layoutParams.width = AppConstants.screenWidth;
            layoutParams.height = AppConstants.screenWidth;
            largeImageHolder.image.setLayoutParams(layoutParams);
            convertView.setTag(largeImageHolder);
        } else {
            // Any other type, which is 0 in practice, inflates the relative layout used for
            // template "1".
            convertView = View.inflate(context, R.layout.item_information_image, null);
            relativeItemHolder = new RelativeItemHolder(this);
            relativeItemHolder.image = (ImageView) convertView.findViewById(R.id.img_information_image);
            relativeItemHolder.title = (TextView) convertView.findViewById(R.id.tv_information_name);
            relativeItemHolder.avatar = (ImageView) convertView.findViewById(R.id.iv_information_avatar);
            relativeItemHolder.author = (TextView) convertView.findViewById(R.id.tv_information_username);
            relativeItemHolder.label = (TextView) convertView.findViewById(R.id.tv_information_label);

            // The label starts hidden here as well.
            relativeItemHolder.label.setVisibility(View.GONE);
            convertView.setTag(relativeItemHolder);
        }

        InformationItemBean itemBean = items.get(position);
        SayWatchItemAuthorBean usrBean = null;
        // An author whose string form is 10 characters or fewer, such as "{}", is treated as
        // absent and leaves usrBean null, which hides the author views.
        if (itemBean.getAuthor() != null && itemBean.getAuthor().toString().length() > 10) {
            // fastjson parses the author object's string form, so that string must be JSON that
            // fits SayWatchItemAuthorBean.
            usrBean = JSON.parseObject(itemBean.getAuthor().toString(), SayWatchItemAuthorBean.class);
        }
        // The type is computed again from the same template, so it selects the same holder that
        // was filled above.
        if (getItemViewType(position) == 1) {
            linearItemHolder.title.setText(itemBean.getName());
            // Only the first label is shown; a null or empty label list leaves the label hidden,
            // as it was reset above.
            if (itemBean.getLabel() != null && itemBean.getLabel().size() > 0) {
                linearItemHolder.label.setVisibility(View.VISIBLE);
                linearItemHolder.label.setText(itemBean.getLabel().get(0));
            }
            linearItemHolder.summary.setText(itemBean.getExplain());
            // Covers load with smallOptions, which show img_default while loading and on failure.
            ImageLoader.getInstance().displayImage(itemBean.getCover_image(), linearItemHolder.image, smallOptions, loadingListener);

            // The author views are shown only when this display_author test passes and an author
            // was parsed; otherwise both are hidden.
            if (!"0".endsWith(itemBean.getDisplay_author()) && usrBean != null) {
                linearItemHolder.author.setVisibility(View.VISIBLE);
                linearItemHolder.avatar.setVisibility(View.VISIBLE);

                linearItemHolder.author.setText(usrBean.getUsername());

                if (!TextUtils.isEmpty(usrBean.getAvatar())) {
                    // Avatars load with roundedOptions, which show the rounded placeholder while
                    // loading and on failure.
                    ImageLoader.getInstance().displayImage(usrBean.getAvatar(), linearItemHolder.avatar, roundedOptions, loadingListener);
                } else {
                    // This cancels any avatar load still pending from the item this recycled row
                    // showed before, so that load cannot replace the placeholder set next.
                    ImageLoader.getInstance().cancelDisplayTask(linearItemHolder.avatar);
                    linearItemHolder.avatar.setImageDrawable(placeholder);
                }
            } else {
                // Hiding both views matters for recycled rows that last showed an author.
                linearItemHolder.author.setVisibility(View.GONE);
                linearItemHolder.avatar.setVisibility(View.GONE);
            }
        } else if (getItemViewType(position) == 2) {
            frameItemHolder.title.setText(itemBean.getName());
            if (itemBean.getLabel() != null && itemBean.getLabel().size() > 0) {
                frameItemHolder.label.setVisibility(View.VISIBLE);
                frameItemHolder.label.setText(itemBean.getLabel().get(0));
            }
            // The cover loads the same way as in the linear row; the frame row has no summary.
            ImageLoader.getInstance().displayImage(itemBean.getCover_image(), frameItemHolder.image, smallOptions, loadingListener);

            if (!"0".endsWith(itemBean.getDisplay_author()) && usrBean != null) {
                frameItemHolder.author.setVisibility(View.VISIBLE);
                frameItemHolder.avatar.setVisibility(View.VISIBLE);

                frameItemHolder.author.setText(usrBean.getUsername());

                if (!TextUtils.isEmpty(usrBean.getAvatar())) {
                    ImageLoader.getInstance().displayImage(usrBean.getAvatar(), frameItemHolder.avatar, roundedOptions, loadingListener);
                } else {
                    ImageLoader.getInstance().cancelDisplayTask(frameItemHolder.avatar);
                    frameItemHolder.avatar.setImageDrawable(placeholder);
                }
            } else {
                frameItemHolder.author.setVisibility(View.GONE);
                frameItemHolder.avatar.setVisibility(View.GONE);
            }
        } else if (getItemViewType(position) == 3) {
            // Image-only rows show just the first label and the cover.
            if (itemBean.getLabel() != null && itemBean.getLabel().size() > 0) {
                singleImageHolder.label.setVisibility(View.VISIBLE);
                singleImageHolder.label.setText(itemBean.getLabel().get(0));
            }
            ImageLoader.getInstance().displayImage(itemBean.getCover_image(), singleImageHolder.image, smallOptions, loadingListener);
        } else if (getItemViewType(position) == 4) {
            // Large rows bind only the cover, using the same smallOptions.
            ImageLoader.getInstance().displayImage(itemBean.getCover_image(), largeImageHolder.image, smallOptions, loadingListener);
        } else {
            // Type 0, for template "1", binds the same way as the linear row but without a
            // summary.
            relativeItemHolder.title.setText(itemBean.getName());
            if (itemBean.getLabel() != null && itemBean.getLabel().size() > 0) {
                relativeItemHolder.label.setVisibility(View.VISIBLE);
                relativeItemHolder.label.setText(itemBean.getLabel().get(0));
            }
            ImageLoader.getInstance().displayImage(itemBean.getCover_image(), relativeItemHolder.image, smallOptions, loadingListener);
            if (!"0".endsWith(itemBean.getDisplay_author()) && usrBean != null) {
                relativeItemHolder.author.setVisibility(View.VISIBLE);
                relativeItemHolder.avatar.setVisibility(View.VISIBLE);

                relativeItemHolder.author.setText(usrBean.getUsername());

                if (!TextUtils.isEmpty(usrBean.getAvatar())) {
                    ImageLoader.getInstance().displayImage(usrBean.getAvatar(), relativeItemHolder.avatar, roundedOptions, loadingListener);
                } else {
                    ImageLoader.getInstance().cancelDisplayTask(relativeItemHolder.avatar);
                    relativeItemHolder.avatar.setImageDrawable(placeholder);
                }
            } else {
                relativeItemHolder.author.setVisibility(View.GONE);
                relativeItemHolder.avatar.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
