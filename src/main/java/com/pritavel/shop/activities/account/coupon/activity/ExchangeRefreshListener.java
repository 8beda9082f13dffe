/*
 * Forwards a pull-to-refresh gesture to the activity's loadCoupons, which ignores the call while
 * an earlier request is still running.
 */
package com.pritavel.shop.activities.account.coupon.activity;

import android.widget.ListView;

import com.pritavel.pet.uiwidget.ptr.PullToRefreshBase;

class ExchangeRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ScoreExchangeActivity activity;

    ExchangeRefreshListener(ScoreExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadCoupons();
    }

}
