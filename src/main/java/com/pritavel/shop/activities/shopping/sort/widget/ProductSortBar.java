/*
 * Shows a row of sort tabs and keeps an integer sort code in step with which tab is highlighted.
 * The constructor wires each tab to onClick and selects the first tab. A click picks the new code
 * and may notify the listener. It then calls updateSelection, which derives every tab's selected
 * state and both price icons from that single code.
 */
package com.pritavel.shop.activities.shopping.sort.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritavel.shop.R;
import com.pritavel.shop.basemodule.viewholder.BaseViewHolder;

public class ProductSortBar extends BaseViewHolder implements View.OnClickListener {
    private TextView recommendTab, newTab, commentTab;
    private ViewGroup priceTab;
    /**
     * Sort codes are 0 for the recommend tab, 1 for the new tab, 2 and 3 for the two price
     * directions, and 4 for the comment tab; any other value highlights no tab.
     */
    private int sortType = 0;
    /**
     * Set by the owner after construction; it may stay null, and every notification checks for
     * that.
     */
    public SortListener listener;
    private ImageView priceUpIcon, priceDownIcon;

    public interface SortListener {
        void onSortChanged(int type);
    }

    public ProductSortBar(View v) {
        super(v);
        recommendTab = (TextView) findView(R.id.order_recommend);
        newTab = (TextView) findView(R.id.order_new);
        priceTab = (ViewGroup) findView(R.id.order_price);
        priceUpIcon = (ImageView) findView(R.id.priceup);
        priceDownIcon = (ImageView) findView(R.id.pricedown);
        commentTab = (TextView) findView(R.id.order_comment);
        recommendTab.setOnClickListener(this);
        newTab.setOnClickListener(this);
        priceTab.setOnClickListener(this);
        commentTab.setOnClickListener(this);
        // Sets the initial highlight only: the listener is not called, and it is still null at
        // this point anyway.
        updateSelection(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.widget_product_choose;
    }

    public int getSortType() {
        return sortType;
    }

    @Override
    public void onClick(View v) {
        if (v == recommendTab) {
            sortType = 0;
            // isSelected still reflects the previous click because updateSelection runs
            // afterwards, so tapping the tab that is already active does not notify again.
            if (!recommendTab.isSelected() && listener != null) {
                listener.onSortChanged(sortType);
            }
        } else if (v == newTab) {
            sortType = 1;
            if (!newTab.isSelected() && listener != null) {
                listener.onSortChanged(sortType);
            }
        } else if (v == priceTab) {
            // The price tab flips between 2 and 3 on each tap, and coming from any other code
            // starts at 2 (for example 0, then 2, then 3, then 2); it notifies on every tap.
            if (sortType == 2) {
                sortType = 3;
            } else {
                sortType = 2;
            }
            if (listener != null) {
                listener.onSortChanged(sortType);
            }
        } else if (v == commentTab) {
            sortType = 4;
            if (!commentTab.isSelected() && listener != null) {
                listener.onSortChanged(sortType);
            }
        }
        updateSelection(sortType);
    }

    /**
     * Highlights exactly one tab for codes 0 to 4; codes 2 and 3 both highlight the price tab and
     * differ only in which arrow icon uses its selected drawable.
     */
    private void updateSelection(int type) {
        recommendTab.setSelected(type == 0);
        newTab.setSelected(type == 1);
        commentTab.setSelected(type == 4);
        priceTab.setSelected(type == 2 || type == 3);
        if (type == 2) {
            priceDownIcon.setImageResource(R.drawable.icon_price_order_desc_select);
            priceUpIcon.setImageResource(R.drawable.icon_price_order_asc_normal);
        } else if (type == 3) {
            priceDownIcon.setImageResource(R.drawable.icon_price_order_desc_normal);
            priceUpIcon.setImageResource(R.drawable.icon_price_order_asc_select);
        } else {
            priceDownIcon.setImageResource(R.drawable.icon_price_order_desc_normal);
            priceUpIcon.setImageResource(R.drawable.icon_price_order_asc_normal);
        }
    }

}
