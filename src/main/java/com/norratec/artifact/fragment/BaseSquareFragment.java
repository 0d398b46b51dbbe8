/*
 * Base for the square feed fragments: it loads the feed page by page into an XListView, and
 * subclasses choose the sort order through setIndex. processLogic sets the index, starts a new
 * item list and requests page 1; onLoadMore requests the following pages through postData, which
 * isLoading limits to one request at a time. A reply may carry user info, which is copied into the
 * host SquareActivity and saved as the uid preference. Items are appended, and the last item's
 * try_id is sent along with the next request. refresh merges an item changed elsewhere back into
 * the list.
 */
package com.norratec.artifact.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequestParams;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.jaldevik.susielibrary.utility.PreferencesUtils;
import com.norratec.artifact.BaseFragment;
import com.norratec.artifact.R;
import com.norratec.artifact.activity.SquareActivity;
import com.norratec.artifact.adapter.SquareItemAdapter;
import com.norratec.artifact.bean.SquareBean;
import com.norratec.artifact.bean.SquareItemBean;
import com.norratec.artifact.bean.SquareUserInfoBean;
import com.norratec.artifact.view.xlistview.XListView;
import com.norratec.artifact.view.xlistview.XListViewListener;
import com.norratec.artifact.utils.UserUtils;

import java.util.ArrayList;

public abstract class BaseSquareFragment extends BaseFragment implements
		XListViewListener {
	private ArrayList<SquareItemBean> mListData;
	private XListView mListView;
	private View mRoot;
	private SquareItemAdapter adapter;
	public SquareUserInfoBean mSquareUserInfoBean;
	/**
	 * 页数
	 */
	private int curPage;
	/**
	 * 判断位置
	 */
	protected int index;
	/**
	 * 是否正在加载中
	 */
	private boolean isLoading;
	/**
	 * try_id of the last loaded item, sent as the tryid parameter on the next request; empty
	 * before any page has loaded.
	 */
	private String lastTryId="";

	public BaseSquareFragment() {

	}

	@Override
	protected void getSaveData(Bundle savedInstanceState) {

	}

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRoot = inflater.inflate(R.layout.square_fragment_layout, null);
		return mRoot;
	}

	@Override
	protected void findViews(View view) {
		mListView = (XListView) mRoot.findViewById(R.id.square_xlistview);
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(true);
		mListView.setAutoLoadEnable(true);
		mListView.setXListViewListener(this);
	}

	@Override
	protected void setListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long id) {

			}
		});
	}

	@Override
	protected void processLogic() {
		// Must run before postData, because the request's orderBy is derived from index.
		setIndex();
		Log.d("devlog","index="+index);
		mListData = new ArrayList<SquareItemBean>();
		curPage = 1;
		postData(curPage);

	}

	private void postData(final int position) {
		if (isLoading) {
			return;
		}
		isLoading = true;
		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
		// index 1 sorts by "coum" and any other value by "time"; e.g. page 2 of a time-sorted feed
		// sends page=2&orderBy=time plus the last try_id.
		String uriStr = "http://api.watchshop.example/TryApi/TryList" + "?token="
				+ UserUtils.getToken()
				+ "&page=" + position + "&orderBy="+(index==1?"coum":"time")+"&tryid="+lastTryId;
		HttpRequestCallBack<SquareBean> handler = new HttpRequestCallBack<SquareBean>(
				new JsonParser(), SquareBean.class) {
			@Override
			protected void handleResult(
					HttpResponseInfo<SquareBean> responseInfo) {
				// Replies that arrive while the fragment has no activity are ignored entirely,
				// including the isLoading reset.
				if (getActivity() != null) {
					SquareBean result = responseInfo.result;
					String status = result.getErrcode();
					isLoading = false;
					
					if(result.getResult()!=null) { 
						mSquareUserInfoBean = result.getResult().getUser_info();} 
					// The host must be a SquareActivity. Its userInfoBean is created if missing,
					// then overwritten field by field, and the activity is marked as no longer
					// fetching user info. A reply without user info keeps the values from an
					// earlier reply.
					if(mSquareUserInfoBean!=null){
						if(((SquareActivity)getActivity()).userInfoBean==null) {
							((SquareActivity)getActivity()).userInfoBean = new SquareUserInfoBean();}
						((SquareActivity)getActivity()).userInfoBean.setIs_login(mSquareUserInfoBean.is_login());
						((SquareActivity)getActivity()).userInfoBean.setAvatar(mSquareUserInfoBean.getAvatar());
						((SquareActivity)getActivity()).userInfoBean.setUsername(mSquareUserInfoBean.getUsername());
						((SquareActivity)getActivity()).userInfoBean.setUid(mSquareUserInfoBean.getUid());
						((SquareActivity)getActivity()).isGettingUserInfo = false;
						PreferencesUtils.putString("uid", mSquareUserInfoBean.getUid());
					}
					
					ArrayList<SquareItemBean> list = result.getResult() == null ? null
							: result.getResult().getSquare_list();

					// On success the page is appended, curPage advances, and lastTryId becomes the
					// try_id of the new last item; e.g. after 20 items, it is the 20th item's
					// try_id.
					if ("000".equals(status)) {
						curPage++;
						mListData.addAll(list);
						fillData(mListData);
						lastTryId = mListData.get(mListData.size()-1).getTry_id();
					} else if ("008".equals(status)) {
						mListView.stopLoadMore();
						mListView.setPullLoadEnable(false);
						// Status "008" ends paging: the footer is disabled and the gate stays
						// closed until processLogic runs again. The toast says there is no data
						// when nothing is loaded yet, otherwise that there is no more.
						isLoading = true;
						if (mListData == list || mListData.size() == 0) {
							Toast.makeText(getActivity(), "没有数据！",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(getActivity(), "没有更多了！",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						// Other codes leave isLoading false and curPage unchanged, so the next
						// scroll retries the same page.
						Toast.makeText(getActivity(), "获取广场数据失败",Toast.LENGTH_SHORT).show();
						mListView.stopLoadMore();
					}
				}
			}

			@Override
			protected void handleError(HttpException error, String msg) {
				// A network failure also keeps the page number and reopens the gate, so the same
				// page is retried.
				if (getActivity() != null) {
					isLoading = false;
					Toast.makeText(getActivity(), R.string.network_error,
							Toast.LENGTH_SHORT).show();
					mListView.stopLoadMore();
				}
			}
		};
		HttpRequestParams params = new HttpRequestParams(method, uriStr,
				handler);
		com.palm6.framework.http.request.HttpRequest.send(params);
	}

	/**
	 * The first call builds the adapter over the list; later calls notify it and stop the footer's
	 * loading state.
	 */
	private void fillData(ArrayList<SquareItemBean> list) {

		if (adapter == null) {
			adapter = new SquareItemAdapter(getActivity(), list, 1, this);
			mListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
			mListView.stopLoadMore();
		}
	}

	/**
	 * Scans items in order. Each item whose praise info contains the current user's uid, taken
	 * from the SquareActivity's userInfoBean, is marked as praised. The first item whose try_id
	 * matches bean receives its praise state, praise count and praise info, plus its comments and
	 * comment count when bean has comments. The loop stops at that match, so items after it are
	 * not checked for praise.
	 */
	public void refresh(SquareItemBean bean) {
		for (int i = 0; i < mListData.size(); i++) {
			if(mListData.get(i).getPraiseInfo()!=null) {
				for (int j = 0; j < mListData.get(i).getPraiseInfo().size(); j++) {
					if (((SquareActivity) getActivity()).userInfoBean.getUid().equals(
							mListData.get(i).getPraiseInfo().get(j))) {
						mListData.get(i).setIs_prasie("1");
						mListData.get(i).setIsPraised(true);
						break;
					}
				}}
			if (mListData.get(i).getTry_id().equals(bean.getTry_id())) {
				if (!mListData.get(i).getIs_prasie()
						.equals(bean.getIs_prasie())) {
					mListData.get(i).setIs_prasie(bean.getIs_prasie());
				}
				mListData.get(i).setPraiseSum(bean.getPraiseSum());
				mListData.get(i).setPraiseInfo(bean.getPraiseInfo());
				if (bean.getCommit() != null) {
					mListData.get(i).setCommit(bean.getCommit());
					mListData.get(i).setCommitcount(bean.getCommitcount());
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				break;
			}
		}
	}

	/**
	 * Subclasses set index here; 1 selects ordering by "coum", and any other value selects
	 * ordering by "time".
	 */
	protected abstract void setIndex();

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		postData(curPage);

	}
}
