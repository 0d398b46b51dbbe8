package com.norratec.artifact.fragment;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration
{
	private int spacing;
	final HomeFragment2 host;

	public SpaceItemDecoration(HomeFragment2 pHomeFragment2,int mSpacing)
	{
		host = pHomeFragment2;
		spacing = mSpacing;
	}

	@Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
	{
		outRect.left=spacing;
		outRect.right=spacing;
		outRect.bottom=spacing;

		//Add top margin only for the first item to avoid double space between items
		if(parent.getChildAdapterPosition(view)==0)
		{
			outRect.top=spacing;
		}
	}
}
