/*
 * Personal information list page using a pull-to-refresh XListView and the shared BaseFragment
 * layout. loadData and onRefresh start from page 1, onLoadMore requests the current page, and
 * requestPage sends at most one POST at a time. PersonalInfoCallback fills infoItems, clears
 * loading and calls updateList, which builds the adapter on first use and later only notifies it.
 * Row taps go to PersonalItemClickListener, which reads infoItems.
 */
package com.norratec.artifact.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequest;
import com.palm6.framework.http.request.HttpRequestParams;
import com.norratec.artifact.R;
import com.norratec.artifact.adapter.InformationAdapter;
import com.norratec.artifact.bean.InformationItemBean;
import com.norratec.artifact.bean.SayWatchBean;
import com.norratec.artifact.util.CommonUtils;
import com.norratec.artifact.util.UserPrefs;
import com.norratec.artifact.view.xlistview.XListView;
import com.norratec.artifact.view.xlistview.XListViewListener;

import java.util.List;

public class PersonalInfoFragment extends BaseFragment implements XListViewListener
{

	private View rootView;
	XListView listView;
	private InformationAdapter adapter;
	/**
	 * Created and cleared by PersonalInfoCallback; stays null until the first successful response.
	 */
	List<InformationItemBean> infoItems;
	/**
	 * Next page to request; PersonalInfoCallback increments it after each page that has records.
	 */
	int page;
	/**
	 * Set by requestPage and cleared only by PersonalInfoCallback, on both the result and the
	 * error path.
	 */
	boolean loading = false;

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_personal, null);
		return rootView;
	}

	@Override
	protected void setupListeners()
	{
		listView.setOnItemClickListener(new PersonalItemClickListener(this));
	}

	@Override
	protected void restoreState(Bundle savedState)
	{

	}

	@Override
	protected void setupViews(View root)
	{
		listView = (XListView) root.findViewById(R.id.listview);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setAutoLoadEnable(true);
		listView.setXListViewListener(this);
	}

	@Override
	public void onRefresh()
	{
		// A refresh during a pending request is dropped; only the pull spinner is stopped.
		if (loading)
		{
			listView.stopRefresh();
			return;
		}
		page = 1;
		// Load-more stays off until PersonalInfoCallback re-enables it when the response arrives.
		listView.setPullLoadEnable(false);
		requestPage(page);
	}

	void updateList()
	{
		if (adapter == null)
		{
			// The adapter wraps infoItems itself, so the callback's clear and addAll reach it
			// through notifyDataSetChanged.
			adapter = new InformationAdapter(getActivity(), infoItems);
			listView.setAdapter(adapter);
		}
		else
		{
			adapter.notifyDataSetChanged();
			// The callback calls this before incrementing page, so 1 means a refresh completed and
			// the refresh time is stamped.
			if (page == 1)
			{
				listView.setRefreshTime(CommonUtils.formatDateTime(System
						.currentTimeMillis()));
				listView.stopRefresh();
			} else
			{
				listView.stopLoadMore();
			}
		}
	}

	@Override
	public void onLoadMore()
	{
		requestPage(page);
	}

	@Override
	protected void loadData()
	{
		setContentVisibility(View.VISIBLE);
		setEmptyVisibility(View.GONE);
		page = 1;
		requestPage(page);

	}

	private void requestPage(int page)
	{
		// While a request is pending, further calls are ignored; the callback clears loading when
		// a response or an error arrives.
		if (!loading)
		{
			loading = true;
			String url = "http://api.appserver.example/v3/InfoApi/Personal" + "?token="
					+ UserPrefs.getToken() + "&v="+UserPrefs.getVersion()+"&page="+page;
			PersonalInfoCallback callback = new PersonalInfoCallback(PersonalInfoFragment.this, new JsonParser(),
					SayWatchBean.class);
			HttpRequestParams requestParams = new HttpRequestParams(
					HttpMethod.POST, url, callback);
			HttpRequest.send(requestParams);
		}
	}

}
