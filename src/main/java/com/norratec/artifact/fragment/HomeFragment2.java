/*
 * Home shopping guide screen built as one pull-to-refresh list whose header holds a search bar, a
 * camera button, an auto-scrolling banner, a promotion block and two recycler grids. setupViews
 * inflates the header, gives each recycler a layout manager and a spacing decoration, and adds the
 * header to the list. setupListeners then attaches click handlers to the header views and to the
 * list. loadData gives the list and both grids adapters created with a null second argument.
 */
package com.norratec.artifact.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norratec.artifact.HomeActivity2;
import com.norratec.artifact.R;
import com.norratec.artifact.adapter.ProductDetailAdapter;
import com.norratec.artifact.adapter.ProductSimpleAdapter;
import com.norratec.artifact.adapter.WishProductAdapter;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.view.AutoScrollGallery;
import com.norratec.artifact.view.xlistview.XListView;
import com.norratec.artifact.view.xlistview.XListViewListener;

/**
 * 导购界面
 */
public class HomeFragment2 extends BaseFragment implements XListViewListener
{
	private View rootView;
	
	private RelativeLayout searchLayout;
	
	private AutoScrollGallery banner;			//banner
	
	private LinearLayout promoLayout;			//活动布局
	
	
	
	private ImageView cameraButton;
	
	private RecyclerView gridRecycler;		//表格形式的banner
	
	
	private RecyclerView productRecycler;
	
	private XListView listView;
	

	/**
	 * Null until setupViews runs.
	 */
	HomeActivity2 activity;
	
	
	
	private int screenWidth;
	
	
	
	private ProductDetailAdapter gridAdapter;
	
	private ProductSimpleAdapter productAdapter;
	
	

	/* (non-Javadoc)
	 * @see com.norratec.artifact.fragment.BaseFragment#createContentView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_home2,null);
		return rootView;
	}

	/* (non-Javadoc)
	 * @see com.norratec.artifact.fragment.BaseFragment#setupListeners()
	 */
	@Override
	protected void setupListeners()
	{
		searchLayout.setOnClickListener(new HomeSearchClickListener(this));
		
		cameraButton.setOnClickListener(new CameraClickListener(this));
		
		listView.setOnItemClickListener(new GuideItemClickListener(this));
		
		banner.setMyOnItemClickListener(new GalleryItemClickListener2(this));

	}

	/* (non-Javadoc)
	 * @see com.norratec.artifact.fragment.BaseFragment#restoreState(android.os.Bundle)
	 */
	@Override
	protected void restoreState(Bundle savedInstanceState)
	{

	}

	/* (non-Javadoc)
	 * @see com.norratec.artifact.fragment.BaseFragment#setupViews(android.view.View)
	 */
	@Override
	protected void setupViews(View inflaterView)
	{
		// Assumes the host activity is HomeActivity2. The click listeners use this field as their
		// context.
		activity = (HomeActivity2) getActivity();
		
		screenWidth = AppConstants.screenWidth;

		listView = (XListView)inflaterView.findViewById(R.id.listView);
		//设置标识
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setAutoLoadEnable(true);
		// Pull-to-refresh and automatic load-more both call back into this fragment through
		// onRefresh and onLoadMore.
		listView.setXListViewListener(this);
		
		// The header is inflated on its own, and its views are looked up on the header rather than
		// on the root view, because they exist only inside the header.
		View header = View.inflate(activity, R.layout.layout_guide_header, null);
		banner = (AutoScrollGallery) header.findViewById(R.id.gl_container);
		promoLayout = (LinearLayout) header.findViewById(R.id.ll_promotion);
		promoLayout.setVisibility(View.GONE);
		
		searchLayout = (RelativeLayout) header.findViewById(R.id.searchLayout);
		cameraButton = (ImageView) header.findViewById(R.id.ivCamera);
		
		gridRecycler = (RecyclerView) header.findViewById(R.id.rv_watch_container);
		
		productRecycler = (RecyclerView) header.findViewById(R.id.rv_product_container);
		//设置分割线
		SpaceItemDecoration decoration = new SpaceItemDecoration(this,1);
		
		// Two staggered vertical columns for the grid banner.
		StaggeredGridLayoutManager recyclerManager = new StaggeredGridLayoutManager(2, OrientationHelper.VERTICAL);
		gridRecycler.setLayoutManager(recyclerManager);
		gridRecycler.addItemDecoration(decoration);
		
		// Three fixed columns for the product row.
		GridLayoutManager productManager = new GridLayoutManager(activity, 3);
		productManager.setOrientation(OrientationHelper.VERTICAL);
		productRecycler.setLayoutManager(productManager);
		// Reuses the decoration made for gridRecycler, so both recyclers get the same spacing.
		productRecycler.addItemDecoration(decoration);
		
		
		// The header becomes list position 0, which GuideItemClickListener skips.
		listView.addHeaderView(header);
	}

	/* (non-Javadoc)
	 * @see com.norratec.artifact.fragment.BaseFragment#loadData()
	 */
	@Override
	protected void loadData()
	{
		// The recyclers are assigned only in setupViews, so this has to run after it.
		gridAdapter = new ProductDetailAdapter(activity, null);
		gridRecycler.setAdapter(gridAdapter);
		
		productAdapter = new ProductSimpleAdapter(activity, null);
		productRecycler.setAdapter(productAdapter);
		
		
		// The list adapter is only a local variable; this class keeps no reference to it.
		WishProductAdapter adapter = new WishProductAdapter(activity, null);
		listView.setAdapter(adapter);

	}

	/**
	 * Called by the list on a pull-down refresh, and onLoadMore when more items are needed; both
	 * are empty.
	 */
	@Override
	public void onRefresh() {}

	@Override
	public void onLoadMore() {}

	

}
