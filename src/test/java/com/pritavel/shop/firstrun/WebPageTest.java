package com.pritavel.shop.firstrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;

import com.pritavel.pet.model.MYUser;
import com.pritavel.pet.model.ShareTransaction;
import com.pritavel.pet.model.SharePlatform;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.register.activity.LoginActivity;
import com.pritavel.shop.activities.webbridge.activity.MYWebViewActivity;
import com.pritavel.shop.api.descriptions.CurrentUserApi;
import com.pritavel.shop.host.AppTest;
import com.pritavel.shop.host.Host;
import com.pritavel.shop.host.Session;
import com.pritavel.shop.host.Ui;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

/** J64 the in-app web page and its page links, J65 sharing a page or an invite. */
public class WebPageTest extends AppTest {

    /** J64: a web link opens the page with the user's session in its headers; back leaves it. */
    @Test
    public void pageOpensWithSessionAndBackLeaves() {
        Session.logInMerchant();
        Activity page = openPage();
        assertTrue(Ui.shows(page, "Help centre"));
        WebView web = webView(page);
        assertEquals(page.getString(R.string.helpcenter_url), shadowOf(web).getLastLoadedUrl());
        assertEquals(CurrentUserApi.getAuthSession(), shadowOf(web).getLastAdditionalHttpHeaders().get("Session-Id"));
        Host.back();
        assertTrue(page.isDestroyed());
    }

    /** J64: the page's login link opens login for a guest, and hands a signed-in user's session to the page. */
    @Test
    public void loginLinkOpensLoginOrSyncsSession() {
        Activity page = openPage();
        assertTrue(pageLink(page, "wanchongpets://login") instanceof LoginActivity);
        Host.back();
        Session.logInMerchant();
        page = openPage();
        assertTrue(pageLink(page, "wanchongpets://login") instanceof MYWebViewActivity);
        assertEquals("javascript:supets_syn_login('" + CurrentUserApi.getCurrentUserId() + "','"
                + CurrentUserApi.getAuthSession() + "')", shadowOf(webView(page)).getLastLoadedUrl());
    }

    /** J64: a page that can share says so in its console; the header's share button then asks the page what to share. */
    @Test
    public void shareButtonShowsWhenPageCanShare() {
        Activity page = openPage();
        View share = page.findViewById(R.id.header_right_btn2);
        assertFalse(share.isShown());
        WebView web = webView(page);
        shadowOf(web).getWebChromeClient().onConsoleMessage(
                new ConsoleMessage("PRITAVEL_CALLBACK_SHOW_SHAREtrue", "", 1, ConsoleMessage.MessageLevel.LOG));
        assertTrue(share.isShown());
        share.performClick();
        assertEquals("javascript:getShareInfo()", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * J64: a login made in the page (h5_login_success) signs the app in and loads the user's
     * details; without a session it does nothing.
     */
    @Test
    public void pageLoginSignsAppIn() {
        Session.logInMerchant();
        String userId = CurrentUserApi.getCurrentUserId();
        String session = CurrentUserApi.getAuthSession();
        CurrentUserApi.clearCurrentUser();
        Activity page = openPage();
        pageLink(page, "wanchongpets://h5_login_success?userid=" + userId);
        assertFalse("no session, no login", CurrentUserApi.isLogin());
        pageLink(page, "wanchongpets://h5_login_success?userid=" + userId + "&sessionid=" + session);
        assertTrue(CurrentUserApi.isLogin());
        assertTrue("details loaded", Host.waitUntil(() -> {
            MYUser user = CurrentUserApi.getCurrentUser();
            return user != null && "Happy Paws".equals(user.getNickName());
        }, 10000));
    }

    /** J64 rule: a login link on another site's page, reached from the shop's page, doesn't sign the app in. */
    @Test
    public void otherSitesLoginLinkIsIgnored() {
        Session.logInMerchant();
        String userId = CurrentUserApi.getCurrentUserId();
        String session = CurrentUserApi.getAuthSession();
        CurrentUserApi.clearCurrentUser();
        Activity page = openPage();
        pageLink(page, "https://pets.other.example/offers");
        pageLink(page, "wanchongpets://h5_login_success?userid=" + userId + "&sessionid=" + session);
        assertFalse(CurrentUserApi.isLogin());
    }

    /** J65: a share link naming two platforms offers just those; QQ isn't installed, and the page hears it failed. */
    @Test
    public void shareOffersNamedPlatformsAndQqResultReachesPage() {
        Activity page = openPage();
        pageLink(page, shareLink("[\"weixin\",\"qzone\"]"));
        Dialog dialog = Ui.dialog();
        assertTrue(dialog.findViewById(R.id.share_to_wechat).isShown());
        assertTrue(dialog.findViewById(R.id.share_to_qq).isShown());
        assertFalse(dialog.findViewById(R.id.share_to_moments).isShown());
        assertFalse(dialog.findViewById(R.id.share_to_weibo).isShown());
        dialog.findViewById(R.id.share_to_qq).performClick();
        Host.run(200);
        assertFalse(dialog.isShowing());
        assertEquals("Share failed", ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:onShared('false')", shadowOf(webView(page)).getLastLoadedUrl());
    }

    /** J65: a share link without platforms offers all four; cancel closes the sheet and shares nothing. */
    @Test
    public void shareWithoutPlatformsOffersAllAndCancels() {
        Activity page = openPage();
        pageLink(page, shareLink(null));
        Dialog dialog = Ui.dialog();
        for (int id : new int[]{R.id.share_to_wechat, R.id.share_to_moments, R.id.share_to_weibo, R.id.share_to_qq}) {
            assertTrue(dialog.findViewById(id).isShown());
        }
        String loaded = shadowOf(webView(page)).getLastLoadedUrl();
        dialog.findViewById(R.id.share_cancel).performClick();
        Host.run(200);
        assertFalse(dialog.isShowing());
        assertEquals(loaded, shadowOf(webView(page)).getLastLoadedUrl());
    }

    /** J65: a link naming Weibo alone shares at once; Weibo isn't installed, and the page hears it failed. */
    @Test
    public void weiboShareFailureReachesPage() {
        Activity page = openPage();
        pageLink(page, shareLink("[\"sinaweibo\"]"));
        assertEquals("Share failed", ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:onShared('false')", shadowOf(webView(page)).getLastLoadedUrl());
    }

    /** J65: a link naming WeChat alone shares through the WeChat SDK; WeChat's answer reaches the page. */
    @Test
    public void wechatAnswerReachesPage() {
        Activity page = openPage();
        pageLink(page, shareLink("[\"weixin\"]"));
        Host.run(1000);
        String transaction = new ShareTransaction("", SharePlatform.weixin).toJson();
        Host.open(WeChatApp.shareAnswer(transaction, BaseResp.ErrCode.ERR_OK));
        assertTrue(Host.run(200) instanceof MYWebViewActivity);
        assertEquals("Shared to WeChat", ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:onShared('true')", shadowOf(webView(page)).getLastLoadedUrl());
    }

    private static Activity openPage() {
        Activity page = Ui.openLink("wanchongpets://helpCenter");
        assertTrue(page instanceof MYWebViewActivity);
        return page;
    }

    /** A tap on a link in the page: the WebView asks the page's client whether the app handles it. */
    private static Activity pageLink(Activity page, String link) {
        WebView web = webView(page);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        return Host.run(200);
    }

    private static String shareLink(String types) {
        Uri.Builder link = Uri.parse("wanchongpets://share").buildUpon();
        if (types != null) {
            link.appendQueryParameter("type", types);
        }
        return link.appendQueryParameter("img", BackendServer.get().baseUrl() + "/img/launch_ad.png")
                .appendQueryParameter("title", "Spring sale")
                .appendQueryParameter("content", "Treats for every pet")
                .appendQueryParameter("weburl", BackendServer.get().baseUrl() + "/spring")
                .appendQueryParameter("callback", "onShared")
                .build().toString();
    }

    /** The page's WebView. */
    static WebView webView(Activity page) {
        return Ui.first(page.getWindow().getDecorView(), WebView.class);
    }
}
