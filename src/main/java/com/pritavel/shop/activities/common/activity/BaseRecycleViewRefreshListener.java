/*
 * Restarts list loading from page 1 on pull-to-refresh and clears the end-of-data flag so
 * load-more works again; a refresh arriving while a load is already running is ignored.
 */
package com.pritavel.shop.activities.common.activity;

import com.pritavel.pet.uiwidget.ptr.PullToRefreshBase;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerView2;

class BaseRecycleViewRefreshListener implements PullToRefreshBase.OnRefreshListener<SupetRecyclerView2> {
	final BaseRecycleViewListActivity activity;

	BaseRecycleViewRefreshListener(BaseRecycleViewListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<SupetRecyclerView2> refreshView) {
		if (activity.loading)
			return;
		activity.pageIndex = 1;
		activity.reachedEnd = false;
		activity.startLoading();
	}
}
