package com.pritavel.shop.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import com.pritavel.shop.R;
import com.pritavel.shop.activities.common.activity.AppStartActivity;
import com.pritavel.shop.activities.common.activity.HomeActivity;
import com.pritavel.shop.data.setup.AppPreferences;
import com.pritavel.shop.host.AppTest;
import com.pritavel.shop.host.Host;
import com.pritavel.shop.host.Session;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J1 the start, J7 the home shell, J8 the home page. */
public class StartAndHomeTest extends AppTest {

    /** J1: the launcher's splash leads, after its timers (and the launch ad, if one is cached), to home. */
    @Test
    public void launcherReachesHome() {
        AppPreferences.markGuideShown();
        Activity splash = Host.launch();
        assertEquals(AppStartActivity.class, splash.getClass());
        Activity current = splash;
        for (int i = 0; i < 60 && !(current instanceof HomeActivity); i++) {
            current = Host.run(500);
        }
        assertTrue("home reached, not " + current, current instanceof HomeActivity);
    }

    /** J7: four tabs; the cart tab's badge shows what /cart/total/ counts for the user. */
    @Test
    public void homeShowsFourTabsAndCartBadge() {
        Session.logInMerchant();
        Session.addToCart("1001", "10011", 2);
        Session.addToCart("1003", "10031", 1);
        Activity home = Host.open(new Intent(Host.app(), HomeActivity.class));
        TabWidget tabs = (TabWidget) home.findViewById(android.R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        View cartTab = tabs.getChildTabViewAt(2);
        TextView badge = (TextView) cartTab.findViewById(R.id.tab_item_count2);
        assertTrue("badge shows 3", Host.waitUntil(() -> "3".equals(badge.getText().toString()) && badge.isShown(), 10000));
    }

    /** J8: the home page shows the modules of /index/index/ (icons and products of the data file). */
    @Test
    public void homePageShowsModules() {
        Activity home = Host.open(new Intent(Host.app(), HomeActivity.class));
        assertTrue("home modules shown", Host.waitUntil(() -> Host.visibleTexts(home).contains("Categories")
                && Host.visibleTexts(home).contains("Dog essentials"), 10000));
    }
}
