/*
 * Handles the comment detail response for CommentDetailActivity. On success it binds the comment
 * into the activity's holder. Network failures and request errors both show the page view's
 * network error state.
 */
package com.pritavel.shop.activities.shopping.productdetail.activity;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.dto.productdetail.CommentDetailDTO;

class CommentDetailCallback extends ApiBaseDelegate {
    final CommentDetailActivity activity;

    @Override
    public void onRequestSuccess(Object result) {
        CommentDetailDTO.CommentDetail commentDetail = ((CommentDetailDTO) result).content;
        // Either the content or its comment_detail may be absent; in that case nothing is bound,
        // but the content view is still shown below.
        if (commentDetail != null && commentDetail.comment_detail != null) {
            activity.commentDetailHolder.bind(commentDetail.comment_detail);
        }
        activity.pageLoadingView.showContent();
    }

    CommentDetailCallback(CommentDetailActivity commentDetailActivity) {
        this.activity = commentDetailActivity;
    }

    @Override
    public void onRequestFinish() {
    }

    @Override
    public void onNetworkFailure(Throwable e) {
        activity.pageLoadingView.showNetworkError();
    }

    @Override
    public void onRequestErrorEx(BaseDTO dto) {
        activity.pageLoadingView.showNetworkError();
    }
}
