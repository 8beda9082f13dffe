/*
 * Restarts the points history from page 1 on pull-to-refresh. It returns early while a request is
 * running, so page is not reset under a load whose reply would then be handled as page 1 and clear
 * the list.
 */
package com.pritavel.shop.activities.account.coupon.activity;

import android.widget.ListView;

import com.pritavel.pet.uiwidget.ptr.PullToRefreshBase;

class ScoreListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ScoreListActivity activity;

    ScoreListRefreshListener(ScoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (activity.loading) {
            return;
        }
        activity.page = 1;
        // Resetting empty lets load-more resume after the list had reached its end.
        activity.empty = false;
        activity.loadScores();
    }
}
