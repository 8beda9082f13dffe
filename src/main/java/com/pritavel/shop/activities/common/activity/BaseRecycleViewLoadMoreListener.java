/*
 * Starts loading the next page when the list asks for more, unless the activity has already
 * flagged that the last page was reached.
 */
package com.pritavel.shop.activities.common.activity;

import com.pritavel.pet.uiwidget.ptr.OnLoadMoreListener;

class BaseRecycleViewLoadMoreListener implements OnLoadMoreListener {
	final BaseRecycleViewListActivity activity;

	BaseRecycleViewLoadMoreListener(BaseRecycleViewListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		if (activity.reachedEnd)
			return;
		activity.startLoading();
	}
}
