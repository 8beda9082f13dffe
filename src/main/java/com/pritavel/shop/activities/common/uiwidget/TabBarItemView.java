/*
 * Builds one tab of the home tab bar from a HomeTab value: it inflates the item layout, sets the
 * tab's title and icon, and configures a count badge. Only the Cart and Me tabs show the badge and
 * have its switch enabled; other tabs hide it. getMsgCount and setMsgCount pass straight through
 * to the badge view.
 */
package com.pritavel.shop.activities.common.uiwidget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.common.activity.HomeTab;
import com.pritavel.shop.activities.shopping.shoppcart.uiwidget.CartNumBroadcastTextView;

public class TabBarItemView extends FrameLayout {
    private SimpleDraweeView iconView;
    private TextView titleView;
    private CartNumBroadcastTextView countView;

    private HomeTab homeTab;

    public TabBarItemView(Context context, HomeTab tab) {
        super(context);

        // A null tab is rejected up front because every later step reads its text, icon or
        // identity.
        if (tab == null) {
            throw new IllegalStateException("tab is null");
        }
        homeTab = tab;

        inflate(context, R.layout.tab_bar_item, this);

        iconView = (SimpleDraweeView) findViewById(R.id.tab_item_icon);
        titleView = (TextView) findViewById(R.id.tab_item_text);
        countView = (CartNumBroadcastTextView) findViewById(R.id.tab_item_count2);

        titleView.setText(tab.text);
        // The tab icon serves as the placeholder image, centered without cropping.
        iconView.getHierarchy().setPlaceholderImage(getResources().getDrawable(tab.icon), ScalingUtils.ScaleType.CENTER_INSIDE);

        // Cart gets its own count color; every other tab uses the Me color.
        int bgId = tab == HomeTab.Cart ? R.color.tab_bar_msg_count_cart : R.color.tab_bar_msg_count_me;
        countView.setTextColor(getResources().getColor(bgId));

        boolean enable = tab == HomeTab.Cart || tab == HomeTab.Me;
        countView.setSwitchEnable(enable);
        countView.setHomeTabType(tab);

        boolean visible = tab == HomeTab.Cart || tab == HomeTab.Me;
        countView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (homeTab == HomeTab.Group) {
        }
    }

    public int getMsgCount() {
        return countView.getMsgCount();
    }

    public void setMsgCount(int unreadMsgCount) {
        countView.setMsgCount(unreadMsgCount);
    }
}
