/*
 * Paged list of comments for a sale item, with pull-to-refresh and load-more. pageNumber, hasMore
 * and isLoading are shared between loadComments and the refresh, load-more and error-retry entry
 * points. The first page replaces the adapter contents and later pages are appended. A failure
 * shows a full-screen error only when nothing is listed yet; otherwise it shows a toast.
 * onRequestFinish clears isLoading and ends the refresh animation.
 */
package com.pritavel.shop.activities.shopping.productdetail.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.uiwidget.ptr.OnLoadMoreListener;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshBase;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshPageLoadRecyclerView;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerView;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.productdetail.adapter.CommentAdapter;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.descriptions.ProductApi;
import com.pritavel.shop.api.dto.productdetail.SaleItemCommentDTO;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.modules.widget.CommonHeader;

import java.util.ArrayList;

public class ProductShowCommentActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener<SupetRecyclerView>, OnLoadMoreListener {

    private PullToRefreshPageLoadRecyclerView commentList;
    private CommentAdapter commentAdapter;

    private String saleItemId;

    /**
     * The next page to request, starting at 1. It advances only after a non-empty page arrives.
     */
    private int pageNumber = 1;
    /**
     * Computed from the server total against 20 comments per page. Load-more is ignored while it
     * is false.
     */
    private boolean hasMore;
    /**
     * Blocks overlapping refresh and load-more requests. Cleared in onRequestFinish.
     */
    private boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_product_evalueation);

        CommonHeader commonHeader = (CommonHeader) findViewById(R.id.titlebar);
        commonHeader.getTitleTextView().setText(R.string.comment_list_title);

        commentList = (PullToRefreshPageLoadRecyclerView) findViewById(R.id.refresh_recyclerview);
        commentList.subscribeReloadRefreshEvent(this);

        commentList.setOnRefreshListener(this);
        commentList.setOnLoadMoreListener(this);

        commentList.showLoading();
        SupetRecyclerView recyclerView = commentList.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        commentAdapter = new CommentAdapter();
        recyclerView.setAdapter(commentAdapter);

        saleItemId = getIntent().getStringExtra("sale_item_id");

        loadComments();
    }

    private void loadComments() {
        // Set before the request is sent so a second gesture during the call is ignored.
        isLoading = true;
        ProductApi.requestCommentList(saleItemId, pageNumber,
                new ApiBaseDelegate() {
                    @Override
                    public void onRequestSuccess(Object result) {
                        SaleItemCommentDTO saleItemCommentDTO = (SaleItemCommentDTO) result;
                        SaleItemCommentDTO.SaleItemComment saleItemComment = saleItemCommentDTO.content;
                        if (saleItemComment != null) {
                            ArrayList saleItemCommentList = saleItemComment.sale_item_comments;
                            if (saleItemCommentList != null) {
                                // Uses pageNumber before its increment. Example: total 45 gives 45
                                // > 20, so more after page 1, and 45 > 60 false after page 3.
                                hasMore = saleItemComment.total > (pageNumber * 20);
                                if (!saleItemCommentList.isEmpty()) {
                                    // Page 1 replaces the adapter contents, which is how a refresh
                                    // discards earlier pages.
                                    if (pageNumber == 1) {
                                        commentAdapter.addHomePage(saleItemCommentList);
                                    } else {
                                        commentAdapter.addNextPage(saleItemCommentList);
                                    }
                                    // An empty page does not advance, so the same page number is
                                    // requested again next time.
                                    pageNumber++;
                                }
                            }
                        }
                        // Decided from the adapter, not the response, so a failed or empty later
                        // page still leaves earlier content shown.
                        if (commentAdapter.isEmpty()) {
                            commentList.showEmptyView();
                        } else {
                            commentList.showContentView();
                        }
                    }

                    @Override
                    public void onNetworkFailure(Throwable e) {
                        // With comments already shown, a failed load keeps them and only shows a
                        // toast.
                        if (commentAdapter.isEmpty()) {
                            commentList.showNetworkError();
                        } else {
                            showNetworkErrorToast();
                        }
                    }

                    @Override
                    public void onRequestError(BaseDTO dto) {
                        if (commentAdapter.isEmpty()) {
                            commentList.showNetworkError();
                        } else {
                            showNetworkErrorToast();
                        }
                    }

                    @Override
                    public void onRequestFinish() {
                        // Runs after success or failure, so the isLoading guard is released either
                        // way.
                        isLoading = false;
                        commentList.onRefreshComplete();
                    }
                });
    }

    /**
     * Restarts from the first page without checking isLoading.
     */
    public void onEventErrorRefresh() {
        pageNumber = 1;
        loadComments();
    }

    @Override
    public void onLoadMore() {
        if (!isLoading && hasMore) {
            loadComments();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // A refresh starts again at page 1 unless a request is still running.
        if (!isLoading) {
            pageNumber = 1;
            loadComments();
        }
    }

}
