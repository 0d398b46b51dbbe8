/*
 * Lists information items with an image, name, explanation and time, plus a read button that opens
 * the item's page in WebActivity. Only the first image URL of an item is loaded. The page address
 * is built from the item's relative url, a fixed host and the current user's token.
 */
package com.norratec.artifact.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.norratec.artifact.R;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.activity.WebActivity;
import com.norratec.artifact.bean.InformationItemBean;
import com.norratec.artifact.utils.UserUtils;

import java.util.ArrayList;

public class SayWatchAdapter extends BaseAdapter {
	public BitmapUtils mImageLoad;
	Context mContext;
	ArrayList<InformationItemBean> listData;
	private BitmapDisplayConfig config;
	
	public SayWatchAdapter(Context context, ArrayList<InformationItemBean> list) {
		mContext = context;
		listData = list;	
		config = new BitmapDisplayConfig();
		Drawable drawable = mContext.getResources().getDrawable( R.drawable.poster_big_default_image);
		config.setLoadingDrawable(drawable);
		config.setLoadFailedDrawable(drawable);
	}

	@Override
	public int getCount() {
		// This logs on every call. The count is the live size of the list the caller passed in.
		Log.d("debugtag","getCount="+listData.size());
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent) {
		Log.d("debugtag","getView");
		ViewHolder holder;
		if(convertView == null){
			convertView = View.inflate(mContext, R.layout.say_watch_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.say_watch_img);
			holder.name = (TextView) convertView.findViewById(R.id.say_watch_title);
			holder.explain = (TextView) convertView.findViewById(R.id.say_watch_des);
			holder.time = (TextView) convertView.findViewById(R.id.say_watch_time);
			holder.readBtn = (Button) convertView.findViewById(R.id.say_watch_read);
			
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		Log.d("debugtag","getView");
		final InformationItemBean bean = listData.get(position);		
		// The image is reset to the placeholder first, so a recycled row never shows the previous
		// item's picture. Items without images keep the placeholder.
		holder.image.setImageResource(R.drawable.poster_big_default_image);
		holder.name.setText(bean.getName());
		holder.explain.setText(bean.getExplain());
		holder.time.setText(bean.getTime());
		if(bean.getImages() != null && bean.getImages().size()>0){
			String imageUrl ="";
			imageUrl = bean.getImages().get(0);
		     MyApplication.getInstance().mImageLoad.display(holder.image, imageUrl,config);
		     
		}
		
		// A new listener is set on each bind and replaces the old one, so the button always acts
		// on the final bean captured for this position.
		holder.readBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
						String url = bean.getUrl();
						// A null or empty url makes the click do nothing.
						if(!TextUtils.isEmpty(url)){
							// One leading "/" or two-character backslash-slash is stripped so the
							// path joins the host's trailing slash without doubling. For example,
							// "/news/1" becomes "news/1".
							if (url.startsWith("/")) {
								url=url.substring(1);
							}else if(url.startsWith("\\/")){
								url=url.substring("\\/".length());
							}
						Intent intent = new Intent(mContext,WebActivity.class);
						intent.putExtra("animition", false);
						// The token is appended as a query parameter after the path, read from
						// UserUtils at click time rather than at bind time.
						intent.putExtra("url","https://h5.watchapp.example/"+url+"?token="+UserUtils.getToken());
						mContext.startActivity(intent);
						}
			}
		});
		
		return convertView;
	}
	
	class ViewHolder{
		ImageView image;
		TextView name;
		TextView explain;
		TextView time;
		Button readBtn;
	}

}
