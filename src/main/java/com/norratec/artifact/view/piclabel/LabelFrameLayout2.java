/*
 * Places tag labels built from ImageLabelBean data over a picture, pairs each with a pulsing
 * marker, and runs their show and hide animations. addLabels builds a LabelView subclass for each
 * bean from its style and scaled coordinate, then adds that label plus a marker inflated from a
 * layout. removeLabel and addLabel take a label out and put it back, and its marker stays in place
 * the whole time. Children alternate marker, label, so label k sits at child index 2k+1, which
 * addLabel relies on. onLayout only logs, so each child is placed by explicit layout() calls
 * rather than by FrameLayout.
 */
package com.norratec.artifact.view.piclabel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.AnimatorSet;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ImageLabelBean;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.ViewAnimators;

import java.util.ArrayList;
import java.util.List;

public class LabelFrameLayout2 extends FrameLayout {

    /**
     * Labels in insertion order; addLabel inserts at a position in this list and uses the same
     * position to compute the child index.
     */
    private List<LabelView> labelViews = new ArrayList();
    /**
     * Pulsing markers, one for each label that addLabels adds; removeLabel leaves these in place.
     */
    List<RelativeLayout> labelLayouts = new ArrayList<RelativeLayout>();
    private LabelView lastLabel = null;
    private Context context;
    boolean animating = false;

    public LabelFrameLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    /**
     * Starts the pulse only when ViewAnimators returns an animator for the view.
     */
    private void playAnimation(View imvAnimation) {

        AnimatorSet pulseAnimator = ViewAnimators.createPulseAnimator(imvAnimation);
        if (pulseAnimator != null) {
            pulseAnimator.start();
        }
    }


    /**
     * Uses the label's second show animator; nothing runs if the label returns none.
     */
    private void animateLabel(LabelView labelView) {

        ValueAnimator labelShowAnim2 = labelView.getLabelShowAnim2();
        if (labelShowAnim2 != null) {
            labelShowAnim2.addUpdateListener(new LabelUpdateListener(this, labelView));
            labelShowAnim2.start();
        }
    }

    /**
     * Empties the children and both lists, so a later addLabels rebuilds the marker, label order
     * from child index 0.
     */
    public void clearLabels() {
        if (getChildCount() > 0) {
            removeAllViews();
        }
        if (labelViews != null) {
            labelViews.clear();
        }
        if (labelLayouts != null) {
            labelLayouts.clear();
        }
    }

    /**
     * Unlike showLabelAt, this attaches LabelShowEndListener, which is given this layout rather
     * than a position.
     */
    public void showLabel(LabelView labelView) {
        ValueAnimator labelShowAnim = labelView.getLabelShowAnim();
        if (labelShowAnim != null) {
            labelShowAnim.addUpdateListener(new LabelUpdateListener(this, labelView));
            labelShowAnim.addListener(new LabelShowEndListener(this));
            labelShowAnim.start();
        }
    }

    /**
     * Attaches LabelChildVisibilityListener with the label's list position; addLabel calls this
     * after reinserting a label.
     */
    public void showLabelAt(LabelView labelView, int pullPosition) {
        ValueAnimator labelShowAnim = labelView.getLabelShowAnim();
        if (labelShowAnim != null) {
            labelShowAnim.addUpdateListener(new LabelUpdateListener(this, labelView));
            labelShowAnim.addListener(new LabelChildVisibilityListener(this, pullPosition));
            labelShowAnim.start();
        }
    }

    public void addLabels(List<ImageLabelBean> imageLabelBeans, boolean noAnimation) {
        for (int i = 0; i < imageLabelBeans.size(); i++) {
            LabelView labelView = null;
            ImageLabelBean labelBean = imageLabelBeans.get(i);
            // Only the first style entry is used; a non-numeric value makes parseInt throw
            // NumberFormatException.
            int style = Integer.parseInt(labelBean.getStyle().get(0)); //选择对应的样式

            //获取当前标签的全部tag
            List<String> tags = new ArrayList<String>();
            // Tags are collected in brand, cur, zone order and empty ones are skipped, so the list
            // holds zero to three entries.
            if (!TextUtils.isEmpty(labelBean.getTag().getBrand())) {
                tags.add(labelBean.getTag().getBrand());
            }

            if (!TextUtils.isEmpty(labelBean.getTag().getCur())) {
                tags.add(labelBean.getTag().getCur());
            }

            if (!TextUtils.isEmpty(labelBean.getTag().getZone())) {
                tags.add(labelBean.getTag().getZone());
            }

            //设置标签的显示位置
            String[] locationXAndY = labelBean.getCoordinate().get(0).split(",");    //320是本设备在配置文件的宽度
            // The cast truncates the float before scaling, e.g. "160.7" with screenWidth 480
            // gives 160*480/320 = 240.
            int labelX = (int) Float.parseFloat(locationXAndY[0]) * AppConstants.screenWidth / 320;
            // y is also scaled by screen width, so both axes share one factor and the 320-wide
            // coordinates keep their proportions.
            int labelY = (int) Float.parseFloat(locationXAndY[1]) * AppConstants.screenWidth / 320;

            //根据需要文字显示的位置，选择对应的方向
            switch (style) {

                // Styles 1 to 4 build an ImageLabelView with index style - 1 (0 to 3) that shows
                // only the first tag; tags.get(0) throws IndexOutOfBoundsException when all three
                // tag fields are empty.
                case 1:
                case 2:
                case 3:
                case 4:

                    labelView = new ImageLabelView(context, tags.get(0), labelX, labelY, null, style - 1);
                    break;

                // Styles 5 to 8 pass the whole tag list with index style - 5; for example, style 7
                // gives 2.
                case 5:
                case 6:
                case 7:
                case 8:

                    labelView = new MultiTagLabelViewA(context, tags, labelX, labelY, null, style - 5);
                    break;
                // Styles 9 to 12 use PicLabelView with index style - 9; any other style leaves
                // labelView null, and the bean is skipped.
                case 9:
                case 10:
                case 11:
                case 12:

                    labelView = new PicLabelView(context, tags, labelX, labelY, null, style - 9);
                    break;

            }

            if (labelView != null) {
                labelView.setImageLabelBean(labelBean);
                lastLabel = labelView;
                labelViews.add(labelView);
                addView((View) labelView);
                layoutLabel(labelView);


                // When noAnimation is true, the first show animator runs with its end listener;
                // when false, animateLabel runs the second show animator.
                if (noAnimation) {
                    showLabel(labelView);
                } else {
                    animateLabel(labelView);
                }

                RelativeLayout labelLayout = (RelativeLayout) View.inflate(context, R.layout.label_picture_signer, null);
                // Inserting at labels + markers - 1 puts the marker just before the label that was
                // appended: the first bean gives 1+0-1 = 0, so [M0, L0]; the second gives 2+1-1 =
                // 2, so [M0, L0, M1, L1].
                addView(labelLayout, labelViews.size() + labelLayouts.size() - 1);
                labelLayouts.add(labelLayout);
                int animationX = labelView.getAnchorX();
                int animationY = labelView.getAnchorY();
                int length = 50;
                // This is a 100 by 100 box centred on the label's anchor: anchor (240, 300) gives
                // left 190, top 250, right 290, bottom 350. It stays there because onLayout never
                // moves children.
                labelLayout.layout(animationX - length, animationY - length, animationX + length, animationY + length);
                labelLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                //实现呼吸效果
                playAnimation(labelLayout);

            }
        }
    }

    /**
     * Places the label at the bounds it reports itself; the params set afterwards matter only for
     * measuring, because onLayout never places children.
     */
    public void layoutLabel(LabelView labelView) {
        Log.i("LabelFrameLayout",
                "showLayoutView left = " + labelView.getLayoutLeft() + " top = "
                        + labelView.getLayoutTop()
                        + " right = " + labelView.getLayoutRight() + " bottom = "
                        + labelView.getLayoutBottom());
        ((View) labelView).layout(labelView.getLayoutLeft(), labelView.getLayoutTop(), labelView
                .getLayoutRight(), labelView.getLayoutBottom());
        ((View) labelView).setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
    }

    //开始删除标签的动画
    public void hideLabelAt(LabelView labelView, int removePosition) {
        // Pairs the second update listener with an end listener given removePosition; this method
        // itself neither removes the view nor changes labelViews.
        ValueAnimator labelHideAnim = labelView.getLabelHideAnim();
        if (labelHideAnim != null) {
            labelHideAnim.addUpdateListener(new LabelSecondUpdateListener(this, labelView));
            labelHideAnim.addListener(new LabelHideEndListener(this, removePosition));
            labelHideAnim.start();
        }
    }


    public boolean isAnimating() {
        return animating;
    }


    //删除标签 动画开始
    public void dismissLabel(LabelView labelView) {
        ValueAnimator labelHideAnim = labelView.getLabelHideAnim();
        if (labelHideAnim != null) {
            // A running hide animation is cancelled and the label reset first, so the restart
            // begins from the reset state and not midway.
            if (labelHideAnim.isRunning()) {
                labelHideAnim.cancel();
                labelView.resetLabel();
            }
            labelHideAnim.addUpdateListener(new LabelUpdateListener(this, labelView));
            labelHideAnim.addListener(new LabelAnimationListener(this));
            labelHideAnim.start();
        }
    }

    /**
     * Only the label is removed; its marker keeps its child index, which leaves a slot that
     * addLabel fills again.
     */
    public void removeLabel(LabelView labelView) {
        labelViews.remove(labelView);
        removeView((View) labelView);
    }

    /**
     * Puts a removed label back as label number index, right after its marker, and plays its show
     * animation.
     */
    public void addLabel(LabelView labelView, int index) {
        labelViews.add(index, labelView);
        // Child 2 * index + 1 lies just after marker index: with [M0, M1, L1] after L0 was
        // removed, addLabel(L0, 0) inserts at 1, giving [M0, L0, M1, L1]. Math.min keeps the index
        // within the child count.
        addView((View) labelView, Math.min(2 * index + 1, getChildCount()));
        layoutLabel(labelView);
        showLabelAt(labelView, index);
    }

    /**
     * Returns the live list, so any change a caller makes alters the list this layout works on.
     */
    public List<LabelView> getLableViews() {
        return labelViews;
    }


    @Override
    protected void onFinishInflate() {
        // The cast throws ClassCastException if the first inflated child is not a RelativeLayout.
        RelativeLayout view = (RelativeLayout) getChildAt(0);
        super.onFinishInflate();
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // There is no super call and no child placement, so children keep the positions set by the
        // explicit layout() calls.
        Log.i("LabelFrameLayout", "onLayout  left = " + left + " top = " + top + " right = " + right + " bottom =" + bottom);
    }


}
