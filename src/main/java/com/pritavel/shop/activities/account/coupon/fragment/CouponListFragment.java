/*
 * Shows a paged list of the user's coupons for the coupon type passed in through the fragment
 * arguments. initView wires up the pull-to-refresh list, the PageLoadingView around it and the
 * adapter. initListener connects pull-down refresh and load-more to loadCoupons, and loadData
 * starts again from page 1. The fields page, loading and hasMore are shared by the list callbacks
 * and the request delegate. loading blocks a second request until onRequestFinish clears it.
 */
package com.pritavel.shop.activities.account.coupon.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.shoppcart.MYCouPonInfo;
import com.pritavel.pet.uiwidget.ptr.OnLoadMoreListener;
import com.pritavel.pet.uiwidget.ptr.OnLoadMoreViewHandlerListener;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshBase;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshListView;
import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.descriptions.CouponApi;
import com.pritavel.shop.api.dto.shoppcart.CouponListDto;
import com.pritavel.shop.basemodule.adapter.DataListAdapter;
import com.pritavel.shop.basemodule.fragment.BaseFragment;
import com.pritavel.shop.score.CouponHolder;
import com.pritavel.shop.modules.widget.PageLoadingView;

import app.device.DeviceUtils;

public class CouponListFragment extends BaseFragment {
    private PullToRefreshListView couponListView;
    private PageLoadingView pageLoadingView;

    private CouponListAdapter adapter;
    private CouponApi.CouponType couponType;
    /**
     * Next page to request, starting at 1. It moves on only after a success that leaves hasMore
     * false, so a failed request asks for the same page again.
     */
    private int page = 1;
    /**
     * True from the start of a request until onRequestFinish, so refresh and load-more are ignored
     * while one is running.
     */
    private boolean loading;
    /**
     * Recomputed from DeviceUtils.isWithinCapacity after each success. While it is false,
     * load-more may fetch and page advances; while it is true, no further page is requested.
     */
    private boolean hasMore = true;

    /**
     * Stores the type under the "type" key, which initView reads back and loadCoupons sends to the
     * API.
     */
    public static CouponListFragment newInstance(CouponApi.CouponType id) {
        CouponListFragment fragment = new CouponListFragment();
        Bundle args = new Bundle();
        args.putSerializable("type", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View v) {
        couponListView = (PullToRefreshListView) v.findViewById(R.id.list);
        pageLoadingView = (PageLoadingView) v.findViewById(R.id.page_view);

        couponListView.setPtrEnabled(true);
        couponListView.setOnLoadViewHandler(new OnLoadMoreViewHandlerListener() {
            @Override
            public boolean checkIfHomePage() {
                return page == 1;
            }

            @Override
            public boolean checkIfLoadMoreData() {
                // The list widget is told more data can load exactly when hasMore is false, which
                // is the same condition loadNextPageIfReady checks.
                return !hasMore;
            }
        });
        // PageLoadingView switches between this list and its loading, empty and error states.
        // Subscribing this fragment lets that view's refresh event reach it.
        pageLoadingView.setContentView(couponListView);
        pageLoadingView.subscribeRefreshEvent(this);

        adapter = new CouponListAdapter(getActivity());
        couponListView.setAdapter(adapter);

        couponType = (CouponApi.CouponType) getArguments().getSerializable("type");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coupon_list;
    }

    @Override
    public void initListener() {
        couponListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (loading)
                    return;
                // Starts again from page 1 and clears hasMore, so the first-page response decides
                // paging anew; because page is 1, that response also clears the old items.
                page = 1;
                hasMore = false;
                loadCoupons();
            }
        });
        couponListView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPageIfReady();
            }
        });
        // The loading state stays until the first response switches the view to content, empty or
        // error.
        pageLoadingView.showLoadingView();
    }

    @Override
    public void loadData() {
        // Only page is reset here; hasMore keeps its last value until the response recomputes it.
        page = 1;
        loadCoupons();
    }

    private void loadNextPageIfReady() {
        // The loading guard inside loadCoupons covers overlapping load-more calls.
        if (!hasMore)
            loadCoupons();
    }

    private void loadCoupons() {
        if (loading)
            return;
        loading = true;
        CouponApi.getListUserAllCoupon(couponType, page, new ApiBaseDelegate<CouponListDto>() {
            @Override
            public void onRequestSuccess(CouponListDto dto) {
                CouponListDto.CouponList couponList = dto.content;

                pageLoadingView.showContentView();
                // Missing content sets the flag true, which stops paging. Otherwise the flag comes
                // from the server total, the current page and a page size of 20.
                hasMore = (dto.content == null) ? true : DeviceUtils.isWithinCapacity(dto.content.total, page, 20);

                if (page == 1) {//首页时清空
                    adapter.getItems().clear();
                }
                if (couponList != null) {
                    // appendUnique adds this page after the items already kept; getView later
                    // casts each item to MYCouPonInfo.
                    adapter.appendUnique(couponList.coupon_lists);
                }
                // Example: page 1 arrives with the flag false, so page becomes 2 and the next
                // load-more requests page 2. If the flag is true, page stays at 1.
                if (!hasMore)
                    page++;

                // Checked after appending, so an empty or missing first page shows the empty view
                // rather than a blank list.
                if (adapter.isEmpty()) {
                    pageLoadingView.showEmptyView();
                }
            }

            @Override
            public void onNetworkFailure(Throwable error) {
                // With nothing on screen, the whole page switches to the error view. With items
                // already shown, only a toast appears and the items stay visible.
                if (adapter.getItems().isEmpty()) {
                    pageLoadingView.showNetworkErrorView();
                } else {
                    DeviceUtils.showToastRes(R.string.netwrok_error_hint);
                }
            }

            @Override
            public void onRequestError(BaseDTO dto) {
                if (adapter.getItems().isEmpty()) {
                    pageLoadingView.showNetworkErrorView();
                } else {
                    // With rows already shown, the base delegate handles the error as it normally
                    // would.
                    super.onRequestError(dto);
                }
            }

            @Override
            public void onRequestFinish() {
                // Runs whether the request succeeds or fails, so the pull indicator stops and
                // loading is released either way.
                couponListView.onRefreshComplete();
                loading = false;
            }

            @Override
            public void onSessionFailure() {
                super.onSessionFailure();
                // Unlike the other failures, a session failure shows the error view even when
                // items are already listed.
                pageLoadingView.showNetworkErrorView();
            }
        });
    }

    public class CouponListAdapter extends DataListAdapter {
        private Context context;

        public CouponListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A CouponHolder is created only when no recycled row is passed in, and it is kept as
            // the view's tag. Recycled rows reuse their holder and just rebind the item at this
            // position.
            if (convertView == null) {
                CouponHolder holder = new CouponHolder(context);
                View view = holder.getView();
                view.setTag(holder);
                convertView = view;
            }
            ((CouponHolder)convertView.getTag()).bind((MYCouPonInfo) getItem(position));
            return convertView;
        }
    }
}
