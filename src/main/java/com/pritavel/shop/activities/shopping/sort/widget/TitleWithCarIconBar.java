/*
 * Title bar view that inflates its own layout, shows a title, closes the hosting screen on back
 * and opens the cart screen from the cart icon. Its cart count view is set up to follow the cart
 * tab.
 */
package com.pritavel.shop.activities.shopping.sort.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritavel.shop.R;
import com.pritavel.shop.activities.common.activity.HomeTab;
import com.pritavel.shop.activities.shopping.shoppcart.activity.CartActivity;
import com.pritavel.shop.activities.shopping.shoppcart.uiwidget.CartNumBroadcastTextView;
import com.pritavel.shop.modules.supetsrouter.uinav.UINav;

public class TitleWithCarIconBar extends RelativeLayout implements View.OnClickListener {

    private TextView titleView;

    public TitleWithCarIconBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_title_caricon_bar, this, true);
        // A null attribute set means the bar was built in code rather than from XML, so it
        // supplies its own full-width, title-bar-height layout params and background.
        if (attrs == null) {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelOffset(R.dimen.title_bar_height)));
            setBackgroundResource(R.color.new_title_bar_bg);
        }
        findViewById(R.id.back).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title);
        findViewById(R.id.pet_go_cart).setOnClickListener(this);
        CartNumBroadcastTextView countView = (CartNumBroadcastTextView) findViewById(R.id.cart_count);
        // Ties the count badge to the Cart home tab so it shows the cart count.
        countView.setHomeTabType(HomeTab.Cart);
        countView.setSwitchEnable(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            // Back only works when the view's context is an Activity; inside any other context the
            // tap does nothing.
            if (null != getContext() && getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        } else if (v.getId() == R.id.pet_go_cart) {
            Context mContext = getContext();
            Intent intent = new Intent(mContext, CartActivity.class);
            // Opens the cart with shopType 0 through UINav instead of calling startActivity
            // directly.
            intent.putExtra("shopType", 0);
            UINav.pushStandard(mContext, intent);
        }
    }

    /**
     * Null or empty names are ignored, so the title from the layout or a previous call stays
     * visible.
     */
    public void setTitle(String name) {
        if (!TextUtils.isEmpty(name)) {
            titleView.setText(name);
        }
    }
}
