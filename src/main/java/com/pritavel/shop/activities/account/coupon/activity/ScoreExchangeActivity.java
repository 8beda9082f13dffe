/*
 * Lists coupons that can be exchanged for points for one sale item, with an optional banner above
 * the list and an empty-state footer below it. Pull-to-refresh, load-more and the loading view's
 * error retry all end in loadCoupons, where a loading flag lets only one request run at a time.
 * Each successful response replaces the whole list rather than appending to it. The same response
 * also sets banner visibility, the empty footer and the list background. The empty flag it sets
 * then gates the load-more path.
 */
package com.pritavel.shop.activities.account.coupon.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.MYBannerData;
import com.pritavel.pet.model.score.MYScoreCoupon;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshListView;
import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.descriptions.ScoreApi;
import com.pritavel.shop.api.dto.score.ScoreExchangeListDto;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.adapter.DataListAdapter;
import com.pritavel.shop.basemodule.uiwidget.banner.CommonBannerView;
import com.pritavel.shop.modules.widget.CommonHeader;
import com.pritavel.shop.modules.widget.PageLoadingView;
import com.pritavel.shop.score.ScoreExchangeHolder;

import java.util.ArrayList;

import app.device.DeviceUtils;

public class ScoreExchangeActivity extends BaseActivity {

    private CommonHeader header;

    private PullToRefreshListView listView;
    private PageLoadingView loadingView;

    private ExchangeCouponAdapter adapter;

    private CommonBannerView bannerView;
    private View emptyView;

    /**
     * Set before each request and cleared in onRequestFinish; while it is true, loadCoupons
     * returns at once.
     */
    private boolean loading;

    /**
     * Starts true, so load-more does nothing before the first response arrives.
     */
    private boolean empty = true;

    private String saleItemId;

    /**
     * When empty is true (no coupons in the last response, or nothing loaded yet), load-more does
     * nothing; otherwise it fetches the same full list again.
     */
    static void loadMoreIfNotEmpty(ScoreExchangeActivity activity) {
        if (!activity.empty) {
            activity.loadCoupons();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_exchange);
        // This is null if the launching intent did not set the extra; the value is passed
        // unchanged to the request.
        saleItemId = getIntent().getStringExtra("sale_item_id");
        header = (CommonHeader) findViewById(R.id.commonHeader);
        listView = (PullToRefreshListView) findViewById(R.id.list);
        listView.setPtrEnabled(true);
        View headerView = LayoutInflater.from(this).inflate(
                R.layout.layout_score_exchange_banner, null);
        bannerView = (CommonBannerView) headerView.findViewById(R.id.banner);
        bannerView.setItemSize(750, 300);
        listView.getRefreshableView().addHeaderView(headerView);
        adapter = new ExchangeCouponAdapter(this);
        listView.setAdapter(adapter);
        loadingView = (PageLoadingView) findViewById(R.id.page_view);
        loadingView.setContentView(listView);
        loadingView.subscribeRefreshEvent(this);
        // The headerView variable is reused for the footer layout; only its R.id.empty child is
        // toggled later, and it stays hidden until a response comes back empty.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_score_exchange_empty, null);
        emptyView = headerView.findViewById(R.id.empty);
        emptyView.setVisibility(View.GONE);
        listView.getRefreshableView().addFooterView(headerView);
        super.setupHeader();
        header.getTitleTextView().setText("积分换券");
        listView.setOnRefreshListener(new ExchangeRefreshListener(this));
        listView.setOnLoadMoreListener(new ExchangeLoadMoreListener(this));
        // The loading state shows until the first response; onRequestSuccess switches to the
        // content.
        loadingView.showLoading();
        loadCoupons();

    }

    @Override
    public void setupHeader() {
        super.setupHeader();
        header.getTitleTextView().setText("积分换券");
    }

    final void loadCoupons() {
        if (loading) {
            return;
        }
        loading = true;
        ScoreApi.convertByScoreLists(saleItemId, new ApiBaseDelegate() {

            @Override
            public void onRequestSuccess(Object response) {
                ScoreExchangeListDto dto = (ScoreExchangeListDto) response;
                ScoreExchangeListDto.ScoreCouponListData content = dto.content;
                // empty is true for a missing content object, a missing list or a zero-length
                // list; for example, content whose coupon_list has size 0 gives true.
                empty = (content == null
                        || content.coupon_list == null
                        || content.coupon_list.isEmpty());
                loadingView.showContent();
                // content can be null here, so the banner is read through a null check; a null or
                // empty banner list hides the banner view.
                ArrayList<MYBannerData> banner = content == null ? null : content.banner;
                if (banner == null || banner.isEmpty()) {
                    bannerView.setVisibility(View.GONE);
                } else {
                    bannerView.updateBanners(dto.content.banner);
                    bannerView.setVisibility(View.VISIBLE);
                }
                if (!empty) {
                    // Old items are cleared first, so each response replaces the list instead of
                    // adding to it.
                    adapter.getItems().clear();
                    adapter.appendUnique(content.coupon_list);
                    emptyView.setVisibility(View.GONE);
                    // The page background colour is used while items exist; the empty branch
                    // switches to white behind the empty footer.
                    listView.getRefreshableView().setBackgroundResource(R.color.bg_page);
                } else {
                    adapter.getItems().clear();
                    // The list is notified after the clear so the old rows go away, because no new
                    // items follow in this branch.
                    adapter.notifyDataSetChanged();
                    emptyView.setVisibility(View.VISIBLE);
                    listView.getRefreshableView().setBackgroundResource(R.color.white);
                }
            }

            @Override
            public void onNetworkFailure(Throwable e) {
                // With no items shown, the full-page network error replaces the list; with items
                // already shown, only a toast appears and the old list stays.
                if (adapter.getItems().isEmpty()) {
                    loadingView.showNetworkError();
                } else {
                    DeviceUtils.showToastRes(R.string.netwrok_error_hint);
                }
            }

            @Override
            public void onRequestError(BaseDTO dto) {
                // This uses the same split as a network failure: a full-page error when nothing is
                // listed, otherwise the base delegate's handling.
                if (adapter.getItems().isEmpty()) {
                    loadingView.showNetworkError();
                } else {
                    super.onRequestError(dto);
                }
            }

            @Override
            public void onRequestFinish() {
                // loading is cleared only here; if this callback never ran, every later
                // loadCoupons call would return early.
                listView.onRefreshComplete();
                loading = false;
            }

            @Override
            public void onSessionFailure() {
                super.onSessionFailure();
                // This runs after the base session handling and shows the network error view
                // whether or not items are listed.
                loadingView.showNetworkError();
            }
        });
    }

    // Looked up by name for error-refresh events of the loading view
    private void onEventErrorRefresh() {
        // empty is cleared before retrying, which re-enables load-more until the new response sets
        // it again.
        empty = false;
        loadCoupons();
    }

    /**
     * Each row keeps a ScoreExchangeHolder in its view tag; a recycled view keeps its holder and
     * is only rebound to the item at its new position.
     */
    public class ExchangeCouponAdapter extends DataListAdapter {
        private Context context;

        public ExchangeCouponAdapter(Context context) {
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                ScoreExchangeHolder holder = new ScoreExchangeHolder(context);
                convertView = holder.getView();
                convertView.setTag(holder);
            }
            ScoreExchangeHolder holder = (ScoreExchangeHolder) convertView.getTag();
            holder.bind((MYScoreCoupon) getItem(position));
            return convertView;
        }
    }
}
