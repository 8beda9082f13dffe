/*
 * Shows paged search results for the current keyword in a pull-to-refresh list, requesting 20
 * items per page. searchKeyword, pull refresh, sort changes, cart changes, error reload and a
 * login change all reset pageIndex to 1 before calling loadSearchResults; load-more keeps the
 * index and fetches the next page. Each request takes a new sequence number, and callbacks from
 * any request other than the newest return early, so a slow earlier response can't overwrite newer
 * results. isLoading gates refresh, sort and load-more, and hasMorePages also gates load-more.
 */
package com.pritavel.shop.activities.shopping.search.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.eventbus.EventDispatcher;
import com.pritavel.pet.uiwidget.ptr.OnLoadMoreListener;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshBase;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshPageLoadRecyclerView;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerView;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.productdetail.viewholder.ProductBuyController;
import com.pritavel.shop.activities.shopping.sort.widget.ProductSortBar;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.descriptions.CurrentUserApi;
import com.pritavel.shop.api.descriptions.ProductApi;
import com.pritavel.shop.api.dto.search.SearchDTO;
import com.pritavel.shop.productdetail.adapter.ProductSaleItemAdapter;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.fragment.BaseFragment;

import java.util.ArrayList;

public class SearchResultFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener<SupetRecyclerView>,
        OnLoadMoreListener,
        ProductBuyController.CartChangeListener,
        ProductSortBar.SortListener {

    /**
     * The 1-based page of the next request. It advances only after a non-empty page arrives.
     */
    private int pageIndex = 1;
    /**
     * Number of the most recent request. Every callback compares its own captured number against
     * it.
     */
    private int requestSeq;
    private String keyword;
    /**
     * Set from the server total on each non-empty page and read by onLoadMore.
     */
    private boolean hasMorePages;
    private ProductSaleItemAdapter resultAdapter;
    private PullToRefreshPageLoadRecyclerView pullToRefreshView;
    private boolean isLoggedIn;
    private boolean isLoading;
    private ProductSortBar sortWidget;

    @Override
    public void initView(View view) {
        pullToRefreshView = (PullToRefreshPageLoadRecyclerView) view.findViewById(R.id.refresh_recyclerview);
        SupetRecyclerView searchResultView = pullToRefreshView.getRecyclerView();
        searchResultView.setLayoutManager(new LinearLayoutManager(getContext()));
        resultAdapter = new ProductSaleItemAdapter(this);
        searchResultView.setAdapter(resultAdapter);
        isLoggedIn = CurrentUserApi.isLogin();

        sortWidget = new ProductSortBar(view.findViewById(R.id.produceorder));
        sortWidget.listener = this;
    }

    private void loadSearchResults(final String keyword) {
        isLoading = true;
        // Captured per request so that its callbacks can tell whether a newer request has started
        // since.
        final int seq = ++requestSeq;
        ProductApi.requestSearch(sortWidget.getSortType(), keyword, pageIndex, 20, new ApiBaseDelegate() {

            @Override
            public void onRequestFinish() {
                // Only the newest request clears isLoading, so a stale request finishing can't
                // unlock refresh or load-more while the newer one is in flight.
                if (seq != requestSeq) {
                    return;
                }
                isLoading = false;
                pullToRefreshView.refreshComplete();
                if (getActivity() != null) ((BaseActivity) getActivity()).dismissLoadingDialog();
            }

            @Override
            public void onRequestErrorEx(BaseDTO error) {
                if (seq != requestSeq) {
                    return;
                }
                // With no rows yet, the full error view replaces the list. With rows already
                // shown, only a toast appears, so the loaded results stay visible.
                if (resultAdapter.isEmpty()) pullToRefreshView.showNetworkError();
                else showNetworkErrorToast();
            }

            @Override
            public void onNetworkFailure(Throwable e) {
                if (seq != requestSeq) {
                    return;
                }
                super.onNetworkFailure(e);
                if (resultAdapter.isEmpty()) pullToRefreshView.showNetworkError();
                else showNetworkErrorToast();
            }

            @Override
            public void onRequestSuccess(Object dto) {
                if (seq != requestSeq) {
                    return;
                }
                SearchDTO resultDto = (SearchDTO) dto;
                // Drops results fetched for a keyword other than the one now stored in the field.
                if (keyword.equals(SearchResultFragment.this.keyword)) {
                    // On page 1 this call runs even when the response carries no items, before the
                    // content checks below.
                    if (pageIndex == 1) resultAdapter.addHomePage(null);
                    SearchDTO.Search search = resultDto.content;
                    if (search != null) {
                        ArrayList resultData = search.search_more_sale_item;
                        if (resultData != null && !resultData.isEmpty()) {
                            // For a total of 45 on page 2: 45 > 40, so there is one more page. On
                            // page 3: 45 > 60 is false, which stops load-more.
                            hasMorePages = search.total > pageIndex * 20;
                            if (pageIndex == 1) resultAdapter.addHomePage(resultData);
                            else resultAdapter.addNextPage(resultData);
                            // An empty or missing page leaves pageIndex and hasMorePages
                            // unchanged.
                            pageIndex++;
                        }
                    }

                    if (resultAdapter.isEmpty()) pullToRefreshView.showEmptyView();
                    else pullToRefreshView.showContentView();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initEvents() {
        // Registers this fragment for login events and wires refresh, load-more and the
        // reload-after-error event, which calls onEventErrorRefresh. The list starts in the
        // loading state until the first search.
        EventDispatcher.setLoginTarget(this);
        pullToRefreshView.setLoadMoreItemView();
        pullToRefreshView.setOnRefreshListener(this);
        pullToRefreshView.setOnLoadMoreListener(this);
        pullToRefreshView.subscribeReloadRefreshEvent(this);
        pullToRefreshView.showLoading();
    }

    @Override
    public void onCartChanged() {
        pageIndex = 1;
        pullToRefreshView.showLoading();
        loadSearchResults(keyword);
    }

    public void onEventErrorRefresh() {
        pageIndex = 1;
        pullToRefreshView.showLoading();
        loadSearchResults(keyword);
    }

    @Override
    public void onLoadMore() {
        // Ignored while a request is in flight or after the last page, so the same page is never
        // requested twice.
        if (isLoading || !hasMorePages) return;
        loadSearchResults(keyword);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if (isLoading) return;
        pageIndex = 1;
        loadSearchResults(keyword);
    }

    /**
     * The login state captured in initView is compared here. A change resets paging, shows the
     * loading state and loads the first page again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isLoggedIn != CurrentUserApi.isLogin()) {
            isLoggedIn = CurrentUserApi.isLogin();
            pageIndex = 1;
            pullToRefreshView.showLoading();
            loadSearchResults(keyword);
        }
    }

    @Override
    public void onSortChanged(int sortType) {
        // Sort changes are ignored while loading. The loading dialog shown here is dismissed in
        // onRequestFinish of the request started below.
        if (!isLoading) {
            if (getActivity() != null) ((BaseActivity) getActivity()).showLoadingDialog();
            pageIndex = 1;
            loadSearchResults(keyword);
        }
    }

    /**
     * The keyword is stored before loading so that the success callback's comparison with the
     * field matches this request.
     */
    public void searchKeyword(String keyword) {
        pageIndex = 1;
        this.keyword = keyword;
        pullToRefreshView.showLoading();
        loadSearchResults(this.keyword);
    }
}
