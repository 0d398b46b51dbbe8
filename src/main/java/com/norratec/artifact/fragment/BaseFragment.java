/*
 * Base class for this app's content fragments: it drives the view lifecycle through the abstract
 * hooks, owns the shared body, no-connection and retry views, and logs lifecycle transitions.
 * onCreateView fixes the order: restoreState runs only with saved state, then createContentView,
 * bindViews, setupViews, setupListeners and finally loadData. Subclasses and their callbacks
 * switch between the content and empty layouts through setContentVisibility and
 * setEmptyVisibility. requestUserAuth builds a device-identifying auth request and hands the
 * response to UserTokenCallback. onDetach clears the support Fragment's private child manager
 * field by reflection.
 */
package com.norratec.artifact.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequest;
import com.palm6.framework.http.request.HttpRequestParams;
import com.palm6.framework.utils.LogUtils;
import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.UserTokenJson;
import com.norratec.artifact.util.InstallationIdentifier;
import com.norratec.artifact.util.ScreenUtils;
import com.norratec.artifact.util.UserPrefs;

import java.lang.reflect.Field;
import java.net.URLEncoder;

public abstract class BaseFragment extends Fragment implements android.view.View.OnClickListener{
	
	private LinearLayout emptyLayout;

	private TextView retryText;

	private RelativeLayout contentLayout;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * Called from onCreateView only when a saved-state Bundle exists, and before the content view
	 * is created.
	 */
	protected abstract void restoreState(Bundle savedState);

	/**
	 * Must return the root of a layout that may hold body_layout, no_connection and retry_text;
	 * bindViews looks them up in the returned view.
	 */
	protected abstract View createContentView(
			LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState);

	protected abstract void setupViews(View root);

	protected abstract void setupListeners();

	/**
	 * Runs last in onCreateView, after views and listeners are set up, so a fast response can
	 * already update bound views.
	 */
	protected abstract void loadData();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			restoreState(savedInstanceState);
		}
		View rootView = createContentView(inflater, container,
				savedInstanceState);
		// Binding must come before setupViews and loadData, because those may call the visibility
		// setters, which do nothing while the shared layouts are still null.
		bindViews(rootView);
		setupViews(rootView);
		setupListeners();
		loadData();

		return rootView;
	}

	public BaseActivity getBaseActivity() {
		return (BaseActivity) getActivity();
	}

	/**
	 * Shows the content layout and hides the empty one before sending, so a retry from the
	 * no-connection screen starts from the content state.
	 */
	protected void requestUserAuth(final Context mContext)
	{
		setContentVisibility(View.VISIBLE);
		setEmptyVisibility(View.GONE);
		String url;
		String deviceId = ScreenUtils.getDeviceId2(mContext);
		String androidId = ScreenUtils.getAndroidId(mContext);
		// If both the device id and the Android id are empty, the installation id with its dashes
		// removed is sent as imei, so the request always carries some identifier.
		if (TextUtils.isEmpty(deviceId) && TextUtils.isEmpty(androidId)) {
			deviceId = InstallationIdentifier.getInstallationId(mContext).replace("-", "");
		}
		// Only the device model is URL-encoded; the ids, version and token are appended as they
		// come back from their helpers.
		url = "http://api.appserver.example/userApi/getUserAuth"
				+ "?osType=android&deviceType=" + URLEncoder.encode(Build.MODEL) + "&imei="
				+ deviceId + "&android_id=" + androidId
				+ "&v=" + UserPrefs.getVersion()+"&ttimeToken="+UserPrefs.getToken();

		UserTokenCallback callback = new UserTokenCallback(BaseFragment.this,new JsonParser(), UserTokenJson.class);
		HttpRequestParams requestParams = new HttpRequestParams(HttpMethod.POST,url,callback);
		HttpRequest.send(requestParams);
	}


	/**
	 * Layout ids missing from the subclass layout leave the matching field null; the setters below
	 * then become no-ops instead of throwing.
	 */
	private void bindViews(View rootView) {
		contentLayout = (RelativeLayout) rootView
				.findViewById(R.id.body_layout);
		emptyLayout = (LinearLayout) rootView
				.findViewById(R.id.no_connection);
		retryText = (TextView) rootView.findViewById(R.id.retry_text);
		// Installs the default retry handler; a subclass can replace it by calling
		// setRetryListener after onCreateView.
		setRetryListener(new LoginClickListener(this));

		// Both the content and the empty layout start hidden, so nothing shows until a subclass or
		// a callback picks a state.
		setContentVisibility(View.GONE);
		setEmptyVisibility(View.GONE);
	}
	
	public void setRetryListener(View.OnClickListener listener) {
		if(retryText != null) {
			retryText.setOnClickListener(listener);
		}
	}

	/**
	 * Takes a View visibility constant such as VISIBLE or GONE and is ignored when the layout has
	 * no body_layout view.
	 */
	public void setContentVisibility(int visible) {
		if (contentLayout != null) {
			contentLayout.setVisibility(visible);
		}
	}

	public void setEmptyVisibility(int visible) {
		if (emptyLayout != null) {
			emptyLayout.setVisibility(visible);
		}
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	@Override
    public void onDestroy() {
        LogUtils.i("taginfo", "===============onDestroy=========="+getClass().getName());
        super.onDestroy();
    }

    @Override
    public void onPause() {
        LogUtils.i("taginfo", "===============onPause=========="+getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        LogUtils.i("taginfo", "===============onResume=========="+getClass().getName());

        super.onResume();
    }

    @Override
    public void onStart() {
        LogUtils.i("taginfo", "===============onStart=========="+getClass().getName());

        super.onStart();
    }

    @Override
    public void onStop() {
        LogUtils.i("taginfo", "===============onStop=========="+getClass().getName());

        super.onStop();
    }

	@Override
	public void onDetach() {
		super.onDetach();
		try
		{
			// Resets the support Fragment's private mChildFragmentManager to null after detaching;
			// if the field is not declared, the reflective failure is rethrown as an unchecked
			// exception.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		}catch (NoSuchFieldException e)
		{
			throw new RuntimeException(e);
		}catch (IllegalAccessException e)
		{
			throw new RuntimeException(e);
		}
	}
}
