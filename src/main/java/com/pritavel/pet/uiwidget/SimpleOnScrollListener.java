package com.pritavel.pet.uiwidget;

import android.widget.AbsListView;

/**
 * Implementation of the {@link AbsListView.OnScrollListener} callback methods which does
 * nothing. Subclasses should override the methods they need.
 * 
 */
public class SimpleOnScrollListener
		implements AbsListView.OnScrollListener {

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * Left empty so subclasses that only track scroll state need not implement this.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

}
