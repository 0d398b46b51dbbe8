/*
 * Shows a grid of GoodsData that starts from a list passed in the fragment arguments and grows
 * page by page as the user scrolls to the bottom. The scroll listener bumps currentPage and calls
 * getAll, which posts to the search list endpoint. A successful reply appends the items to the
 * adapter's list and replaces mPageList, whose size decides whether another page may be requested.
 * isLoading and currentPage are shared between the scroll listener and the request callbacks, and
 * failures roll the page number back so the same page is tried again.
 */
package com.norratec.artifact.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequestParams;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.palm6.framework.utils.LogUtils;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.GoodsData;
import com.norratec.artifact.bean.GoodsDataResultJson;
import com.norratec.artifact.utils.UrlJump;
import com.norratec.artifact.utils.UserUtils;
import com.norratec.artifact.utils.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class TryWatchAllFragment extends Fragment {

  GridView mGridView;
  MyAdapter mAdapter;
  /**
   * List the adapter reads directly; it starts as the argument list and only grows, so new pages
   * appear after notifyDataSetChanged.
   */
  List<GoodsData> mDataList;
  /**
   * Holds only the most recently received page; a size of at least 20 is what allows the next page
   * to be requested.
   */
  List<GoodsData> mPageList;
  /**
   * Set before a request and cleared in each callback branch, so scroll events fired while a page
   * is in flight do not start another request.
   */
  boolean isLoading = false;
  /**
   * Page 1 is the list handed in through the arguments, so the first scroll-triggered request asks
   * for page 2.
   */
  int currentPage = 1;

  private BitmapDisplayConfig config;

  // ImageLoader

  private DisplayImageOptions options;
  AnimateFirstDisplayListener listener;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_try_watch_all, container, false);
    // Built here, before onViewCreated attaches the adapter, because getView passes these options
    // to each displayImage call.
    options = new DisplayImageOptions.Builder()
    .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
    .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
    .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转)
    .showImageOnFail(R.drawable.poster_big_default_image)
    .showImageOnLoading(R.drawable.poster_big_default_image)
    .bitmapConfig(Bitmap.Config.RGB_565).build(); // 设置图片的解码类型
    listener = new AnimateFirstDisplayListener();
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mPageList = new ArrayList<GoodsData>();
    // Expects a serialized List of GoodsData under the key data; this same list object is handed
    // to the adapter, so appending to it changes what the grid shows.
    mDataList = (List<GoodsData>)getArguments().getSerializable("data");
    mPageList.addAll(mDataList);
    mGridView = (GridView)getView().findViewById(R.id.gridview);
    mAdapter = new MyAdapter(getActivity(), mDataList);
    mGridView.setAdapter(mAdapter);
    mAdapter.notifyDataSetChanged();
    mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
      
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
      }
      
      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // load the next page once the last full page has been scrolled to its end
        if(!isLoading && mPageList.size()>=20 && firstVisibleItem+visibleItemCount == totalItemCount) {
          isLoading = true;
          // Incremented before the request so the URL carries the new page; both failure paths
          // undo it.
          currentPage++;
          getAll();
        }
      }
    });
  }
  
  private void getAll() {
    HttpRequest.HttpMethod requestMethod = HttpRequest.HttpMethod.POST;
    String requestUrl = "https://api.shop.example/searchApi/list?token="+UserUtils.getToken()+"&page=" + currentPage;
    HttpRequestCallBack<GoodsDataResultJson> requestCallBack = new HttpRequestCallBack<GoodsDataResultJson>(
        new JsonParser(), GoodsDataResultJson.class) {

      @Override
      protected void handleResult(HttpResponseInfo<GoodsDataResultJson> responseInfo) {
        GoodsDataResultJson result = responseInfo.result;
        String status = result.getErrcode();
        // Only the errcode 000 counts as success; any other code is handled like a failed load.
        if ("000".equals(status)) {
          // mPageList is replaced rather than appended to, so if page 3 returns 12 items its size
          // drops below 20 and scrolling stops requesting pages.
          mPageList.clear();
          mPageList.addAll(result.getResult().getGoodsDate());
          mDataList.addAll(result.getResult().getGoodsDate());
          mAdapter.notifyDataSetChanged();
          isLoading = false;
        } else {
          // Undo the increment made before the request so the next scroll asks for the same page
          // again.
          currentPage--;
          if (getActivity() != null) Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
          isLoading = false;
        }
      }

      @Override
      protected void handleError(HttpException error, String content) {
        // The network error toast is skipped when the content starts with the data format message
        // or the fragment is detached; the page rollback still happens.
        if (!content.startsWith("数据格式异常") && getActivity() != null) {
          Toast.makeText(getActivity(), R.string.network_error,
              Toast.LENGTH_SHORT)
              .show();
        }
        currentPage--;
        isLoading = false;
      }
    };
    HttpRequestParams requestParams = new HttpRequestParams(requestMethod,
        requestUrl, requestCallBack);
    com.palm6.framework.http.request.HttpRequest.send(requestParams);
  }

  /**
   * Keeps the list reference it is given rather than a copy, so the fragment's later addAll calls
   * show up here.
   */
  class MyAdapter extends BaseAdapter {

    Context context;
    List<GoodsData> list;

    public MyAdapter(Context context, List<GoodsData> list) {
      this.context = context;
      this.list = list;
    }

    @Override
    public int getCount() {
      return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
      return list.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(final int position, View convertView,
        ViewGroup parent) {

      ViewHolder holder;
      // Inflate and look up the cell's views once, then keep them in a ViewHolder tag so recycled
      // cells skip findViewById.
      if (convertView == null) {
        holder = new ViewHolder();
        convertView = LayoutInflater.from(context).inflate(
            R.layout.layout_all_goods, null);
        holder.mGoodImage = (ImageView)convertView
            .findViewById(R.id.good_image);
        holder.mGoodName = (TextView)convertView
            .findViewById(R.id.good_name);
        holder.mTryBtn = (TextView)convertView
            .findViewById(R.id.btn_try);
        holder.mDetailBtn = (TextView)convertView
            .findViewById(R.id.btn_detail);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder)convertView.getTag();
      }

      final GoodsData mData = list.get(position);
      holder.mGoodName.setText(mData.getName());
      // The listener fades the image in only the first time that URI is shown.
      ImageLoader.getInstance().displayImage(mData.getImage(), holder.mGoodImage, options, listener);
     
      // Tapping the picture does the same as the try button: it opens jumpTry for the product if
      // Util reports the camera usable, and shows a permission toast otherwise.
      holder.mGoodImage.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          if (Util.isCameraCanUse()) {
            UrlJump.jumpTry(getActivity(), mData.getProduct_id());
          } else {
            Toast.makeText(getActivity(), "没有相机权限，请开启",
                Toast.LENGTH_LONG).show();
          }

        }
      });
      holder.mTryBtn.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          if (Util.isCameraCanUse()) {
            UrlJump.jumpTry(getActivity(), mData.getProduct_id());
          } else {
            Toast.makeText(getActivity(), "没有相机权限，请开启",
                Toast.LENGTH_LONG).show();
          }
        }
      });
      holder.mDetailBtn.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          LogUtils.i("aaaaaaaaa", "----" + mData.getProduct_id());
          Intent intent = new Intent(context,
              ChooseProductWebActivity.class);
          intent.putExtra("animition", false);
          intent.putExtra("id", mData.getProduct_id());
          context.startActivity(intent);
        }
      });
      return convertView;
    }

  }

  private static class AnimateFirstDisplayListener extends
      SimpleImageLoadingListener {

    /**
     * Static, so the URIs already shown are shared by every instance of the listener.
     */
    static final List<String> displayedImages = Collections
        .synchronizedList(new LinkedList<String>());

    @Override
    public void onLoadingComplete(String imageUri, View view,
        Bitmap loadedImage) {
      if (loadedImage != null) {
        ImageView imageView = (ImageView)view;
        // A null bitmap skips the fade; a URI already in the list is shown without animation, so
        // scrolling back to a cell does not fade it in again.
        boolean firstDisplay = !displayedImages.contains(imageUri);
        if (firstDisplay) {
          FadeInBitmapDisplayer.animate(imageView, 500);
          displayedImages.add(imageUri);
        }
      }
    }
  }

  /**
   * Caches the four views of one grid cell so getView can reuse them through the cell's tag.
   */
  static class ViewHolder {

    private ImageView mGoodImage;
    private TextView mGoodName;
    private TextView mTryBtn;
    private TextView mDetailBtn;
  }

}
