/*
 * Forwards the list's load-more event to ScoreExchangeActivity, which reloads only when the last
 * response held coupons.
 */
package com.pritavel.shop.activities.account.coupon.activity;

import com.pritavel.pet.uiwidget.ptr.OnLoadMoreListener;

class ExchangeLoadMoreListener implements OnLoadMoreListener {
    final ScoreExchangeActivity activity;

    ExchangeLoadMoreListener(ScoreExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        ScoreExchangeActivity.loadMoreIfNotEmpty(activity);
    }

}
