/*
 * Answers the list's load-more questions from the activity's shared state. It is the first page
 * when page equals 1, and more data is expected while empty is false.
 */
package com.pritavel.shop.activities.account.coupon.activity;

import com.pritavel.pet.uiwidget.ptr.OnLoadMoreViewHandlerListener;

class ScoreListLoadViewHandler implements OnLoadMoreViewHandlerListener {
    final ScoreListActivity activity;

    ScoreListLoadViewHandler(ScoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkIfHomePage() {
        return activity.page == 1;
    }

    @Override
    public boolean checkIfLoadMoreData() {
        return !activity.empty;
    }
}
