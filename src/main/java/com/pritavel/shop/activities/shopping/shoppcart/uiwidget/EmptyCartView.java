/*
 * Empty-cart header built from the same layout as the notice header. The message area and divider
 * are hidden and stay hidden. Only the empty section can be toggled, through
 * setEmptyLayoutVisible. Its go-home button opens the Home tab.
 */
package com.pritavel.shop.activities.shopping.shoppcart.uiwidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pritavel.shop.R;
import com.pritavel.shop.activities.common.activity.HomeTab;
import com.pritavel.shop.basemodule.router.ActivityNavigator;

/**
 * The view is its own click listener and is attached only to the go-home button.
 */
public class EmptyCartView extends FrameLayout implements View.OnClickListener {
    private LinearLayout messageLayout;
    private LinearLayout emptyView;
    private View bottomLine;

    public EmptyCartView(Context context) {
        super(context);
        // The layout is attached directly to this view, so the lookups below find its children.
        LayoutInflater.from(context).inflate(R.layout.cart_listview_header, this);
        messageLayout = (LinearLayout) findViewById(R.id.cart_message_linearlayout);
        emptyView = (LinearLayout) findViewById(R.id.shoppingcart_empty_view);
        bottomLine = findViewById(R.id.bottomLine);
        Button goHomeButton = (Button) findViewById(R.id.gohome_button);
        goHomeButton.setOnClickListener(this);
        // All three sections start hidden, so an empty message stays invisible until a caller asks
        // for it.
        emptyView.setVisibility(View.GONE);
        messageLayout.setVisibility(View.GONE);
        bottomLine.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Any other id falls to the default branch and does nothing.
        switch (v.getId()) {
            case R.id.gohome_button:
                ActivityNavigator.openHomeTab(getContext(), HomeTab.Home);
                break;
            default:
                break;
        }
    }

    /**
     * The argument maps true to VISIBLE and false to GONE, so a hidden section takes no space.
     */
    public void setEmptyLayoutVisible(boolean isVisible) {
        emptyView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
