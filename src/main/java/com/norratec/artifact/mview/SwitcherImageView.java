/*
 * ImageView that plays an optional in or out animation loaded from resource ids. The out animation
 * reports its end through AnimationEnd; with no out animation set, the listener is called at once,
 * so the caller gets an end notice in either case.
 */
package com.norratec.artifact.mview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class SwitcherImageView extends ImageView {

	ImageView imageView1;
	ImageView imageView2;
	
	ImageView curImage;
	ImageView nextImage;
	
	Animation animationIn;
	Animation animationOut;
	AnimationEnd animationEnd;

	public SwitcherImageView(Context context) {
		super(context);
		init();
	}

	public SwitcherImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
	}
	
	public ImageView nextImageView() {
		return nextImage;
	}
	
	public void hideAnimation() {
		if (animationOut != null) {
			// The listener is attached right after the start call, before any frame has run, so
			// onAnimationEnd still reaches animationEnd.
			startAnimation(animationOut);
			animationOut.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					if (animationEnd != null) {
						animationEnd.animationEnd();
					}
				}
			});
		} else if(animationEnd != null) {
			animationEnd.animationEnd();
		}
	}
	
	public void showAnimation() {
		// The in animation has no listener, and nothing happens if none was set.
		if (animationIn != null) {
			startAnimation(animationIn);
		}
	}
	
	/**
	 * Each call loads a new Animation and replaces the previous one.
	 */
	public void setAnimationIn(int animationInRes) {
		animationIn = AnimationUtils.loadAnimation(getContext(), animationInRes);
	}
	
	public void setAnimationOut(int animationOutRes) {
		animationOut = AnimationUtils.loadAnimation(getContext(), animationOutRes);
	}
	
	public void setHideAnimationEndListener(AnimationEnd animationEnd) {
		this.animationEnd = animationEnd;
	}
	
	public interface AnimationEnd {
		void animationEnd();
	}
}
