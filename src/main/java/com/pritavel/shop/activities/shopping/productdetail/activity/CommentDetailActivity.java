/*
 * Shows the detail of one product comment whose id arrives as the "id" intent extra. onCreate sets
 * the header title, puts the content view inside a PageLoadingView, creates the view holder, shows
 * the loading state and sends the detail request with a CommentDetailCallback. That callback binds
 * the result into the holder and switches the page view to content or to the error state.
 * onEventErrorRefresh shows loading again and resends the same request.
 */
package com.pritavel.shop.activities.shopping.productdetail.activity;

import android.os.Bundle;

import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.productdetail.viewholder.CommentDetailHolder;
import com.pritavel.shop.api.descriptions.ProductApi;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.modules.widget.CommonHeader;
import com.pritavel.shop.modules.widget.PageLoadingView;

public class CommentDetailActivity extends BaseActivity {
    /**
     * Package-private because CommentDetailCallback switches this view between states.
     */
    PageLoadingView pageLoadingView;
    private String commentId;
    /**
     * Package-private because CommentDetailCallback binds the fetched comment through it.
     */
    CommentDetailHolder commentDetailHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        commentId = getIntent().getStringExtra("id");

        CommonHeader commonHeader = (CommonHeader) findViewById(R.id.titlebar);
        commonHeader.getTitleTextView().setText(R.string.comment_detail);

        pageLoadingView = (PageLoadingView) findViewById(R.id.page_view);
        pageLoadingView.subscribeRefreshEvent(this);
        pageLoadingView.setContentView(findViewById(R.id.content));

        // Must exist before the request at the end of onCreate, since the callback dereferences it
        // on success.
        commentDetailHolder = new CommentDetailHolder(this, findViewById(R.id.content));
        pageLoadingView.showLoading();

        ProductApi.requestCommentDetail(commentId, new CommentDetailCallback(this));
    }

    /**
     * Reuses the commentId read in onCreate, so a retry asks for the same comment.
     */
    public void onEventErrorRefresh() {
        pageLoadingView.showLoading();
        ProductApi.requestCommentDetail(commentId, new CommentDetailCallback(this));
    }
}
