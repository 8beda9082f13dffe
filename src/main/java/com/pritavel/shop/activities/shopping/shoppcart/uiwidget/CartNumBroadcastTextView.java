/*
 * A badge text view that shows a count and hides itself when the count is zero or below. While
 * attached, it listens for a broadcast whose action is its own class name. When switching is
 * enabled, it reloads the count from the home cart count or from the Me-page badge count,
 * depending on the tab it was given. It registers once on attach, refreshing straight away, and
 * unregisters on detach.
 */
package com.pritavel.shop.activities.shopping.shoppcart.uiwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pritavel.shop.activities.account.navigation.fragment.PetMeFragement;
import com.pritavel.shop.activities.common.activity.HomeActivity;
import com.pritavel.shop.activities.common.activity.HomeTab;

public class CartNumBroadcastTextView extends TextView {

    private int msgCount;
    public final static int defaultMsgCount = 0;

    private boolean switchEnable = false;
    private HomeTab homeTab;

    /**
     * Counts above 99 show as "99+": 120 shows "99+", and 0 hides the view.
     */
    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
        boolean show = msgCount > 0;
        setText(msgCount > 99 ? "99+" : msgCount + "");
        setVisibility(show ? VISIBLE : GONE);
    }

    public CartNumBroadcastTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing unless switchEnable is set and the tab is Cart or Me.
     */
    private void refreshCount() {
        if (switchEnable) {
            if (homeTab == HomeTab.Cart) {
                setMsgCount(HomeActivity.getCartCount());
            }
            if (homeTab == HomeTab.Me) {
                setMsgCount(PetMeFragement.getBadgeCount());

            }
        }
    }

    public int getMsgCount() {
        return msgCount;
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("CartNumBroadcastTextView".equals(action)) {
                refreshCount();
            }
        }
    };

    /**
     * Stops the receiver from being registered twice or unregistered when it was never registered.
     */
    private boolean receiverRegistered;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (receiverRegistered == false) {
            receiverRegistered = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("CartNumBroadcastTextView");
            // Passing the view's handler makes onReceive run on that handler's thread.
            getContext().registerReceiver(receiver, intentFilter, null, getHandler());
            refreshCount();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (receiverRegistered) {
            getContext().unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }

    public void setHomeTabType(HomeTab homeTabType) {

        this.homeTab = homeTabType;
    }

    public void setSwitchEnable(boolean enable) {
        this.switchEnable = enable;
    }
}
