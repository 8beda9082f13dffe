/*
 * Shows a paged list of the user's free-delivery coupons, using the same flow as the regular
 * coupon list. initView reads the coupon type from a "type" fragment argument, which the caller
 * must set because no factory method is shown here. initListener sends refresh and load-more to
 * loadFreeDeliveryCoupons, and loadData restarts at page 1. page, loading and hasMore are shared
 * between the list callbacks and the request delegate, and loading stops requests from
 * overlapping.
 */
package com.pritavel.shop.activities.account.coupon.fragment;

import android.content.Context;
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
import com.pritavel.shop.api.dto.shoppcart.CouponFreeListDto;
import com.pritavel.shop.basemodule.adapter.DataListAdapter;
import com.pritavel.shop.basemodule.fragment.BaseFragment;
import com.pritavel.shop.score.FreeCouponHolder;
import com.pritavel.shop.modules.widget.PageLoadingView;

import app.device.DeviceUtils;

public class FreeDeliveryListFragment extends BaseFragment {
    private PullToRefreshListView couponListView;
    private PageLoadingView pageLoadingView;

    private FreeDeliveryListAdapter adapter;
    private CouponApi.CouponType couponType;
    /**
     * Page sent with the next request. A successful response advances it only when hasMore ends up
     * false.
     */
    private int page = 1;
    /**
     * Held true from request start until onRequestFinish, so refresh and load-more ignore taps
     * while a request is running.
     */
    private boolean loading;
    /**
     * Set from DeviceUtils.isWithinCapacity after each success. A false value allows the next page
     * to load and moves page forward.
     */
    private boolean hasMore = true;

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
                // Load-more is offered while hasMore is false, matching the check in
                // loadNextPageIfReady.
                return !hasMore;
            }
        });
        pageLoadingView.setContentView(couponListView);
        // Lets PageLoadingView forward its refresh event to this fragment, for example from the
        // error view.
        pageLoadingView.subscribeRefreshEvent(this);

        adapter = new FreeDeliveryListAdapter(getActivity());
        couponListView.setAdapter(adapter);

        // getArguments must contain a serializable CouponType under "type"; it is passed to every
        // request.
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
                // Going back to page 1 makes the response clear old items. Clearing hasMore lets
                // that response set paging from scratch.
                page = 1;
                hasMore = false;
                loadFreeDeliveryCoupons();
            }
        });
        couponListView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPageIfReady();
            }
        });
        // Keeps the loading view up until the first response chooses content, empty or error.
        pageLoadingView.showLoadingView();
    }

    @Override
    public void loadData() {
        // Only page is reset; hasMore is left as the last response set it.
        page = 1;
        loadFreeDeliveryCoupons();
    }

    private void loadNextPageIfReady() {
        // Overlapping calls are stopped by the loading check in loadFreeDeliveryCoupons.
        if (!hasMore)
            loadFreeDeliveryCoupons();
    }

    private void loadFreeDeliveryCoupons() {
        if (loading)
            return;
        loading = true;
        CouponApi.getListUserAllFreeEmailCoupon(couponType, page, new ApiBaseDelegate<CouponFreeListDto>() {
            @Override
            public void onRequestSuccess(CouponFreeListDto dto) {
                CouponFreeListDto.CouponList couponList = dto.content;

                pageLoadingView.showContentView();
                // Null content gives true, which blocks later pages; otherwise the total, current
                // page and a page size of 20 decide the flag.
                hasMore = (dto.content == null) ? true : DeviceUtils.isWithinCapacity(dto.content.total, page, 20);

                if (page == 1) {//首页时清空
                    adapter.getItems().clear();
                }
                if (couponList != null) {
                    // New items come from free_coupon_list and are appended without duplicates
                    // after any rows kept from earlier pages.
                    adapter.appendUnique(couponList.free_coupon_list);
                }
                // Example: if page 3 succeeds with the flag false, page becomes 4 for the next
                // load-more. If the flag is true, page stays at 3.
                if (!hasMore)
                    page++;

                // Tested after appending, so a first page with no items, or no content at all,
                // shows the empty view.
                if (adapter.isEmpty()) {
                    pageLoadingView.showEmptyView();
                }
            }

            @Override
            public void onNetworkFailure(Throwable error) {
                // An empty list turns into the full error view; otherwise a toast keeps the loaded
                // rows on screen.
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
                    // When rows are already visible, the base delegate's error handling applies.
                    super.onRequestError(dto);
                }
            }

            @Override
            public void onRequestFinish() {
                // Called after every outcome, so the refresh indicator ends and the loading lock
                // is released.
                couponListView.onRefreshComplete();
                loading = false;
            }

            @Override
            public void onSessionFailure() {
                super.onSessionFailure();
                // Shows the error view after the base session handling, whatever rows are present.
                pageLoadingView.showNetworkErrorView();
            }
        });
    }

    public class FreeDeliveryListAdapter extends DataListAdapter {
        private Context context;

        public FreeDeliveryListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Creates a FreeCouponHolder only for a new row and stores it in the tag, so recycled
            // rows rebind without creating a new holder.
            if (convertView == null) {
                FreeCouponHolder holder = new FreeCouponHolder(context);
                View view = holder.getView();
                view.setTag(holder);
                convertView = view;
            }
            ((FreeCouponHolder)convertView.getTag()).bind((MYCouPonInfo) getItem(position));
            return convertView;
        }
    }
}
