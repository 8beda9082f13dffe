/*
 * Forwards load-more events to ScoreListActivity, which requests the next page only while its last
 * response held records.
 */
package com.pritavel.shop.activities.account.coupon.activity;

import com.pritavel.pet.uiwidget.ptr.OnLoadMoreListener;

class ScoreListLoadMoreListener implements OnLoadMoreListener {

    final ScoreListActivity activity;

    ScoreListLoadMoreListener(ScoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        ScoreListActivity.loadMoreIfNotEmpty(activity);
    }
}
