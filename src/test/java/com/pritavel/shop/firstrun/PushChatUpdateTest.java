/*
 * Exercises the push, customer-service chat and update-check paths from outside the app. Each test
 * either drives a third-party SDK's entry point (the push agent's deliver and click, the chat
 * SDK's unread-count and link callbacks) or taps the app's own views through the Ui helpers. It
 * then asserts on the activity Host reports as current, a started intent, the notification
 * manager's shadow, or the latest dialog and toast. The update tests depend on BackendServer:
 * releaseVersion raises the version it offers, and without that call the installed version counts
 * as the newest.
 */
package com.pritavel.shop.firstrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.pritavel.shop.MeizuPushReceiver0;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.navigation.activity.SettingActivity;
import com.pritavel.shop.activities.common.activity.HomeActivity;
import com.pritavel.shop.activities.common.activity.VersionUpdateActivity;
import com.pritavel.shop.activities.shopping.productdetail.activity.PetProductDetailActivity;
import com.pritavel.shop.activities.shopping.seckill.activity.SecKillListActivity;
import com.pritavel.shop.activities.webbridge.activity.MYWebViewActivity;
import com.pritavel.shop.activities.common.activity.HomeTab;
import com.pritavel.shop.basemodule.dialog.OptionDialog;
import com.pritavel.shop.basemodule.activity.MYXiaoNengActivity;
import com.pritavel.shop.host.AppTest;
import com.pritavel.shop.host.Host;
import com.pritavel.shop.host.Session;
import com.pritavel.shop.host.Ui;
import com.pritavel.thirdlib.umeng.UmengPushManager;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.xiaoneng.uiapi.Ntalker;
import standin.backend.BackendServer;

/** J66 push, J67 customer-service chat, J68 the update check. */
public class PushChatUpdateTest extends AppTest {

    /**
     * The chat setting id the unread-count test treats as the app's own; counts delivered under
     * any other setting id must raise no notification.
     */
    private static final String CHAT_SETTING = "YOUR_XIAONENG_SETTING_ID";

    /** J66: the app is registered for push, and a tapped push message opens its link. */
    @Test
    public void pushMessageTapOpensItsLink() {
        // The registration id must be exactly 40 lowercase hex characters, so an empty or failed
        // registration fails here before any message is sent.
        assertTrue(UmengPushManager.getRegistrationId2().matches("[0-9a-f]{40}"));
        UMessage message = new UMessage();
        // The message's activity field carries an app link, and the click is expected to route it
        // to the seckill list like any other link.
        message.activity = "wanchongpets://seckillList?type=1";
        PushAgent agent = PushAgent.getInstance(Host.app());
        // The message is delivered before it is clicked, the order in which a push reaches the
        // device and then the user.
        agent.deliverMessage(message);
        agent.clickMessage(message);
        assertTrue(Host.current() instanceof SecKillListActivity);
    }

    /** J66: the Meizu push channel's receiver is declared for Meizu's push messages. */
    @Test
    public void meizuReceiverDeclared() {
        // The intent carries the Meizu push action and the app's package as both category and
        // target package, so only this app's receivers declared for that action and category can
        // match.
        Intent message = new Intent("com.meizu.flyme.push.intent.MESSAGE").addCategory(Host.app().getPackageName())
                .setPackage(Host.app().getPackageName());
        List<ResolveInfo> receivers = Host.app().getPackageManager().queryBroadcastReceivers(message, 0);
        // Exactly one receiver must match: a duplicate declaration fails this just as a missing
        // one does.
        assertEquals(1, receivers.size());
        assertEquals(MeizuPushReceiver0.class.getName(), receivers.get(0).activityInfo.name);
    }

    /** J67: the Me tab's online-service row opens the customer-service chat. */
    @Test
    public void meTabOpensChat() {
        HomeActivity home = Ui.homeTab(HomeTab.Me);
        Activity chat = Ui.tap(home, R.id.phoneOnline);
        assertTrue(chat instanceof MYXiaoNengActivity);
        // Opened from the Me tab, the chat concerns no product, so no goodsId extra is passed.
        assertNull(chat.getIntent().getStringExtra("goodsId"));
    }

    /** J67: the product page's service button opens the chat about that product. */
    @Test
    public void productPageOpensChatAboutProduct() {
        Activity product = Ui.openLink("wanchongpets://productDetail?id=1001");
        assertTrue(product instanceof PetProductDetailActivity);
        Activity chat = Ui.tap(product, R.id.customer);
        assertTrue(chat instanceof MYXiaoNengActivity);
        // The product id from the link, 1001, must reach the chat as its goodsId extra.
        assertEquals("1001", chat.getIntent().getStringExtra("goodsId"));
    }

    /** J67: unread chat messages show a notification that opens the chat; none left clears it. */
    @Test
    public void unreadMessagesNotifyAndClear() {
        NotificationManager manager = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // A count for a different setting id comes first and must be ignored, leaving the manager
        // with no notification.
        Ntalker.getBaseInstance().deliverUnreadCount("another_setting", "kf_1", "", 4);
        assertEquals(0, shadowOf(manager).size());
        Ntalker.getBaseInstance().deliverUnreadCount(CHAT_SETTING, "kf_1", "", 2);
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Customer service", shadowOf(notification).getContentTitle());
        assertEquals("Customer service (kf_1): 2 unread messages", shadowOf(notification).getContentText());
        // The test taps the notification by opening the intent saved in its content PendingIntent.
        Host.open(shadowOf(notification.contentIntent).getSavedIntent());
        assertTrue(Host.current() instanceof MYXiaoNengActivity);
        // A count of zero for the same setting and agent removes the notification instead of
        // posting one that reads 0.
        Ntalker.getBaseInstance().deliverUnreadCount(CHAT_SETTING, "kf_1", "", 0);
        assertEquals(0, shadowOf(manager).size());
    }

    /** J67: a link in a chat message opens in the app; a number is handed to the dialer. */
    @Test
    public void chatLinksOpenPageOrDialer() {
        // The first argument is the link type passed by the chat SDK: here type 1 carries a
        // backend URL, and type 3 below carries a phone number.
        Ntalker.getBaseInstance().clickMessageLink(1, BackendServer.get().baseUrl() + "/help");
        assertTrue(Host.current() instanceof MYWebViewActivity);
        // Host is reset between the two links so the web page opened by the first is out of the
        // way when the second link's intent is read.
        Host.reset();
        Ntalker.getBaseInstance().clickMessageLink(3, "4008001234");
        Intent dial = shadowOf(Host.app()).getNextStartedActivity();
        // The number is handed over as a tel: URI under ACTION_VIEW, which leaves the choice of
        // dialer to the system.
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals(Uri.parse("tel:4008001234"), dial.getData());
    }

    /** J68: home checks silently: a newer version is offered, and its button hands the download to the system. */
    @Test
    public void homeOffersNewerVersion() {
        // Releasing a version above the installed one is what makes the silent check on home offer
        // an update.
        BackendServer.get().releaseVersion("3.3.0");
        Host.open(new Intent(Host.app(), HomeActivity.class));
        // The check answers asynchronously, so the test polls for up to 10 seconds for an
        // OptionDialog that is also showing; an already dismissed dialog does not count.
        assertTrue("update offered", Host.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof OptionDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Ui.texts(dialog.getWindow().getDecorView()).contains("New version 3.3.0"));
        assertTrue(Ui.texts(dialog.getWindow().getDecorView()).contains("Later"));
        // The positive button starts an activity for a download URL built from the version: 3.3.0
        // gives baseUrl + /download/shop-3.3.0.apk.
        dialog.findViewById(R.id.button_dialog_positive).performClick();
        Intent download = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(Uri.parse(BackendServer.get().baseUrl() + "/download/shop-3.3.0.apk"), download.getData());
    }

    /** J68: with the newest version installed, home offers nothing. */
    @Test
    public void homeSilentWhenLatest() {
        Host.open(new Intent(Host.app(), HomeActivity.class));
        // With no newer release, 2000 ms are run and then the test checks that no update dialog is
        // up.
        Host.run(2000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Passes if the latest dialog is of another kind, absent (null is not an OptionDialog), or
        // no longer showing.
        assertTrue(!(dialog instanceof OptionDialog) || !dialog.isShowing());
    }

    /** J68: About (settings) checks by hand: the same version says it is the latest, a newer one is offered. */
    @Test
    public void aboutCheckSaysLatestOrOffersUpdate() {
        Session.logInMerchant();
        HomeActivity home = Ui.homeTab(HomeTab.Me);
        Activity settings = Ui.tap(home, R.id.setting);
        assertTrue(settings instanceof SettingActivity);
        Activity about = Ui.tap(settings, R.id.version_info);
        assertTrue(about instanceof VersionUpdateActivity);
        // The installed version 3.2.1 is shown with 200 in full-width parentheses, so the expected
        // text must use the same characters.
        assertTrue(Ui.shows(about, "Version 3.2.1（200）"));
        about.findViewById(R.id.version_update_btn).performClick();
        // A manual check with no newer release ends in a toast, not a dialog.
        assertTrue(Host.waitUntil(() -> "You have the latest version".equals(ShadowToast.getTextOfLatestToast()), 10000));
        BackendServer.get().releaseVersion("3.3.0");
        // The second click waits up to 5 seconds for the button to report clickable; the wait's
        // result is not asserted, so a button that stays disabled shows up as the dialog assertion
        // below failing.
        Host.waitUntil(() -> about.findViewById(R.id.version_update_btn).isClickable(), 5000);
        about.findViewById(R.id.version_update_btn).performClick();
        assertTrue("update offered", Host.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof OptionDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
    }

}
