/*
 * ListView adapter over a flat list built from parent orders, where one reusable OrderItemHolder
 * renders each entry by its runtime type. addOrders only appends, and getItems exposes the live
 * list rather than a copy.
 */
package com.pritavel.shop.orderlist.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.order.MYOrderInfos;
import com.pritavel.pet.model.order.MYOrderProductInfo;
import com.pritavel.pet.model.order.MYOrder_child_infos;
import com.pritavel.shop.order.widget.OrderItemHolder;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {

    private ArrayList<MYData> items = new ArrayList<>();

    private Activity activity;

    public OrderItemHolder.OrderItemCallback callback;

    public OrderListAdapter(Activity ctx, OrderItemHolder.OrderItemCallback callback) {
        activity = ctx;
        this.callback = callback;
    }

    public List<MYData> getItems() {
        return items;
    }

    // Flattens each order into its child orders, their products, then the order itself
    public void addOrders(List<MYOrderInfos> data) {
        for (MYOrderInfos fatherOrder : data) {
            // order_infos and each child's itemInfos must be non-null. An empty list simply adds
            // nothing at that level.
            int length = fatherOrder.order_infos.size();
            for (int i = 0; i < length; i++) {
                MYOrder_child_infos child = fatherOrder.order_infos.get(i);
                // Children and products copy if_split and order_code down from their parent,
                // because each row is bound from its own object alone. For example, a parent with
                // children A (2 products) and B (1 product) adds A, A1, A2, B, B1, then the
                // parent, and only A gets div true.
                child.if_split = fatherOrder.if_split;
                child.div = 0 == i;
                items.add(child);

                int scount = child.itemInfos.size();
                for (int s = 0; s < scount; s++) {
                    MYOrderProductInfo shoppingProduct = child.itemInfos.get(s);
                    shoppingProduct.order_code = child.order_code;
                    shoppingProduct.if_split = child.if_split;
                    items.add(shoppingProduct);
                }
            }
            items.add(fatherOrder);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderItemHolder holder;
        View view;
        // A new row gets its holder stored as the view tag and the callback attached once.
        // Recycled rows reuse both, so replacing callback later does not reach existing rows.
        if (null == convertView) {
            holder = new OrderItemHolder(activity);
            view = holder.getView();
            view.setTag(holder);
            holder.setCallback(callback);
        } else {
            holder = (OrderItemHolder) convertView.getTag();
            view = convertView;
        }
        holder.bind(items.get(position));
        // setPosition runs after bind, so the split bar setting it makes is the one shown.
        holder.setPosition(position);

        return view;
    }

}
