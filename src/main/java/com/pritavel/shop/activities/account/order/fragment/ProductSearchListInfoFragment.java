/*
 * Pages through order search results for a keyword, 10 per request, in the same pull-to-refresh
 * list layout used for orders. setKeyword should come before the fragment is shown, because onShow
 * reloads at once and requestSearch sends whatever keyword is current. reload resets paging and
 * can show the page loading view. requestSearch runs one request at a time behind the loading
 * flag, and onSearchResultLoaded replaces or appends rows and advances pageIndex. markNeedRefresh
 * defers a reload to a later resume.
 */
package com.pritavel.shop.activities.account.order.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Keep;
import android.view.View;
import android.widget.ListView;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.eventbus.EventDispatcher;
import com.pritavel.pet.model.order.MYRespOrderList;
import com.pritavel.pet.uiwidget.ptr.OnLoadMoreListener;
import com.pritavel.pet.uiwidget.ptr.OnLoadMoreViewHandlerListener;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshBase;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshListView;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.order.activity.Refreshable;
import com.pritavel.shop.activities.account.order.uiwidget.OrderEmptyView;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.descriptions.OrderListApi;
import com.pritavel.shop.api.dto.order.RespOrderList;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.fragment.BaseFragment;
import com.pritavel.shop.orderlist.adapter.OrderListAdapter;
import com.pritavel.shop.order.widget.OrderItemHolder;
import com.pritavel.shop.modules.widget.PageLoadingView;

import app.device.DeviceUtils;

public class ProductSearchListInfoFragment extends BaseFragment implements OrderItemHolder.OrderItemCallback, PullToRefreshBase.OnRefreshListener<ListView>, OnLoadMoreListener {
    private Refreshable host;
    private PullToRefreshListView listView;
    private OrderListAdapter searchAdapter;
    private int pageIndex = 1;
    private boolean loading, noMoreData, needRefresh;
    /**
     * Sent with every request. Nothing here checks it, so a null keyword is passed to the API
     * unchanged.
     */
    private String keyword;
    private OrderEmptyView emptyView;
    private PageLoadingView pageLoadingView;

    @Override
    public void initView(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.mOrderList);
        listView.setPtrEnabled(true);
        listView.setOnLoadViewHandler(new OnLoadMoreViewHandlerListener() {
            @Override
            public boolean checkIfHomePage() {
                return pageIndex == 1;
            }

            @Override
            public boolean checkIfLoadMoreData() {
                return !noMoreData;
            }
        });
        searchAdapter = new OrderListAdapter(getActivity(), this);
        listView.setAdapter(searchAdapter);
        emptyView = new OrderEmptyView(getActivity());
        listView.setEmptyView(emptyView);
        pageLoadingView = (PageLoadingView) view.findViewById(R.id.page_view);
        pageLoadingView.registerRefreshHandler(this);
        pageLoadingView.setContentView(listView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_account_allorder;
    }


    @Override
    public void onResumeLoad() {
        if (needRefresh) {
            needRefresh = false;
            // Passing true shows the page-level loading view before the request.
            reload(true);
        }
    }

    @Override
    public void onShow() {
        needRefresh = false;
        // Showing always reloads from page 1 with the loading view, and drops any pending flag.
        reload(true);
    }

    @Override
    public void onHide() {
        // Registers this fragment as the refresh and load-more listener. Unlike the order list, it
        // leaves the page view as it is.
        listView.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (host != null) {
                host.refresh();
                // Page 1 is requested without resetting noMoreData or showing the loading view.
                pageIndex = 1;
                requestSearch();
            }
        }
    }

    public void onEventErrorRefresh() {
        // Retry and pull-to-refresh pass false, so only the pull indicator shows progress. Login
        // and resume paths pass true.
        reload(false);
    }

    @Keep
    public void onEventLogin() {
        reload(true);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        reload(false);
    }

    private void reload(boolean showLoading) {
        // The loading check comes before showLoading, so a rejected reload never switches the page
        // view to loading.
        if (loading) {
            return;
        }
        if (showLoading) {
            pageLoadingView.showLoading();
        }
        pageIndex = 1;
        noMoreData = false;
        requestSearch();
    }

    private void requestSearch() {
        if (loading) {
            return;
        }
        // A request is made only while attached, since onRequestFinish casts the activity to
        // BaseActivity.
        if (getActivity() == null) {
            return;
        }
        loading = true;
        OrderListApi.requestOrderSearchLists(pageIndex, 10, keyword, new ApiBaseDelegate() {

            @Override
            public void onSessionFailure() {
                super.onSessionFailure();
                EventDispatcher.setLoginTarget(ProductSearchListInfoFragment.this);
            }

            @Override
            public void onRequestSuccess(Object dto) {
                RespOrderList respOrderList = (RespOrderList) dto;
                if (respOrderList.content != null) {
                    pageLoadingView.showContent();
                    MYRespOrderList order_list = respOrderList.content;
                    // A response lacking content or order_infos adds no rows. A response with
                    // content but no order_infos still switches to content.
                    if (order_list.order_infos != null) {
                        onSearchResultLoaded(order_list);
                    }
                }
            }

            @Override
            public void onRequestError(BaseDTO dto) {
                // With no rows, the search-empty text is shown with a blank header. With rows, a
                // toast appears only when page 1 failed, and the existing rows stay.
                if (searchAdapter.getItems().isEmpty()) {
                    emptyView.showEmpty(R.string.order_search_list_empoty, "");
                } else {
                    if (pageIndex == 1) {
                        DeviceUtils.showToastRes(R.string.request_error_hint);
                    }
                    searchAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNetworkFailure(Throwable e) {
                // A full-page network error appears only when nothing is listed yet. Otherwise the
                // rows stay and a toast is shown.
                if (searchAdapter.getItems().isEmpty()) {
                    pageLoadingView.showNetworkError();
                } else {
                    DeviceUtils.showToastRes(R.string.netwrok_error_hint);
                }
            }

            @Override
            public void onRequestFinish() {
                // loading is cleared only here and only while attached. This also ends the pull
                // animation and dismisses any activity loading dialog.
                if (getActivity() == null) {
                    return;
                }
                listView.onRefreshComplete();
                ((BaseActivity) getActivity()).dismissLoadingDialog();
                loading = false;
            }
        });
    }

    private void onSearchResultLoaded(MYRespOrderList orderList) {
        String orderWord = orderList.order_words;
        // Uses the page just fetched, before pageIndex++. It is true when order_infos is null or
        // when DeviceUtils.isWithinCapacity returns true for order_amount, that page and size 10.
        noMoreData = orderList.order_infos == null || DeviceUtils.isWithinCapacity(orderList.order_amount, pageIndex, 10);
        if (orderList.order_infos != null) {
            // Page 1 replaces earlier results and later pages append. For example, page 1 loads
            // and pageIndex becomes 2, so the next load-more asks for page 2.
            if (pageIndex == 1) {
                searchAdapter.getItems().clear();
            }
            searchAdapter.addOrders(orderList.order_infos);
            if (getActivity() != null) {
                searchAdapter.notifyDataSetChanged();
            }
            pageIndex++;
        }
        if (searchAdapter.isEmpty()) {
            // The server's order_words text is passed along with the empty message.
            emptyView.showEmpty(R.string.order_search_list_empoty, orderWord);
        }
    }

    @Override
    public void onLoadMore() {
        if (noMoreData) {
            return;
        }
        requestSearch();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pending reload runs only while visible. Otherwise the flag waits for onResumeLoad or a
        // later resume.
        if (isFragmentVisible()) {
            if (needRefresh) {
                needRefresh = false;
                reload(true);
            }
        }
    }

    @Override
    public void onRefresh2() {
        if (host != null) {
            host.refresh();
        }
        // Unlike the order list, no loading dialog is shown here. The page loading view from
        // reload(true) shows progress instead.
        reload(true);
    }

    public void markNeedRefresh() {
        // Only sets the flag. The reload happens on the next visible onResume or the next
        // onResumeLoad.
        needRefresh = true;
    }

    public void setHost(Refreshable host) {
        this.host = host;
    }

    public void setKeyword(String keyword) {
        // Stored only. It takes effect on the next request, which resumes from the current
        // pageIndex unless a reload resets it.
        this.keyword = keyword;
    }
}
