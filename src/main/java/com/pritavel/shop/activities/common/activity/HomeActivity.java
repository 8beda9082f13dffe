/*
 * Tabbed main screen built from the HomeTab enum, with a cart badge and deep-link tab selection.
 * onCreate adds one tab per enum value in order, so a tab's index equals its ordinal, then applies
 * the launch intent; onNewIntent reapplies tab selection for later intents. The cart count lives
 * in a static field shared by updateCartBadge, broadcastCartCount and getCartCount, and it is
 * refreshed on every resume. Back must be pressed twice within 2000 ms to leave.
 */
package com.pritavel.shop.activities.common.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;

import com.pritavel.pet.uiwidget.MYTabHost;
import com.pritavel.pet.uiwidget.MYTabHost.OnTabUnchangeListener;
import com.pritavel.shop.AppGlobals;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.common.uiwidget.TabBarItemView;
import com.pritavel.shop.activities.shopping.homepage.fragment.HomePageFragment;
import com.pritavel.shop.activities.shopping.shoppcart.uiwidget.CartNumBroadcastTextView;
import com.pritavel.shop.api.descriptions.CurrentUserApi;
import com.pritavel.shop.api.descriptions.MeNewsApi;
import com.pritavel.shop.api.descriptions.PlatformApis;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.activity.SwipeBackActivity;
import com.pritavel.shop.basemodule.fragment.BaseFragment;
import com.pritavel.shop.data.setup.AppPreferences;

import java.util.HashMap;
import java.util.Map;

import app.device.DataCache;
import app.device.DeviceUtils;

@SwipeBackActivity.DisableSwipeBack
public class HomeActivity extends BaseActivity implements OnTabUnchangeListener, TabHost.OnTabChangeListener {

    private MYTabHost tabHost;
    private TabBarItemView[] tabItemViews = new TabBarItemView[HomeTab.values().length];
    /**
     * Static so it outlives this activity and can be read through getCartCount.
     */
    private static int cartCount;

    public static int getCartCount() {
        return cartCount;
    }

    public static void broadcastCartCount(int count) {
        cartCount = count;
        Context context = AppGlobals.getContext();
        // The broadcast carries no extras; receivers must read the count through getCartCount.
        context.sendBroadcast(new Intent("CartNumBroadcastTextView"));
    }

    private void handleIntentTab(Intent intent) {
        // An explicit HomeTab extra wins, and the URI is then ignored.
        HomeTab tab = (HomeTab) intent.getSerializableExtra("Tab");
        if (tab != null) {
            tabHost.setCurrentTab(tab.ordinal());
            switch (tab) {
                case Home:
                    HomePageFragment homePageFragment = (HomePageFragment) tabHost.getFragment(tab.ordinal());
                    break;
            }
            return;
        }
        Uri data = intent.getData();
        if (data == null) {
            return;
        }

        // Example: a URI with focus=2 selects the third tab, Cart; empty or non-digit values are
        // ignored.
        String index = data.getQueryParameter("focus");
        if (!TextUtils.isEmpty(index) && TextUtils.isDigitsOnly(index)) {
            int itab = Integer.parseInt(index);
            tabHost.setCurrentTab(itab);
        }
        String scheme = data.getScheme();
        boolean isOk = scheme != null && scheme.equals("wanchongpets");
        // For the matching custom scheme with host "main", the first tab is forced even after a
        // focus value.
        if (isOk) {
            String host = data.getHost();
            if ("main".equals(host)) {
                tabHost.setCurrentTab(0);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        tabHost = (MYTabHost) findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        TabWidget tabwidget = tabHost.getTabWidget();
        tabwidget.setDividerDrawable(null);
        for (int i = 0; i < HomeTab.values().length; i++) {
            HomeTab tabinfo = HomeTab.values()[i];
            tabItemViews[i] = new TabBarItemView(this, tabinfo);
            TabSpec spec = tabHost.newTabSpec(tabinfo.name()).setIndicator(tabItemViews[i]);
            tabHost.addTab(spec, tabinfo.fragment, null);
        }

        tabHost.setOnTabUnchangeListener(this);
        tabHost.setOnTabChangedListener(this);

        AppPreferences.markGuideShown();
        PlatformApis.activationApp();
        CurrentUserApi.updateCurrentUserInfo();
        handleIntentTab(getIntent());

        // The badge starts at 0 until the cart count request made in onResume answers.
        updateCartBadge(0);

        PlatformApis.checkVersion(new HomeVersionCheckDelegate(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntentTab(intent);

        // An "exit" extra finishes this activity after the tab handling.
        if (intent.getBooleanExtra("exit", false)) {
            this.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The last known count is shown at once and replaced when the request answers.
        updateCartBadge(cartCount);
        MeNewsApi.requestShoppingCartCount(new HomeCartCountDelegate(this));
    }

    @Override
    public void onTabChanged(String tabId) {
        HomeTab tab = HomeTab.valueOf(tabId);
        if (tab == null) return;
        String name = getString(tab.text);
        Map<String, String> extraMap = new HashMap<String, String>();
        extraMap.put("tabType", name);
    }

    public void updateCartBadge(int count) {
        broadcastCartCount(count);
        // Indexing by ordinal relies on the tab views being created in enum order in onCreate.
        tabItemViews[HomeTab.Cart.ordinal()].setMsgCount(cartCount);
    }

    @Override
    public void onTabUnchange(int tabIndex) {
        Fragment fragment = tabHost.getFragment(tabIndex);
        if (fragment == null) return;
        if (fragment instanceof BaseFragment) {
            BaseFragment tabFragment = (BaseFragment) fragment;
        }
    }

    private long lastBackPressTime;

    @Override
    public void finish() {
        super.finish();
        // Every finish also clears DataCache and requests garbage collection.
        DataCache.clearAll();
        System.gc();
    }

    @Override
    public void onBackPressed() {
        // Example: a press at t shows the toast; another press at t+1500 exits, while one at
        // t+2500 shows the toast again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime <= 2000) {
            super.onBackPressed();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            DeviceUtils.showToastRes(R.string.home_exit_alert);
        }
    }

    @Override
    protected boolean shouldSkipRouting() {
        return true;
    }
}
