/*
 * One reusable list row that can show any of three kinds of entry: a child-order header, a product
 * line, or the parent order's action bar. All three sub-holders are built once over the same
 * inflated view. bind hides every section, then shows and fills only the one matching the data's
 * runtime type. OrderListAdapter then calls setPosition, which sets the split bar last.
 */
package com.pritavel.shop.order.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.order.MYOrderInfos;
import com.pritavel.pet.model.order.MYOrderProductInfo;
import com.pritavel.pet.model.order.MYOrder_child_infos;
import com.pritavel.pet.uiwidget.SplitBar;
import com.pritavel.shop.R;

@SuppressLint("InflateParams")
public class OrderItemHolder {
    private Activity activity;

    private View view;
    private View headerView;
    private View bottomView;
    private View productView;
    private SplitBar splitBar;
    private View bottomBar;

    private OrderHeaderHolder headerHolder;
    private OrderActionsHolder orderHolder;
    private OrderProductItemHolder productHolder;

    public OrderItemHolder(Activity activity) {
        this.activity = activity;
        // The three holders below look up their views inside this single layout, so it must
        // contain every section.
        view = LayoutInflater.from(this.activity).inflate(R.layout.orderlist_item, null);
        headerView = view.findViewById(R.id.order_header);
        bottomView = view.findViewById(R.id.orderlist_item_bottom);
        productView = view.findViewById(R.id.order_product);
        splitBar = (SplitBar) view.findViewById(R.id.topBar);
        bottomBar = view.findViewById(R.id.bottomBar);

        headerHolder = new OrderHeaderHolder(view);
        orderHolder = new OrderActionsHolder(this.activity, view);
        productHolder = new OrderProductItemHolder(view);

    }

    /**
     * Data of any other type changes nothing, so the row stays as it was last bound.
     */
    public void bind(MYData data) {
        if (data instanceof MYOrderInfos) {
            // Each branch hides all sections first because rows are recycled. Without this, a row
            // that showed a product could keep that section visible when rebound as a header.
            hideSections();
            bottomView.setVisibility(View.VISIBLE);
            orderHolder.bind((MYOrderInfos) data);
            bottomBar.setVisibility(View.VISIBLE);
        } else if (data instanceof MYOrder_child_infos) {
            MYOrder_child_infos item = (MYOrder_child_infos) data;
            hideSections();
            headerView.setVisibility(View.VISIBLE);
            headerHolder.bind(item);
            // div is true only for the first child of each parent order, so only that header asks
            // for the bar.
            splitBar.setVisibility(item.div ? View.VISIBLE:View.GONE);
            splitBar.setShowMode(SplitBar.SplitBarMode.top_mid);
            bottomBar.setVisibility(View.GONE);
        } else if (data instanceof MYOrderProductInfo) {
            hideSections();
            productView.setVisibility(View.VISIBLE);
            productHolder.bind((MYOrderProductInfo) data);
            bottomBar.setVisibility(View.GONE);
        }
    }

    private void hideSections() {
        headerView.setVisibility(View.GONE);
        productView.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
    }

    public void setCallback(OrderItemCallback orderItemCallback) {
        orderHolder.setListener(orderItemCallback);
    }

    public View getView() {
        return view;
    }

    /**
     * Position 0 shows the bar in middle mode, and any other position hides it. Because the
     * adapter calls this after bind, this call sets the bar's final visibility.
     */
    public void setPosition(int postion){
        splitBar.setVisibility(postion == 0? View.VISIBLE : View.GONE);
        splitBar.setShowMode(SplitBar.SplitBarMode.middle);
    }

    /**
     * Reaches the action holder through setCallback. onRefresh2 is the hook used to ask the list's
     * owner to reload.
     */
    public interface OrderItemCallback {
        void onRefresh2();
    }
}
