/*
 * Shows a paged product list for one third-level category, filtered by menu ids taken from the
 * arguments and ordered by the sort bar. Every load goes through loadItems, which requests page
 * pageIndex, puts the result into the adapter and then advances pageIndex. Refresh, sort change,
 * cart change, error retry and a change in login state all reset pageIndex to 1 before loading.
 * requestSeq tags each request so only the newest reply touches the UI. isLoading blocks
 * pull-to-refresh, load-more and sort changes while a request is running.
 */
package com.pritavel.shop.activities.shopping.sort.fragment;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.uiwidget.ptr.OnLoadMoreListener;
import com.pritavel.pet.uiwidget.ptr.OnLoadMoreViewHandlerListener;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshBase;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshPageLoadRecyclerView;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerView;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.productdetail.viewholder.ProductBuyController;
import com.pritavel.shop.activities.shopping.sort.widget.ProductSortBar;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.descriptions.CurrentUserApi;
import com.pritavel.shop.api.descriptions.ProductApi;
import com.pritavel.shop.api.dto.sort.ProductItemDTO;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.fragment.BaseFragment;
import com.pritavel.shop.category.adapter.SaleItemAdapter;

import java.util.ArrayList;

/**
 * 三级分类商品列表
 */
public class ThirdCategoryFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<SupetRecyclerView>,
        OnLoadMoreListener, OnLoadMoreViewHandlerListener, ProductBuyController.CartChangeListener, ProductSortBar.SortListener {

    private PullToRefreshPageLoadRecyclerView pageRecyclerView;
    private SaleItemAdapter productAdapter;
    /**
     * The login state seen in initViews or at the last change, compared in onResume to detect a
     * sign-in or sign-out.
     */
    private boolean wasLoggedIn;
    /**
     * The next page to request, starting at 1; it is advanced only after a successful reply with
     * content.
     */
    private int pageIndex = 1;
    /**
     * Counts issued requests; a reply whose captured number differs from this one is stale and
     * ignored.
     */
    private int requestSeq;
    private boolean isLoading;
    /**
     * Recomputed from the server total on each successful page, and read by onLoadMore and
     * checkIfLoadMoreData.
     */
    private boolean hasMoreData;
    private String secondMenuId;
    private String thirdMenuId;
    private ProductSortBar orderBar;

    @Override
    public void initViews(View rootView) {
        pageRecyclerView = (PullToRefreshPageLoadRecyclerView) rootView.findViewById(R.id.page_view_loading);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.VERTICAL);
        SupetRecyclerView recyclerView = pageRecyclerView.getRecyclerView();
        recyclerView.setLayoutManager(layoutManager);
        productAdapter = new SaleItemAdapter(this);
        recyclerView.setAdapter(productAdapter);

        wasLoggedIn = CurrentUserApi.isLogin();
        pageRecyclerView.setOnRefreshListener(this);
        pageRecyclerView.setLoadMoreItemView();
        pageRecyclerView.setOnLoadViewHandler(this);
        pageRecyclerView.setOnLoadMoreListener(this);
        // The first loading state is shown here because loadData only calls loadItems.
        pageRecyclerView.showLoading();
        orderBar = new ProductSortBar(rootView.findViewById(R.id.produceorder));
        orderBar.listener = this;
    }

    @Override
    public void onCartChanged() {
        pageIndex = 1;
        pageRecyclerView.showLoading();
        loadItems();
    }

    public void onEventErrorRefresh() {
        pageIndex = 1;
        pageRecyclerView.showLoading();
        loadItems();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wasLoggedIn != CurrentUserApi.isLogin()) {
            wasLoggedIn = CurrentUserApi.isLogin();
            pageIndex = 1;
            pageRecyclerView.showLoading();
            loadItems();
        }
    }

    private void loadItems() {
        isLoading = true;
        // Each call gets a new number by pre-increment. When a newer call replaces requestSeq, all
        // of this request's handlers return early, including onRequestFinish, so isLoading is left
        // to the newer request.
        final int seq = ++requestSeq;
        ProductApi.requestItems(orderBar.getSortType(), pageIndex, thirdMenuId, secondMenuId, new ApiBaseDelegate() {
            @Override
            public void onRequestSuccess(Object result) {
                if (seq != requestSeq) {
                    return;
                }
                ProductItemDTO dto = (ProductItemDTO) result;
                if (dto != null) {
                    ProductItemDTO.ProductItem content = dto.content;
                    if (content != null) {
                        // Pages are taken as 20 items. With total 45: page 1 gives 45 > 20, true;
                        // page 2 gives 45 > 40, true; page 3 gives 45 > 60, false. Load-more stops
                        // after page 3.
                        hasMoreData = content.total > 20 * pageIndex;
                        ArrayList sale_items = content.sale_items;
                        // Page 1 goes through addHomePage and later pages through addNextPage.
                        if (pageIndex == 1) {
                            productAdapter.addHomePage(sale_items);
                        } else {
                            productAdapter.addNextPage(sale_items);
                        }
                        // Advanced only here, so a failed page is requested again by the next
                        // load.
                        pageIndex++;
                    }
                }
                if (productAdapter.isEmpty()) {
                    pageRecyclerView.showEmptyView();
                } else {
                    pageRecyclerView.showContentView();
                }
            }

            @Override
            public void onNetworkFailure(Throwable e) {
                if (seq != requestSeq) {
                    return;
                }
                if (productAdapter.isEmpty()) {
                    pageRecyclerView.showNetworkError();
                } else {
                    showNetworkErrorToast();
                }
            }

            @Override
            public void onRequestErrorEx(BaseDTO dto) {
                if (seq != requestSeq) {
                    return;
                }
                if (productAdapter.isEmpty()) {
                    pageRecyclerView.showNetworkError();
                } else {
                    showNetworkErrorToast();
                }
            }

            @Override
            public void onRequestFinish() {
                if (seq != requestSeq) {
                    return;
                }
                // Cleared only for the current request, which lets onLoadMore, onRefresh and
                // onSortChanged run again. It also ends the pull animation and dismisses the
                // dialog shown by onSortChanged.
                isLoading = false;
                pageRecyclerView.onRefreshComplete();
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).dismissLoadingDialog();
                }
            }
        });
    }

    @Override
    public boolean checkIfHomePage() {
        // True before the first page has loaded or right after a reset.
        return pageIndex == 1;
    }

    @Override
    public boolean checkIfLoadMoreData() {
        return hasMoreData;
    }

    @Override
    public int getLayoutId() {
        // The fragment must be created with arguments; otherwise getArguments() returns null here.
        secondMenuId = getArguments().getString("second_menu_id");
        thirdMenuId = getArguments().getString("third_menu_id");
        return R.layout.fragment_third_category;
    }

    @Override
    public void loadData() {
        loadItems();
    }

    @Override
    public void registerEvents() {
        pageRecyclerView.subscribeReloadRefreshEvent(this);
    }

    @Override
    public void onLoadMore() {
        // Ignored while a request is running. Otherwise the next page is requested only if the
        // last reply reported more data.
        if (isLoading) return;
        if (hasMoreData) {
            loadItems();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if (isLoading) return;
        pageIndex = 1;
        loadItems();
    }

    @Override
    public void onSortChanged(int sort) {
        // Sort changes during a request are dropped. Otherwise a loading dialog covers the reload
        // from page 1 until onRequestFinish dismisses it.
        if (isLoading) return;
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showLoadingDialog();
        }
        pageIndex = 1;
        loadItems();
    }
}
