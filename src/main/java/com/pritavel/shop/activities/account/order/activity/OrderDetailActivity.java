/*
 * Shows an order's details as one list: the response header first, then each product, then the
 * order info as the footer. The order code comes from the CODE extra, and the detail is requested
 * in onCreate and again in every onResume. Each successful response with full data replaces the
 * list contents. On errors, a full error page appears only while the list is empty; otherwise a
 * toast or the default error handling runs and the current rows stay.
 */
package com.pritavel.shop.activities.account.order.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.order.MYOrderProductInfo;
import com.pritavel.pet.model.order.MYOrder_child_infos;
import com.pritavel.pet.model.order.MYRespOrderDetail;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshListView;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.order.uiwidget.OrderDetailFooterItem;
import com.pritavel.shop.activities.account.order.uiwidget.OrderDetailHeaderItem;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.descriptions.OrderDetailApi;
import com.pritavel.shop.api.dto.order.RespOrderDetail;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.adapter.DataListAdapter;
import com.pritavel.shop.order.widget.OrderDetailProductHolder;
import com.pritavel.shop.modules.widget.CommonHeader;
import com.pritavel.shop.modules.widget.PageLoadingView;

import app.device.DeviceUtils;

public class OrderDetailActivity extends BaseActivity {

    /**
     * Order code from the intent; setItems also copies it onto every product row.
     */
    private String code;
    private CommonHeader headerView;
    private PullToRefreshListView listView;
    private OrderDetailAdapter adapter;
    private PageLoadingView pageLoadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_order_detail);
        code = getIntent().getStringExtra("CODE");
        headerView = (CommonHeader) findViewById(R.id.commonHeader);
        listView = (PullToRefreshListView) findViewById(R.id.list);
        pageLoadingView = (PageLoadingView) findViewById(R.id.page_view);
        pageLoadingView.setContentView(listView);
        pageLoadingView.registerErrorRefresh(this);
        adapter = new OrderDetailAdapter(this);
        listView.setAdapter(adapter);

        super.setupHeader();
        headerView.getTitleTextView().setText(R.string.order_detail_header);

        pageLoadingView.showLoading();
        requestOrderDetail();
    }

    @Override
    public void setupHeader() {
        super.setupHeader();
        headerView.getTitleTextView().setText(R.string.order_detail_header);
    }

    private void requestOrderDetail() {//获取订单详情
        OrderDetailApi.requestOrderDetail(code, new ApiBaseDelegate() {
            @Override
            public void onRequestSuccess(Object response) {
                RespOrderDetail orderDetail = (RespOrderDetail) response;
                // Content is shown before the null checks, so a response missing content, order
                // info or item list leaves the previous rows, or an empty list, visible.
                pageLoadingView.showContent();
                if (orderDetail.content == null ||
                        orderDetail.content.order_info == null ||
                        orderDetail.content.order_info.itemInfos == null) return;
                // Old rows are cleared first, so each refresh replaces the list instead of
                // appending to it.
                adapter.getItems().clear();
                adapter.setItems(orderDetail);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onNetworkFailure(Throwable error) {
                // An empty list means nothing has loaded yet, so a full error page replaces it;
                // with rows present, only a toast appears.
                if (adapter.getItems().isEmpty()) {
                    pageLoadingView.showNetworkError();
                } else {
                    DeviceUtils.showToastRes(R.string.netwrok_error_hint);
                }
            }

            @Override
            public void onRequestError(BaseDTO errorDTO) {
                if (adapter.getItems().isEmpty()) {
                    pageLoadingView.showNetworkError();
                } else {
                    super.onRequestError(errorDTO);
                }
            }

            @Override
            public void onRequestFinish() { listView.onRefreshComplete(); }
        });
    }

    public void onEventErrorRefresh() {
        requestOrderDetail();
    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate on first start, and the detail is requested
        // again each time the screen returns to the front.
        super.onResume();
        requestOrderDetail();
    }

    public class OrderDetailAdapter extends DataListAdapter {
        private Context context;

        public OrderDetailAdapter(Context context) { this.context = context; }

        @Override
        public int getItemViewType(int position) {
            // Maps row classes to view types: 0 for the header, 1 for a product, 2 for the footer.
            // Any other object falls back to 0, and getView then casts it to the header type.
            Object item = getItem(position);
            if (item instanceof MYRespOrderDetail) {
                return 0;
            } else if (item instanceof MYOrderProductInfo) {
                return 1;
            } else if (item instanceof MYOrder_child_infos) {
                return 2;
            }
            return 0;
        }

        @Override
        public int getViewTypeCount() { return 3; }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            if (convertView == null) {
                switch (type) {
                    case 0:
                        convertView = new OrderDetailHeaderItem(context);
                        break;
                    case 1:
                        // The product holder is created once per view and kept as its tag, so
                        // recycled views reuse it.
                        OrderDetailProductHolder holder = new OrderDetailProductHolder(context);
                        holder.getView().setTag(holder);
                        convertView = holder.getView();
                        break;
                    case 2:
                        convertView = new OrderDetailFooterItem(context);
                        break;
                }
            }

            switch (type) {
                case 0:
                    MYRespOrderDetail detail = (MYRespOrderDetail) getItem(position);
                    ((OrderDetailHeaderItem) convertView).setData(detail);
                    break;
                case 1:
                    MYOrderProductInfo info = (MYOrderProductInfo) getItem(position);
                    OrderDetailProductHolder holder = (OrderDetailProductHolder) convertView.getTag();
                    holder.bind(info);
                    // Tax display is switched on after each bind.
                    holder.setShowTax(true);
                    break;
                case 2:
                    MYOrder_child_infos child = (MYOrder_child_infos) getItem(position);
                    ((OrderDetailFooterItem) convertView).setData(child);
                    break;
            }
            return convertView;
        }

        /**
         * Builds rows in order: the detail object, its products, then order_info as the footer;
         * for example, two products give four rows. A null content adds nothing, and order_info
         * and itemInfos must be non-null, which the success callback checks first.
         */
        public void setItems(RespOrderDetail orderDetail) {
            MYRespOrderDetail respOrderDetail = orderDetail.content;
            if (respOrderDetail == null) return;
            getItems().add(respOrderDetail);

            for (int i = 0; i < respOrderDetail.order_info.itemInfos.size(); i++) {
                // Each product is tagged with this screen's order code before it is added.
                respOrderDetail.order_info.itemInfos.get(i).order_code = code;
            }

            getItems().addAll(respOrderDetail.order_info.itemInfos);
            getItems().add(respOrderDetail.order_info);
        }

    }
}
