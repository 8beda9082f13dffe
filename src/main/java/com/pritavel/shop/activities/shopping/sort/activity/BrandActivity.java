/*
 * Screen that lists one brand's products with paging, pull-to-refresh and sort options. The brand
 * and first-menu ids come from the intent. loadProducts sends the page currently held in page, and
 * a successful reply advances page by one. Every full reload resets page to 1 first. Each request
 * carries a sequence number, so only the newest request's callbacks touch the UI or clear loading.
 * The list reloads on a cart change, an error retry, a sort change and a change in login state
 * seen on resume.
 */
package com.pritavel.shop.activities.shopping.sort.activity;

import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.uiwidget.ptr.OnLoadMoreListener;
import com.pritavel.pet.uiwidget.ptr.OnLoadMoreViewHandlerListener;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshBase;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshPageLoadRecyclerView;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerView;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.productdetail.viewholder.ProductBuyController;
import com.pritavel.shop.activities.shopping.sort.widget.ProductSortBar;
import com.pritavel.shop.activities.shopping.sort.widget.TitleWithCarIconBar;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.descriptions.CurrentUserApi;
import com.pritavel.shop.api.descriptions.ProductApi;
import com.pritavel.shop.api.dto.sort.ProductItemDTO;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.category.adapter.SaleItemAdapter;

import java.util.ArrayList;

public class BrandActivity extends BaseActivity
        implements PullToRefreshBase.OnRefreshListener<SupetRecyclerView>, OnLoadMoreListener, OnLoadMoreViewHandlerListener, ProductBuyController.CartChangeListener, ProductSortBar.SortListener {
    private TextView tipsView;
    private boolean loggedIn;
    private TitleWithCarIconBar titleBar;
    private ProductSortBar sortBar;
    private PullToRefreshPageLoadRecyclerView refreshView;
    private SaleItemAdapter adapter;
    /**
     * loading blocks load-more, pull-refresh and sort reloads while a request is pending. hasMore
     * gates load-more.
     */
    private boolean loading, hasMore;
    /**
     * This is the next page to request, 1-based.
     */
    private int page = 1;
    /**
     * This counter grows with each request, and only the latest value's callbacks are acted on.
     */
    private int requestSeq;

    private String brandId;
    private String firstMenuId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);
        brandId = getIntent().getStringExtra("brand_id");
        firstMenuId = getIntent().getStringExtra("first_menu_id");
        titleBar = (TitleWithCarIconBar) this.findViewById(R.id.titlebar);
        refreshView = (PullToRefreshPageLoadRecyclerView) findViewById(R.id.refresh_recyclerview);
        // A one-column vertical staggered grid, which lays the products out as a plain list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        SupetRecyclerView recyclerView = refreshView.getRecyclerView();
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SaleItemAdapter(this);
        recyclerView.setAdapter(adapter);

        // The tips header is added once, and its text is set only from first-page replies.
        View topView = LayoutInflater.from(this).inflate(R.layout.layout_brand_tps_view, null);
        tipsView = (TextView) topView.findViewById(R.id.tips);
        recyclerView.addHeaderView(topView);
        // This snapshot lets onResume spot a login or logout made elsewhere.
        loggedIn = CurrentUserApi.isLogin();
        refreshView.subscribeReloadRefreshEvent(this);
        refreshView.setOnRefreshListener(this);
        refreshView.setLoadMoreItemView();
        refreshView.setOnLoadViewHandler(this);
        refreshView.setOnLoadMoreListener(this);
        refreshView.showLoading();
        sortBar = new ProductSortBar(findViewById(R.id.produceorder));
        sortBar.listener = this;
        loadProducts();
    }

    private void loadProducts() {
        // Cleared in onRequestFinish of the latest request, whatever the outcome.
        loading = true;
        // This request's number is captured so its callbacks can check whether a newer request has
        // replaced it.
        final int seq = ++requestSeq;
        ProductApi.requestBrandProductList(sortBar.getSortType(), page, firstMenuId, brandId, new ApiBaseDelegate() {

            @Override
            public void onRequestSuccess(Object object) {
                // A stale reply is dropped, so an older page can't overwrite a newer reload.
                if (seq != requestSeq) {
                    return;
                }
                ProductItemDTO.ProductItem item = ((ProductItemDTO) object).content;
                if (item != null) {
                    titleBar.setTitle(item.getBrandTitle());
                    // pages hold 20 items each
                    hasMore = item.total > page * 20;
                    ArrayList sale_items = item.sale_items;
                    // Page 1 replaces the list and refreshes the tips. Later pages append.
                    if (page == 1) {
                        adapter.addHomePage(sale_items);
                        if (TextUtils.isEmpty(item.tips)) {
                            tipsView.setVisibility(View.GONE);
                        } else {
                            tipsView.setVisibility(View.VISIBLE);
                            tipsView.setText(item.tips);
                        }
                    } else {
                        adapter.addNextPage(sale_items);
                    }
                    // page only advances when content is present. For example, with total 45, page
                    // 1 gives 45 > 20, page 2 gives 45 > 40, and page 3 gives 45 > 60, which is
                    // false and stops paging.
                    page++;
                }
                // This runs even when content is null, so an empty reply shows the empty view.
                if (adapter.isEmpty()) {
                    refreshView.showEmptyView();
                } else {
                    refreshView.showContentView();
                }
            }

            @Override
            public void onNetworkFailure(Throwable throwable) {
                if (seq != requestSeq) {
                    return;
                }
                // A full-page error appears only when nothing is listed. Otherwise the rows stay
                // and a toast is shown.
                if (adapter.isEmpty()) {
                    refreshView.showNetworkError();
                } else {
                    showNetworkErrorToast();
                }
            }

            @Override
            public void onRequestErrorEx(BaseDTO baseDTO) {
                if (seq != requestSeq) {
                    return;
                }
                // Request errors are handled the same way as network failures.
                if (adapter.isEmpty()) {
                    refreshView.showNetworkError();
                } else {
                    showNetworkErrorToast();
                }
            }

            @Override
            public void onRequestFinish() {
                if (seq != requestSeq) {
                    return;
                }
                loading = false;
                // This also ends a pull-refresh that onRefresh skipped while this request was
                // running.
                refreshView.onRefreshComplete();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * The paging widget reads page and hasMore through these two methods.
     */
    @Override
    public boolean checkIfHomePage() {
        return page == 1;
    }

    @Override
    public boolean checkIfLoadMoreData() {
        return hasMore;
    }

    /**
     * This has no loading check. Bumping the sequence makes any request in flight be ignored.
     */
    @Override
    public void onCartChanged() {
        page = 1;
        refreshView.showLoading();
        loadProducts();
    }

    /**
     * Retry after an error, with the same reset as a cart change.
     */
    public void onEventErrorRefresh() {
        page = 1;
        refreshView.showLoading();
        loadProducts();
    }

    @Override
    public void onLoadMore() {
        // This stops duplicate page requests and stops paging past the last page.
        if (loading || !hasMore) {
            return;
        }
        loadProducts();
    }

    @Override
    public void onRefresh(PullToRefreshBase<SupetRecyclerView> refreshView) {
        // A refresh during a load is dropped, and the running request still completes the refresh
        // indicator.
        if (loading) {
            return;
        }
        page = 1;
        loadProducts();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A login change reloads from page 1, because the listing may depend on who is logged in.
        if (loggedIn != CurrentUserApi.isLogin()) {
            loggedIn = CurrentUserApi.isLogin();
            page = 1;
            refreshView.showLoading();
            loadProducts();
        }
    }

    /**
     * The new sort is read back from sortBar inside loadProducts. A change made while a request is
     * loading is not applied here.
     */
    @Override
    public void onSortChanged(int sortType) {
        if (loading) {
            return;
        }
        showLoadingDialog();
        page = 1;
        loadProducts();
    }
}
