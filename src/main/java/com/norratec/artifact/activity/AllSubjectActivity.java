/*
 * Lists hot subjects: loadData shows the loading view and sends one GET request whose response
 * goes to AllSubjectRequestCallBack. showSubjects turns a JSON array string into HotSubjectBean
 * items and fills the list. The list gets empty header and footer views as spacing, and item
 * clicks go to AllSubjectItemClickListener.
 */
package com.norratec.artifact.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequest;
import com.palm6.framework.http.request.HttpRequestParams;
import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.adapter.HotSubjectAdapter2;
import com.norratec.artifact.bean.HotSubjectBean;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.util.DensityUtils;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.util.UserPrefs;

import java.util.List;

/**
 * 全部话题
 */
public class AllSubjectActivity extends BaseActivity {

	/**
	 * Replaced with the freshly parsed list on each showSubjects call.
	 */
	List<HotSubjectBean> hotSubjects;
	private ListView subjectListView;

	/**
	 * Builds a new adapter on every call, then hides both the loading and empty layouts.
	 */
	void showSubjects(String subjectString) {
		hotSubjects = JSON.parseArray(subjectString, HotSubjectBean.class);
		HotSubjectAdapter2 subjectAdapter = new HotSubjectAdapter2(this, hotSubjects);
		subjectListView.setAdapter(subjectAdapter);
		setLoadingVisibility(View.GONE);
		setEmptyLayoutVisibility(View.GONE);
	}

	private void requestHotSubjects() {
		String url = "http://api.tagapp.example/sns/subject/hotsubject"
				+ "?token=" + UserPrefs.getToken()
				+ "&v=" + UserPrefs.getVersion()
				+ "&api_version=2.10.0"
				+ "&module=hot_subject";
		HttpRequestParams params = new HttpRequestParams(
				HttpMethod.GET,
				url,
				new AllSubjectRequestCallBack(this, new JsonParser(), ResultBean.class));
		HttpRequest.send(params);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_all_subject;
	}

	@Override
	protected void initView() {
		setTitle("全部话题");
		setButtonVisibility(View.VISIBLE, View.GONE, View.GONE);
		subjectListView = (ListView) findViewById(R.id.subject_list);
		RelativeLayout headerView = new RelativeLayout(this);
		RelativeLayout footerView = new RelativeLayout(this);
		// One LayoutParams instance, full width and 8 dp high converted to pixels for the screen
		// density, is shared by the header and the footer.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 8.0F));
		headerView.setLayoutParams(lp);
		footerView.setLayoutParams(lp);
		// Adding a header shifts item positions by one in click callbacks: position 0 is the
		// spacer, and subject i arrives as position i + 1.
		subjectListView.addHeaderView(headerView);
		subjectListView.addFooterView(footerView);

		LogReporter.sendPageViewLog("012", "024", null);
	}

	@Override
	protected void initListener() {
		subjectListView.setOnItemClickListener(new AllSubjectItemClickListener(this));
	}

	@Override
	protected void loadData() {
		// The empty layout is hidden before the request starts, so only the loading view shows
		// until showSubjects or another response path changes it.
		setLoadingVisibility(View.VISIBLE);
		setEmptyLayoutVisibility(View.GONE);
		requestHotSubjects();
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

}
