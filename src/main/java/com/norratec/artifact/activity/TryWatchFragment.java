/*
 * Displays the first gallery image of an ActivityDetailBean as a screen-wide square, with the bean
 * and an index read from the fragment arguments. Tapping the image opens jumpTry for the product
 * when the camera is usable, while a touch listener keeps drags from counting as taps. When the
 * image finishes loading, the callback keeps the bitmap and, if the hosting TryWatchActivity
 * reports no bitmap yet and this fragment's index matches its current position, asks that activity
 * to blur it. A static helper builds a darkened, blurred, flipped half-height copy of a bitmap.
 */
package com.norratec.artifact.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.norratec.artifact.R;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.bean.ActivityDetailBean;
import com.norratec.artifact.lib.FastBlur;
import com.norratec.artifact.utils.ConstantData;
import com.norratec.artifact.utils.UrlJump;
import com.norratec.artifact.utils.Util;

public class TryWatchFragment extends Fragment{
	
	private BitmapDisplayConfig config;
	ImageView mImageView;
	ActivityDetailBean activityDetailBean;
	Bitmap mImageBitmap;
	int index;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_try_watch, container, false);
		activityDetailBean = (ActivityDetailBean) getArguments().getSerializable("detail");
		// index is compared with the activity's mActivityDetailPosition when the image loads.
		index = getArguments().getInt("index");
		Bitmap loadingBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.default_watch);

		// The same default_watch drawable is shown while loading and if loading fails.
		Drawable drawable = new BitmapDrawable(loadingBitmap);
		config = new BitmapDisplayConfig();

		config.setLoadingDrawable(drawable);
		config.setLoadFailedDrawable(drawable);
		
		mImageView = (ImageView)view.findViewById(R.id.image);
		// square image as wide as the screen
		RelativeLayout.LayoutParams mImageView_lp = new RelativeLayout.LayoutParams(ConstantData.displayWidthPixels,ConstantData.displayWidthPixels);
		mImageView.setLayoutParams(mImageView_lp);
		// Only the first gallery entry is loaded, so the gallery list must hold at least one
		// entry.
		MyApplication.getInstance().mImageLoad
				.display(mImageView, activityDetailBean.getGallary().get(0),
						config, new MyBitmapLoadCallBack());
		
		mImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(getActivity() != null){
					if (Util.isCameraCanUse()) {
						UrlJump.jumpTry(getActivity(),activityDetailBean.getProduct_id());
					} else {
						Toast.makeText(getActivity(), "没有相机权限，请开启", Toast.LENGTH_LONG).show();
					}					
				}		
			}
		});
		
		// consume the release of a drag so that swipes are not treated as clicks
		mImageView.setOnTouchListener(new View.OnTouchListener() {
			int startX = 0;
			int startY = 0;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					startX = (int) event.getRawX();
					startY = (int) event.getRawY();
					break;
				case MotionEvent.ACTION_UP:
					int endX = (int) event.getRawX();
					int endY = (int) event.getRawY();
					// Example: down at (50,50) and up at (200,60) moves 150 px horizontally, so
					// the up is consumed and the click listener does not fire; movement under 100
					// px on both axes falls through to false and the click happens.
					if (Math.abs(endX - startX) < 100 && Math.abs(endY - startY) < 100) {
						
					} else{
						return true;
					}
					break;
				}
				return false;
			}
		});
		return view;
	}
	
	public void animation(){
		// Does nothing once the fragment is detached from its activity.
		if(getActivity() != null){
			Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.tran_big_small);
			mImageView.startAnimation(anim);
		}
	}
	
	/**
	 * Takes the lower half of the image flipped upside down, so rows 150 to 299 of a 400x300
	 * bitmap become a 400x150 bitmap, runs it through FastBlur, and covers it with translucent
	 * black.
	 */
	public static Bitmap getReflectedImage(Bitmap originalImage) {
		int width = originalImage.getWidth();
		int height = originalImage.getHeight();

		Matrix matrix = new Matrix();
		matrix.preScale(1, -1);

		Bitmap reflectionImage = Bitmap.createBitmap(originalImage, 0, height / 2, width, height / 2, matrix, false);

		Bitmap finalReflection = Bitmap.createBitmap(width, height / 2, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(finalReflection);
		reflectionImage = FastBlur.doBlur(reflectionImage, 200, true);
		canvas.drawBitmap(reflectionImage, 0, 0, null);

		Paint shaderPaint = new Paint();
		shaderPaint.setStyle(Paint.Style.FILL);
		shaderPaint.setColor(Color.parseColor("#80000000"));

		canvas.drawRect(0, 0, width, finalReflection.getHeight(), shaderPaint);

		return finalReflection;
	}
	
	/**
	 * Returns null until MyBitmapLoadCallBack has stored a loaded bitmap while attached.
	 */
	public Bitmap getImageBitmap(){
		return this.mImageBitmap;
	}
	
	class MyBitmapLoadCallBack extends DefaultBitmapLoadCallBack<ImageView> {

		@Override
		public void onLoadCompleted(ImageView container, String uri,
				Bitmap bitmap, BitmapDisplayConfig config,
				BitmapLoadFrom from) {
			super.onLoadCompleted(container, uri, bitmap, config, from);
			// A detached fragment neither keeps the bitmap nor reaches into the activity; the
			// casts below assume the host is a TryWatchActivity.
			if(getActivity() == null)
				return ;
			mImageBitmap = bitmap;
			Log.e("Dev", "onLoadCompleted==index:"+index+",isBitmapNull:"+((TryWatchActivity)getActivity()).isBitmapNull+"b,"+mImageBitmap);
			TryWatchActivity mTryWatchActivity = (TryWatchActivity)getActivity();
			// Only the fragment at the activity's current position triggers the blur, and only
			// while the activity's isBitmapNull flag is set.
			if(mTryWatchActivity.isBitmapNull && index == mTryWatchActivity.mActivityDetailPosition){
				((TryWatchActivity)getActivity()).blur(mImageBitmap);
			}
			
		}
		
	}
}
