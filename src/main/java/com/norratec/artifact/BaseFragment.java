/*
 * Abstract base for the app's fragments. onCreateView runs a fixed sequence: it passes any saved
 * state to getSaveData, inflates the view with setConentView, then calls findViews, setListener
 * and processLogic in that order. Subclasses can therefore rely on views existing before their
 * listeners and logic run. Nested fragments go through the child fragment manager, with
 * currentFrag tracking the one last shown. Each lifecycle hook logs the concrete class name.
 */
package com.norratec.artifact;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.palm6.framework.utils.LogUtils;

import java.lang.reflect.Field;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	protected static BaseFragment baseFragment;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// getSaveData runs only when the fragment is being recreated; on a fresh creation the
		// bundle is null and the call is skipped.
		if (savedInstanceState != null) {
			getSaveData(savedInstanceState);
		}
		// The returned view goes straight into findViews, so setConentView must return a non-null
		// root.
		View view = setConentView(inflater, container, savedInstanceState);
		findViews(view);
		setListener();
		processLogic();
		return view;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	/**
	 * Calls the overridden onResume directly, outside the platform lifecycle.
	 */
	public void resume(){
		onResume();
	}

	@Override
	public void onClick(View v) {
	}
	
	/**
	 * Child fragment last added or switched to; the three-argument switchFragment compares against
	 * it to skip redundant transactions.
	 */
	public BaseFragment currentFrag;
	/**获得所属的Activity*/
	public BaseActivity getFragmentAct() {
		// The cast throws ClassCastException if the host is not a BaseActivity, and this returns
		// null while detached.
		return (BaseActivity) getActivity();
	}
	
	/**添加frag*/
	protected void addFragment(int layout_id, BaseFragment frag) {
		currentFrag = frag;
		// Adds without hiding anything, so repeated calls stack fragments in the same container.
		getChildFragmentManager().beginTransaction().add(layout_id, currentFrag).commit();
	}

	//添加或者显示碎片
	public void switchFragment(int layout_id,BaseFragment from,BaseFragment to) {
		// Reference comparison: switching to the fragment that is already current commits nothing.
		if (currentFrag != to ) {
			currentFrag = to;
				FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
				// A fragment is added on its first switch and only shown after that, so its view
				// and state survive later switches.
				if (!to.isAdded()) {//判断to片段,是否被添加过了
				// 隐藏当前的fragment,并添加下一个
				transaction.hide(from).add(layout_id, to).commit();
			} else {
				// 隐藏当前的fragment,显示下一个
				transaction.hide(from).show(to).commit();
			}
		}
	}
	
	/** 替换fragment */
	public void switchFragment(int layoutId, BaseFragment nextFragment) {
		// Unlike the hide/show version, this removes whatever is in the container, and it leaves
		// currentFrag unchanged.
		FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
		// Exceptions from replace or commit are printed and swallowed, so a failed switch leaves
		// the previous content showing.
		try {
			fragmentTransaction.replace(layoutId, nextFragment);
			fragmentTransaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// Sets the framework's private child fragment manager field to null by reflection
			// after detach; if the field does not exist, detaching fails with a RuntimeException.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	//加载Toast
	protected void alertToast(String message) {
		// getActivity() is null once detached, so this must only be called while attached.
		Toast.makeText(getActivity().getApplicationContext(), message,Toast.LENGTH_SHORT).show();
	}

	// entrance to the activity logic
	protected abstract void processLogic();

	// set there activity's listener if necessary(活动的监听事件)
	protected abstract void setListener();

	// when the page is rebuliding, get the data if called
	protected abstract void getSaveData(Bundle bundle);

	// find views if needed
	protected abstract void findViews(View view);

	// set the content view of this page
	protected abstract View setConentView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState);

	@Override
	public void onDestroy() {
		// Each lifecycle hook logs under the same tag before delegating, which makes the order of
		// callbacks across fragments traceable.
		LogUtils.i("taginfo","===============onDestroy==========" + this.getClass().getName());
		super.onDestroy();
	}

	@Override
	public void onPause() {
		LogUtils.i("taginfo","===============onPause==========" + this.getClass().getName());
		super.onPause();
	}
	@Override
	public void onResume() {
		LogUtils.i("taginfo","===============onResume==========" + this.getClass().getName());
		super.onResume();
	}
	

	@Override
	public void onStart() {
		LogUtils.i("taginfo","===============onStart==========" + this.getClass().getName());
		super.onStart();
	}

	@Override
	public void onStop() {
		LogUtils.i("taginfo","===============onStop==========" + this.getClass().getName());
		super.onStop();
	}

}
