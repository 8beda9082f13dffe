/*
 * Fills the header row of one child order inside an already inflated list item. A click on that
 * header opens the order's detail screen. bind stores the order that onClick later reads, so bind
 * must run before any click.
 */
package com.pritavel.shop.order.widget;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.pritavel.pet.model.order.MYOrder_child_infos;
import com.pritavel.shop.R;
import com.pritavel.shop.basemodule.router.ActivityNavigator;

@SuppressLint("InflateParams")
public class OrderHeaderHolder implements View.OnClickListener {
    private View header;
    private TextView stateText;
    private TextView codeText;
    private TextView codeLabel;
    private TextView timeText;
    private TextView typeBadge;

    private MYOrder_child_infos orderInfo;
    private View view;


    /**
     * The given view must contain every id looked up here, since this holder inflates nothing
     * itself.
     */
    public OrderHeaderHolder(View view) {
        this.view = view;
        header = this.view.findViewById(R.id.order_header);
        stateText = (TextView) this.view.findViewById(R.id.orderState);
        codeLabel = (TextView) this.view.findViewById(R.id.orderlist_tv_order_code_text);
        codeText = (TextView) this.view.findViewById(R.id.orderlist_tv_order_code);
        timeText = (TextView) this.view.findViewById(R.id.orderlist_tv_time);
        typeBadge = (TextView) this.view.findViewById(R.id.type);

        header.setOnClickListener(this);
    }

    public void bind(MYOrder_child_infos data) {
        orderInfo = data;
        // if_split is nullable. Only a value of exactly 1 picks the child-code label, while null,
        // 0 or 2 keep the plain order-code label.
        codeLabel.setText(orderInfo.if_split == null || orderInfo.if_split != 1 ? R.string.order_code_text : R.string.child_code);
        stateText.setText(orderInfo.status_name);
        codeText.setText(orderInfo.order_code);
        timeText.setText(orderInfo.order_time);
        // An order_type of 2 selects the alternate badge background. Any other value uses the
        // default shape.
        typeBadge.setBackgroundResource(2 == orderInfo.order_type ? R.drawable.bg_orderlist_item_product_type_shape_replace : R.drawable.bg_orderlist_item_product_type_shape);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.order_header) {
            // if_split is passed through as stored, null included.
            ActivityNavigator.openOrderDetail(view.getContext(), orderInfo.order_code, false, orderInfo.if_split);
        }
    }

}
