/*
 * Binds a list of SquareFeedItemBean entries to feed list rows. Items with an empty feed_id become
 * divider rows; the rest become cards showing the author, text, product panel, tags, main photo
 * with labels and a strip of liker avatars. The constructor builds the placeholder drawables,
 * image-loading options and a LayoutTransition once, and getView reuses them for every row. Taps
 * are handled by small listener objects that keep a reference back to the adapter. addLike and
 * cancelLike send like requests and mark the item as in flight, so repeat taps are ignored until
 * the callback clears the flag.
 */
package com.norratec.artifact.adapter;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequest;
import com.palm6.framework.http.request.HttpRequestParams;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ImageLabelBean;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.bean.SquareFeedItemBean;
import com.norratec.artifact.bean.SquareProductBean;
import com.norratec.artifact.utils.ApiParams;
import com.norratec.artifact.util.CommonUtils;
import com.norratec.artifact.util.DensityUtils;
import com.norratec.artifact.util.ImageUtils;
import com.norratec.artifact.util.ScreenUtils;
import com.norratec.artifact.view.piclabel.LabelFrameLayout2;
import com.norratec.artifact.view.piclabel.LabelView;
import com.norratec.artifact.view.texttag.TagView;
import com.norratec.artifact.view.texttag.TextTag;

import java.util.List;

public class SquareFeedAdapter extends BaseListAdapter<SquareFeedItemBean> {
    private DisplayImageOptions photoOptions;
    /**
     * 点赞人头像
     */
    DisplayImageOptions likeAvatarOptions;
    /**
     * 照片作者人头像
     */
    private DisplayImageOptions authorAvatarOptions;

    /**
     * 头像占位图
     */
    private Drawable placeholderBlur;

    /**
     * 头像占位图
     */
    Drawable placeholderDrawable;

    private String sourceTag;

    public SquareFeedAdapter(Context context, List<SquareFeedItemBean> list, String sourceTag) {
        super(context, list);
        this.sourceTag = sourceTag;
        // 占位图只做一次处理
        Bitmap placeBm = BitmapFactory.decodeResource(context.getResources(), R.mipmap.lable_defult_photo);
        // Both placeholders come from the one bitmap decoded above, so rows never decode bitmaps
        // while binding. placeholderBlur, rounded with radius 100, serves the author avatar, and
        // placeholderDrawable fills the liker slots.
        Bitmap square = ImageUtils.roundCornerBitmapByRadius(context, placeBm, 100);
        placeholderBlur = new BitmapDrawable(square);
        Bitmap square2 = ImageUtils.roundCornerBitmapByFlag(context, placeBm, false);
        placeholderDrawable = new BitmapDrawable(square2);

        // 60 dp in pixels is used as the corner radius for RoundedBitmapDisplayer in both avatar
        // option sets.
        int avatarSize = DensityUtils.dipToPx(context, 60);

        // Feed photos and product images share these options and show zhan_wei_tu while loading
        // and on failure, the same resource getView sets when there is no URL.
        photoOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .showImageOnFail(R.mipmap.zhan_wei_tu)
                .showImageOnLoading(R.mipmap.zhan_wei_tu).build();
        // Liker avatars fall back to placeholderDrawable, the drawable empty slots use, so a
        // failed load looks like an empty slot.
        likeAvatarOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .showImageOnFail(placeholderDrawable)
                .showImageOnLoading(placeholderDrawable)
                .displayer(new RoundedBitmapDisplayer(avatarSize)).build();
        // The author avatar falls back to placeholderBlur, the same drawable getView sets when the
        // author has no avatar URL.
        authorAvatarOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .showImageOnFail(placeholderBlur)
                .showImageOnLoading(placeholderBlur)
                .displayer(new RoundedBitmapDisplayer(avatarSize)).build();

        // A single transition is shared by all rows. LikeCancelCallback attaches it to one strip
        // for an unlike, and getView removes it when binding.
        likeTransition = new LayoutTransition();
        likeTransition.setAnimator(LayoutTransition.CHANGE_APPEARING, likeTransition.getAnimator(LayoutTransition.CHANGE_APPEARING));
        likeTransition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, likeTransition.getAnimator(LayoutTransition.CHANGE_DISAPPEARING));

        disappearTransition = new LayoutTransition();
        disappearTransition.setAnimator(LayoutTransition.CHANGING, disappearTransition.getAnimator(LayoutTransition.CHANGING));
    }

    LayoutTransition likeTransition;
    private LayoutTransition disappearTransition;

    /**
     * 发起点赞请求
     */
    @SuppressLint("NewApi")
    final void addLike(final SquareFeedItemBean squareFeedItemBean, final ImageView likeIcon, final TextView likeNumView, final LinearLayout likeAvatarLayout) {
        // isPraising blocks a second request for the same item while one is in flight.
        // PraiseCallBack receives the item and the row views to update when the answer arrives.
        if (!squareFeedItemBean.isPraising()) {
            squareFeedItemBean.setIsPraising(true);

            // A GET request carries the token, feed id, the signed-in user's uid and the app
            // version in its query string, so MyApplication.currentUser must be non-null here.
            String url = "https://api.photofeed.example/sns/Like/add?token=" + ApiParams.getToken()
                    + "&api_version=2.10.0&feed_id=" + squareFeedItemBean.getFeed_id() + "&member_id=" + MyApplication.currentUser.getUid()
                    + "&v=" + ApiParams.getVersion();
            HttpRequestParams params = new HttpRequestParams(HttpMethod.GET, url, new PraiseCallBack(this, new JsonParser(), ResultBean.class, squareFeedItemBean, likeAvatarLayout, likeNumView, likeIcon));
            HttpRequest.send(params);
        }
    }

    /**
     * 发起取消点赞请求
     */
    @SuppressLint("NewApi")
    final void cancelLike(final SquareFeedItemBean squareFeedItemBean, final ImageView likeIcon, final TextView likeNumView, final LinearLayout likeAvatarLayout) {
        // This is the same in-flight guard as in addLike; LikeCancelCallback clears isPraising on
        // both success and error.
        if (!squareFeedItemBean.isPraising()) {
            squareFeedItemBean.setIsPraising(true);

            // This request differs from addLike's only in its endpoint path. Its answer goes to
            // LikeCancelCallback, which edits the given icon, count view and avatar strip.
            String url = "https://api.photofeed.example/sns/Like/delete?token=" + ApiParams.getToken()
                    + "&api_version=2.10.0&feed_id=" + squareFeedItemBean.getFeed_id() + "&member_id=" + MyApplication.currentUser.getUid()
                    + "&v=" + ApiParams.getVersion();
            HttpRequestParams params = new HttpRequestParams(HttpMethod.GET, url, new LikeCancelCallback(this, new JsonParser(), ResultBean.class, squareFeedItemBean, likeAvatarLayout, likeNumView, likeIcon));
            HttpRequest.send(params);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a divider row for items without a feed_id and type 1 is a card;
        // getViewTypeCount has to stay at 2 to match these two values.
        return TextUtils.isEmpty(items.get(position).getFeed_id()) ? 0 : 1;// 根据状态判断布局
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // holder stays null for divider rows, and all the binding below runs only for type 1,
        // where holder is always set.
        FeedViewHolder holder = null;
        if (null == convertView) {
            if (getItemViewType(position) == 0) {
                convertView = View.inflate(context, R.layout.activity_feedlist_item_divider, null);
            } else {
                holder = new FeedViewHolder(this);
                convertView = View.inflate(context, R.layout.view_magic_square_list_item, null);// 初始化主图片布局
                holder.avatarView = (ImageView) convertView.findViewById(R.id.view_magic_square_list_item_header_img);
                holder.nameView = (TextView) convertView.findViewById(R.id.view_magic_square_list_item_nick);
                holder.contentView = (TextView) convertView.findViewById(R.id.view_magic_square_list_item_time);
                holder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.view_magic_square_list_item_share_linear);
                holder.feedImage = (ImageView) convertView.findViewById(R.id.view_magic_square_list_item_gender);
                holder.tagView = (TagView) convertView.findViewById(R.id.view_magic_square_list_item_body_tags);
                holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.view_magic_square_list_item_comment_img);
                holder.likeCountView = (TextView) convertView.findViewById(R.id.view_magic_square_list_item_ll_like);
                holder.footerLayout = (LinearLayout) convertView.findViewById(R.id.view_magic_square_list_item_ll);
                holder.tagLayout = (RelativeLayout) convertView.findViewById(R.id.view_magic_square_list_item_body_rl);
                holder.labelContainer = (RelativeLayout) convertView.findViewById(R.id.view_magic_square_list_item_label_layout);
                holder.likeNumView = (TextView) convertView.findViewById(R.id.view_magic_square_list_item_like_layout_text);
                holder.likeIcon = (ImageView) convertView.findViewById(R.id.view_magic_square_list_item_like_layout_img);
                holder.likeButton = (RelativeLayout) convertView.findViewById(R.id.view_magic_square_list_item_like_layout_rl);
                holder.likeLayout = (LinearLayout) convertView.findViewById(R.id.view_magic_square_list_item_like_layout);
                holder.likeAvatarLayout = (LinearLayout) convertView.findViewById(R.id.view_magic_square_list_item_like_img);
                holder.cameraIcon = (ImageView) convertView.findViewById(R.id.view_magic_square_list_item_buy_btn);
                holder.productLayout = (RelativeLayout) convertView.findViewById(R.id.view_magic_square_list_item_goods_info);
                holder.productImage = (ImageView) convertView.findViewById(R.id.view_magic_square_list_item_goods_img);
                holder.productNameView = (TextView) convertView.findViewById(R.id.view_magic_square_list_item_goods_tip);
                holder.priceView = (TextView) convertView.findViewById(R.id.view_magic_square_list_item_goods_price);
                holder.labelLayout = (LabelFrameLayout2) convertView.findViewById(R.id.view_magic_square_list_item_body_img);
                // The image container and the photo are both given a height equal to the screen
                // width, which makes the photo area a full-width square. This is done once, when a
                // card is inflated.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imageLayout.getLayoutParams();

                RelativeLayout.LayoutParams paramsfixsize = (RelativeLayout.LayoutParams) holder.feedImage.getLayoutParams();
                paramsfixsize.height = ScreenUtils.getScreenWidth(context);
                holder.feedImage.setLayoutParams(paramsfixsize);

                params.height = ScreenUtils.getScreenWidth(context);
                holder.imageLayout.setLayoutParams(params);
                convertView.setTag(holder);
            }
        } else {
            // The list keeps recycled views apart by type, so a recycled view for a type 1
            // position carries the FeedViewHolder tag set at inflation. Divider rows are inflated
            // again even when recycled.
            if (getItemViewType(position) == 0) {
                convertView = View.inflate(context, R.layout.activity_feedlist_item_divider, null);
            } else {
                holder = (FeedViewHolder) convertView.getTag();
            }
        }

        if (getItemViewType(position) == 1) {
            final SquareFeedItemBean squareFeedItemBean = items.get(position);
            // The camera icon is hidden on every bind and shown again only for product items with
            // content_type "1", so a recycled card never keeps it from an earlier item.
            holder.cameraIcon.setVisibility(View.GONE);

            // For a liked item the rb icon is shown when no cachedUser exists or its uid equals
            // currentUser's; otherwise lb, the icon LikeCancelCallback sets after an unlike, is
            // used. isClicked then forces rb.
            if (squareFeedItemBean.is_like() && MyApplication.currentUser != null) {
                if (MyApplication.cachedUser == null) {
                    holder.likeIcon.setImageResource(R.mipmap.mv_aixin_icon_rb);
                } else {
                    if (MyApplication.cachedUser.getUid() != null && MyApplication.currentUser.getUid() != null && MyApplication.currentUser.getUid().equals(MyApplication.cachedUser.getUid())) {
                        holder.likeIcon.setImageResource(R.mipmap.mv_aixin_icon_rb);
                    } else {
                        holder.likeIcon.setImageResource(R.mipmap.mv_aixin_icon_lb);
                    }
                }
                if (squareFeedItemBean.isClicked()) {
                    holder.likeIcon.setImageResource(R.mipmap.mv_aixin_icon_rb);
                }
            } else {
                holder.likeIcon.setImageResource(R.mipmap.mv_aixin_icon_lb);
            }

            // The empty-string prefix turns a null username into the text "null" instead of
            // throwing, before it is truncated.
            String name = CommonUtils.truncateWithEllipsis("" + squareFeedItemBean.getAuthor().getUsername());

            holder.nameView.setText("" + name);
            if (!TextUtils.isEmpty(squareFeedItemBean.getContent())) {
                holder.contentView.setText(squareFeedItemBean.getContent());
                holder.contentView.setVisibility(View.VISIBLE);
            } else {
                holder.contentView.setVisibility(View.GONE);
            }

            // The panel is hidden first, so a recycled card never shows a previous item's product.
            holder.productLayout.setVisibility(View.GONE);

            // A product whose string form is 10 characters or fewer is treated as absent.
            // Otherwise that string is parsed with fastjson into a new SquareProductBean on every
            // bind.
            if (squareFeedItemBean.getProduct() != null && squareFeedItemBean.getProduct().toString().length() > 10) {
                final SquareProductBean productBean = JSON.parseObject(squareFeedItemBean.getProduct().toString(), SquareProductBean.class);

                holder.productLayout.setVisibility(View.VISIBLE);

                // A missing product_serces becomes an empty string, so the name line never ends in
                // null.
                if (TextUtils.isEmpty(productBean.getProduct_serces())) {
                    productBean.setProduct_serces("");
                }
                holder.productNameView.setText(productBean.getName() + " " + productBean.getProduct_serces());

                // The first of up to three market prices that is not 暂无 is shown, prefixed ￥, HK
                // or $ for index 0, 1 or 2. For example, prices [暂无, 120] show 参考价：HK120. If none
                // qualifies, the text ends in 暂无.
                if (productBean.getMkt_prices() != null && productBean.getMkt_prices().size() > 0) {
                    if (!"暂无".equals(productBean.getMkt_prices().get(0).getPrice())) {
                        holder.priceView.setText("参考价：￥" + productBean.getMkt_prices().get(0).getPrice());
                    } else {
                        if (productBean.getMkt_prices().size() > 1 && !"暂无".equals(productBean.getMkt_prices().get(1).getPrice())) {
                            holder.priceView.setText("参考价：HK" + productBean.getMkt_prices().get(1).getPrice());
                        } else {
                            if (productBean.getMkt_prices().size() > 2 && !"暂无".equals(productBean.getMkt_prices().get(2).getPrice())) {
                                holder.priceView.setText("参考价：$" + productBean.getMkt_prices().get(2).getPrice());
                            } else {
                                holder.priceView.setText("参考价：暂无");
                            }
                        }
                    }
                } else {
                    holder.priceView.setText("参考价：暂无");
                }

                if (productBean.getImage() != null && productBean.getImage().size() > 0) {
                    ImageLoader.getInstance().displayImage(productBean.getImage().get(0), holder.productImage, photoOptions, loadingListener);

                } else {
                    holder.productImage.setImageResource(R.mipmap.zhan_wei_tu);
                }

                if ("1".equals(squareFeedItemBean.getContent_type())) {
                    holder.cameraIcon.setVisibility(View.VISIBLE);
                }
                // Both listeners are attached even when the camera icon stays hidden, and each
                // holds this card's product and item.
                holder.cameraIcon.setOnClickListener(new CameraLaunchListener(this, productBean, squareFeedItemBean));

                holder.productLayout.setOnClickListener(new ProductDetailClickListener(this, productBean, squareFeedItemBean));
            }

            // Tags are cleared before rebuilding, so recycled cards don't pile up tags. Each tag
            // shows as #name with a fixed color, background and size.
            holder.tagView.clearTags();
            if (squareFeedItemBean.getTag() != null && squareFeedItemBean.getTag().size() > 0) {
                for (int i = 0; i < squareFeedItemBean.getTag().size(); i++) {
                    TextTag tag1 = new TextTag("#" + squareFeedItemBean.getTag().get(i).getName());
                    tag1.textColor = Color.parseColor("#FF5B7293");
                    tag1.background = context.getResources().getDrawable(R.drawable.lable_bg_share);
                    tag1.textSize = 14;
                    tag1.clickable = false;
                    holder.tagView.addTag(tag1);
                }
                // TagClickListener looks up the clicked tag by its position in the item's tag
                // list, the same order in which the tags are added here.
                holder.tagView.setOnTagClickListener(new TagClickListener(this, squareFeedItemBean));
            }

            // The avatar strip is rebuilt from nothing on each bind.
            holder.likeAvatarLayout.removeAllViews();
            if (squareFeedItemBean.getLike() != null && squareFeedItemBean.getLike().size() > 0) {
                int likeSize = squareFeedItemBean.getLike().size();
                holder.likeNumView.setText(squareFeedItemBean.getLike_num());// 喜欢多少个人
                // The strip has a leading placeholder slot, a slot per liker and a trailing slot,
                // capped at 5 slots. Each middle slot i shows liker i - 1.
                int likeCount = Math.min(likeSize + 2, 5);
                for (int i = 0; i < likeCount; i++) {
                    ImageView likeImg = (ImageView) View.inflate(context, R.layout.image_view_like_item, null);
                    LinearLayout.LayoutParams img_params = new LinearLayout.LayoutParams(
                            DensityUtils.dipToPx(context, 27),
                            DensityUtils.dipToPx(context, 27));
                    img_params.setMargins(0, 0, DensityUtils.dipToPx(context, 5), 0);
                    img_params.gravity = Gravity.CENTER;
                    holder.likeAvatarLayout.addView(likeImg, img_params);
                    if (i > 0 && i < likeCount - 1 && !TextUtils.isEmpty(squareFeedItemBean.getLike().get(i - 1).getAuthor().getAvatar())) {
                        ImageLoader.getInstance().displayImage(squareFeedItemBean.getLike().get(i - 1).getAuthor().getAvatar(), likeImg, likeAvatarOptions, loadingListener);
                    } else if (i == likeCount - 1) {
                        if (likeSize > likeCount - 2 && !TextUtils.isEmpty(squareFeedItemBean.getLike().get(i - 1).getAuthor().getAvatar())) {
                            ImageLoader.getInstance().displayImage(squareFeedItemBean.getLike().get(i - 1).getAuthor().getAvatar(), likeImg, likeAvatarOptions, loadingListener);
                        } else {
                            likeImg.setImageDrawable(placeholderDrawable);
                        }
                    } else {
                        likeImg.setImageDrawable(placeholderDrawable);
                    }
                }
            } else {
                // With no likers the strip gets two placeholder slots and the count reads 喜欢, the
                // text LikeCancelCallback also writes when the count reaches zero.
                holder.likeNumView.setText("喜欢");// 喜欢多少个人
                for (int i = 0; i < 2; i++) {
                    ImageView likeImg = (ImageView) View.inflate(context, R.layout.image_view_like_item, null);
                    LinearLayout.LayoutParams img_params = new LinearLayout.LayoutParams(
                            DensityUtils.dipToPx(context, 27),
                            DensityUtils.dipToPx(context, 27));
                    img_params.setMargins(0, 0, DensityUtils.dipToPx(context, 5), 0);
                    img_params.gravity = Gravity.CENTER;
                    holder.likeAvatarLayout.addView(likeImg, img_params);// 初始默认头像为占位图
                    likeImg.setImageDrawable(placeholderDrawable);
                }
            }
            // This removes any transition left on the strip by an unlike animation, so rebinding a
            // recycled card does not animate.
            holder.likeAvatarLayout.setLayoutTransition(null);

            // Without an author avatar URL, placeholderBlur is set directly.
            if (!TextUtils.isEmpty(squareFeedItemBean.getAuthor().getAvatar())) {
                ImageLoader.getInstance().displayImage(squareFeedItemBean.getAuthor().getAvatar(), holder.avatarView, authorAvatarOptions, loadingListener);
            } else {
                holder.avatarView.setImageDrawable(placeholderBlur);
            }

            // Only the item's first image is shown; its labels are handled below.
            if (squareFeedItemBean.getImage() != null && squareFeedItemBean.getImage().size() > 0) {// 主内容图片
                ImageLoader.getInstance().displayImage(squareFeedItemBean.getImage().get(0).getImage_url(), holder.feedImage, photoOptions, loadingListener);
            } else {
                holder.feedImage.setImageResource(R.mipmap.zhan_wei_tu);// 主图片占位图
            }

            final LabelFrameLayout2 labelLayout = holder.labelLayout;
            // A new LabelToggleClickListener is attached on each bind, holding this item and the
            // card's label layout.
            holder.feedImage.setOnClickListener(new LabelToggleClickListener(this, squareFeedItemBean, labelLayout));

            // Labels are cleared first and added again only when the first image has a tag list
            // and isInVisible is false.
            holder.labelLayout.clearLabels();
            // 判断是否有标签
            if (squareFeedItemBean.getImage() != null && squareFeedItemBean.getImage().size() > 0
                    && squareFeedItemBean.getImage().get(0).getImage_tag() != null
                    && !squareFeedItemBean.getImage().get(0).isInVisible()) {// 存在标签数据，并且不是影藏状态
                List<ImageLabelBean> lables = squareFeedItemBean.getImage().get(0).getImage_tag();// 得到所有标签数据
                if (lables.size() > 0) {// 存在标签
                    holder.labelLayout.addLabels(lables, false);
                    if (labelLayout.getChildCount() > 0) {
                        List<LabelView> labelViews = labelLayout.getLableViews();
                        if (labelViews != null) {
                            for (int i = 0; i < labelViews.size(); i++) {
                                // Label view i is paired with label bean i, so getLableViews must
                                // return views in the same order and count as lables.
                                final ImageLabelBean imageLabelBean = lables.get(i);
                                labelViews.get(i).setOnTextClickListener(new AdapterLabelItemClickListener(this, imageLabelBean));
                                // The dot listener receives the label's index and the whole view
                                // list along with the item.
                                labelViews.get(i).setOnDotClickListener(new LabelAddListener(this, labelLayout, i, labelViews, squareFeedItemBean));
                            }
                        }
                    }
                }
            }

            // Like taps go to PraiseClickListener with the card's icon, count view and avatar
            // strip, the same views addLike and cancelLike take.
            holder.likeButton.setOnClickListener(new PraiseClickListener(this, squareFeedItemBean, holder.likeIcon, holder.likeNumView, holder.likeAvatarLayout));

            holder.tagLayout.setOnClickListener(new ShareClickListener(this, squareFeedItemBean));
        }

        // Divider rows are returned as inflated, since none of the binding above touches them.
        return convertView;
    }
}
