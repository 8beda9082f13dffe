/*
 * Pages through the user's orders for one status tab, 10 per request, into a pull-to-refresh list
 * with a header line and a status-specific empty view. newInstance stores the status in the
 * arguments and initView reads it back. reload resets paging and calls requestOrders, whose
 * success callback feeds onOrderListLoaded. pageIndex, loading and noMoreData are shared by the
 * request path, onLoadMore and the list's footer checks, and loading blocks a second request until
 * onRequestFinish clears it. markNeedRefresh defers a reload to a later resume, and setHost
 * supplies the Refreshable that is refreshed alongside this list.
 */
package com.pritavel.shop.activities.account.order.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.eventbus.EventDispatcher;
import com.pritavel.pet.model.order.MYOrderInfos;
import com.pritavel.pet.model.order.MYRespOrderList;
import com.pritavel.pet.uiwidget.ptr.OnLoadMoreListener;
import com.pritavel.pet.uiwidget.ptr.OnLoadMoreViewHandlerListener;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshBase;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshListView;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.order.activity.Refreshable;
import com.pritavel.shop.activities.account.order.uiwidget.OrderEmptyView;
import com.pritavel.shop.activities.account.order.uiwidget.OrderHeaderView;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.descriptions.OrderListApi;
import com.pritavel.shop.api.descriptions.OrderListApi.OrderListTypeStatus;
import com.pritavel.shop.api.dto.order.RespOrderList;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.fragment.BaseFragment;
import com.pritavel.shop.orderlist.adapter.OrderListAdapter;
import com.pritavel.shop.order.widget.OrderItemHolder;
import com.pritavel.shop.modules.widget.PageLoadingView;

import app.device.DeviceUtils;

import java.util.List;

public class ProductOrderListInfoFragment extends BaseFragment implements OrderItemHolder.OrderItemCallback, PullToRefreshBase.OnRefreshListener<ListView>, OnLoadMoreListener {
    private Refreshable host;
    private PullToRefreshListView listView;
    private OrderListAdapter orderAdapter;
    /**
     * The next page to request, starting at 1. onOrderListLoaded advances it after each loaded
     * page, so a value of 1 means no page has landed since the last reset.
     */
    private int pageIndex = 1;
    /**
     * loading stops overlapping requests, noMoreData stops onLoadMore, and needRefresh is set by
     * markNeedRefresh and consumed on resume.
     */
    private boolean loading, noMoreData, needRefresh;
    private OrderListApi.OrderListTypeStatus statusType;
    private OrderEmptyView emptyView;
    private PageLoadingView pageLoadingView;
    private OrderHeaderView headerView;

    public static ProductOrderListInfoFragment newInstance(OrderListApi.OrderListTypeStatus type) {
        ProductOrderListInfoFragment fragment = new ProductOrderListInfoFragment();
        Bundle args = new Bundle();
        // The status travels as a Serializable under the key "type", and initView reads it back
        // with the same key.
        args.putSerializable("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.mOrderList);
        listView.setPtrEnabled(true);
        // The list asks these callbacks whether it is on the first page and whether more data may
        // follow. Both read the paging fields at the moment they are asked.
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
        headerView = new OrderHeaderView(getActivity());
        listView.addHeaderView(headerView);
        orderAdapter = new OrderListAdapter(getActivity(), this);
        listView.setAdapter(orderAdapter);

        emptyView = new OrderEmptyView(getActivity());
        listView.setEmptyView(emptyView);

        pageLoadingView = (PageLoadingView) view.findViewById(R.id.page_view);
        pageLoadingView.registerRefreshHandler(this);
        pageLoadingView.setContentView(listView);

        // If the argument is absent, statusType stays null and requestOrders falls back to all.
        statusType = (OrderListApi.OrderListTypeStatus) getArguments().getSerializable("type");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_account_allorder;
    }

    @Override
    public void onResumeLoad() {
        if (needRefresh) {
            needRefresh = false;
            reload();
        }
    }

    @Override
    public void onShow() {
        // Becoming visible always reloads from page 1 and clears any pending flag, so the next
        // resume does not reload a second time.
        needRefresh = false;
        reload();
    }

    @Override
    public void onHide() {
        // Registers this fragment as the refresh and load-more listener and puts the page view
        // back into its loading state.
        listView.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);
        pageLoadingView.showLoading();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return with a host set triggers this. Page 1 is requested directly,
        // without the noMoreData reset that reload performs.
        if (resultCode == Activity.RESULT_OK) {
            if (host != null) {
                host.refresh();
                pageIndex = 1;
                requestOrders();
            }
        }
    }

    public void onEventErrorRefresh() {
        reload();
    }

    public void onEventLogin() {
        reload();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // reload also checks loading, so a pull during an active request does nothing.
        if (loading) return;
        reload();
    }

    /**
     * pageIndex and noMoreData are reset before the request so the next success replaces the rows
     * instead of appending.
     */
    private void reload() {
        if (loading) return;
        pageIndex = 1;
        noMoreData = false;
        requestOrders();
    }

    private void requestOrders() {
        if (loading) {
            return;
        }
        // A request is made only while attached, since onRequestFinish casts the activity to
        // BaseActivity.
        if (getActivity() == null) {
            return;
        }
        loading = true;
        if (statusType == null) {
            statusType = OrderListTypeStatus.all;
        }
        // statusType.ordinal() is sent as the status code, so the enum's declaration order is part
        // of the request.
        OrderListApi.requestOrderList(pageIndex, 10, statusType.ordinal(), new ApiBaseDelegate() {

            @Override
            public void onSessionFailure() {
                super.onSessionFailure();
                // Registers this fragment with EventDispatcher as the login target. onEventLogin
                // reloads from page 1.
                EventDispatcher.setLoginTarget(ProductOrderListInfoFragment.this);
            }

            @Override
            public void onRequestSuccess(Object dto) {
                RespOrderList respOrderList = (RespOrderList) dto;
                // A response lacking content or order_infos changes no rows. A response with
                // content but no order_infos still switches the page view to content.
                if (respOrderList.content != null) {
                    pageLoadingView.showContent();
                    MYRespOrderList order_list = respOrderList.content;
                    if (order_list.order_infos != null) {
                        onOrderListLoaded(order_list);
                    }
                }
            }

            @Override
            public void onRequestError(BaseDTO dto) {
                // With no rows, the all-orders empty text is shown with a blank header, whatever
                // the tab. With rows, a toast appears only when page 1 failed, and the existing
                // rows stay.
                if (orderAdapter.getItems().isEmpty()) {
                    emptyView.showEmpty(R.string.quanmpty, "");
                } else {
                    if (pageIndex == 1) {
                        DeviceUtils.showToastRes(R.string.request_error_hint);
                    }
                    orderAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNetworkFailure(Throwable e) {
                // A full-page network error appears only when nothing is listed yet. Otherwise the
                // rows stay and a toast is shown.
                if (orderAdapter.getItems().isEmpty()) {
                    pageLoadingView.showNetworkError();
                } else {
                    DeviceUtils.showToastRes(R.string.netwrok_error_hint);
                }
            }

            @Override
            public void onRequestFinish() {
                // loading is cleared only here and only while attached. This also ends the pull
                // animation and dismisses the dialog that onRefresh2 shows.
                if (getActivity() == null) {
                    return;
                }
                listView.onRefreshComplete();
                ((BaseActivity) getActivity()).dismissLoadingDialog();
                loading = false;
            }
        });
    }

    private void onOrderListLoaded(MYRespOrderList orderList) {
        String orderWord = orderList.order_words;
        // Computed before pageIndex++, so it uses the page just fetched: true when order_infos is
        // null or when DeviceUtils.isWithinCapacity returns true for the total order_amount, that
        // page and page size 10.
        noMoreData = orderList.order_infos == null || DeviceUtils.isWithinCapacity(orderList.order_amount, pageIndex, 10);
        List<MYOrderInfos> ordersList = orderList.order_infos;

        if (ordersList != null && ordersList.size() >= 0) {
            headerView.setText(orderWord);
            // Page 1 replaces the rows and later pages append. For example, after reload, page 1
            // clears, adds and sets pageIndex to 2. A load-more then requests page 2 and appends.
            if (pageIndex == 1) {
                orderAdapter.getItems().clear();
            }
            orderAdapter.addOrders(orderList.order_infos);
            if (getActivity() != null) {
                orderAdapter.notifyDataSetChanged();
            }
            pageIndex++;
        }
        // The empty text depends on the tab. A status outside these five leaves the empty view as
        // it was.
        if (orderAdapter.isEmpty()) {
            if (statusType == OrderListTypeStatus.all) {
                emptyView.showEmpty(R.string.quanmpty, orderWord);
            } else if (statusType == OrderListTypeStatus.noPay) {
                emptyView.showEmpty(R.string.daiempty, orderWord);
            } else if (statusType == OrderListTypeStatus.noDeliver) {
                emptyView.showEmpty(R.string.non_delivery_empty, orderWord);
            } else if (statusType == OrderListTypeStatus.delivered) {
                emptyView.showEmpty(R.string.shippedmpty, orderWord);
            } else if (statusType == OrderListTypeStatus.complete) {
                emptyView.showEmpty(R.string.finish_order_empty, orderWord);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more is ignored once the last page is reached. requestOrders itself rejects calls
        // while one is in flight.
        if (noMoreData) {
            return;
        }
        requestOrders();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pending reload runs only while visible. Otherwise the flag waits for onResumeLoad or a
        // later resume.
        if (isFragmentVisible()) {
            if (needRefresh) {
                needRefresh = false;
                reload();
            }
        }
    }

    @Override
    public void onRefresh2() {
        // The host is refreshed and the activity's loading dialog is shown before reloading.
        // onRequestFinish dismisses the dialog when the request ends.
        if (host != null) {
            host.refresh();
        }
        ((BaseActivity) getActivity()).showLoadingDialog();
        reload();
    }

    public void markNeedRefresh() {
        // Only sets the flag. The reload happens on the next visible onResume or the next
        // onResumeLoad.
        needRefresh = true;
    }

    public void setHost(Refreshable host) {
        this.host = host;
    }
}
