/*
 * Routes custom-scheme URLs raised by the embedded web page to native login, social sharing or
 * general navigation. handleJsRequest matches the URL prefix, reads query parameters and then
 * starts a login, a share or an in-app sign-in. The share parameters are kept in shareInfo and the
 * page's callback name in callbackName, and the per-platform share methods and onEventShare read
 * them later. A sign-in passed from the page is accepted only while the web view shows the shop's
 * own host.
 */
package com.pritavel.shop.activities.webbridge.fragment;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.pritavel.pet.eventbus.EventDispatcher;
import com.pritavel.pet.model.MYUser;
import com.pritavel.pet.model.SharePlatform;
import com.pritavel.shop.api.descriptions.CurrentUserApi;
import com.pritavel.shop.api.descriptions.ShareQQApis;
import com.pritavel.shop.api.descriptions.ShareWechatApis;
import com.pritavel.shop.api.descriptions.ShareWeiboApis;
import com.pritavel.shop.basemodule.dialog.ShareDialog;
import com.pritavel.shop.basemodule.router.ActivityNavigator;
import com.pritavel.shop.util.json.JsonUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class WebViewFragment extends BaseWebViewFragment {
    /** The shop's own pages, the only ones whose login may sign the app in. */
    private static final String SHOP_HOST = "store.example";
    /**
     * Set by each share request and read by the share methods, so those methods need a share URL
     * to have been handled first.
     */
    private ShareInfo shareInfo;
    /**
     * Name of the page's JavaScript function to call once with the share result; cleared after
     * that call.
     */
    private String callbackName;

    public void handleJsRequest(String url) {
        // Requests on this prefix are ignored here and go no further down the chain.
        if (url.startsWith("wanchongpets://pritavel_js_request_to_app")) {
            return;
        }
        if (url.startsWith("wanchongpets://login")) {
            // A user who is already signed in is synced at once; otherwise this fragment is
            // registered as the login target before the login URL is opened.
            if (CurrentUserApi.isLogin()) {
                onEventLogin();
            } else {
                EventDispatcher.setLoginTarget(this);
                ActivityNavigator.openUrl(getActivity(), url);
            }

        } else if (url.startsWith("wanchongpets://share")) {
            Uri uri = Uri.parse(url);
            String json = uri.getQueryParameter("type");
            String imgUrl = uri.getQueryParameter("img");
            String title = uri.getQueryParameter("title");
            String content = uri.getQueryParameter("content");
            String webUrl = uri.getQueryParameter("weburl");
            String callback = uri.getQueryParameter("callback");
            this.callbackName = callback;

            final String shareType = trimToNull(json);
            final String img = trimToNull(imgUrl);
            final String text = trimToNull(title);
            final String text2 = trimToNull(content);
            final String link = trimToNull(webUrl);
            this.shareInfo = new ShareInfo(img, text, text2, link);
            // The type parameter is a JSON array of platform names, for example
            // ["weixin","qzone"].
            Type t = TypeToken.get(String[].class).getType();
            String[] shares = null;
            try {
                if (!TextUtils.isEmpty(shareType)) {
                    shares = (String[]) JsonUtils.createGson(null).fromJson(shareType, t);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // One name shares straight to that platform. A single name that matches none of these
            // four opens nothing, because the check below counts any non-empty array as handled.
            if (shares != null && shares.length == 1) {

                if (SharePlatform.weixin.name().equals(shares[0])) {
                    onEventShareToWechat();
                } else if (SharePlatform.friends.name().equals(shares[0])) {
                    onEventShareToMoments();
                } else if (SharePlatform.sinaweibo.name().equals(shares[0])) {
                    onEventShareToWeibo();
                } else if (SharePlatform.qzone.name().equals(shares[0])) {
                    onEventShareToQQ();
                }
            }
            if (shares != null && shares.length > 1) {
                // With several names, a chooser limited to those platforms is shown.
                SharePlatform[] platforms = new SharePlatform[shares.length];
                for (int i = 0; i < shares.length; i++) {
                    try {
                        platforms[i] = SharePlatform.valueOf(shares[i]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ShareDialog dialog = new ShareDialog(getActivity(), platforms);
                dialog.setPayload(this);
                dialog.show();
            }
            // A missing, empty or unparsable type, or an empty array, falls through to the chooser
            // with its default platforms.
            if (shares != null && shares.length >= 1) {
                // platforms were given and handled above
            } else {
                ShareDialog dialog = new ShareDialog(getActivity());
                dialog.setPayload(this);
                dialog.show();
            }
        }else if(url.startsWith("wanchongpets://h5_login_success")){
            Uri uri = Uri.parse(url);
            String uid = uri.getQueryParameter("userid");
            String auth = uri.getQueryParameter("sessionid");

            final String hUid = trimToNull(uid);
            final String hAuth = trimToNull(auth);
            // A login from the page is applied only on the shop host and only when both the user
            // id and the session are present.
            if(isShopPage() && !TextUtils.isEmpty(hUid) && !TextUtils.isEmpty(hAuth)){
                MYUser localUser=new MYUser();
                localUser.auth_session = hAuth;
                localUser.id = hUid;
                CurrentUserApi.setCurrentUser(localUser);
                // Only id and session are set locally, and the rest of the profile is then
                // requested.
                CurrentUserApi.updateCurrentUserInfo();
            }
        }else {
            ActivityNavigator.openUrl(getActivity(), url);
        }
    }

    private boolean isShopPage() {
        String host = Uri.parse(String.valueOf(getWebView().getUrl())).getHost();
        // Matches the host itself or any subdomain: "m.store.example" passes, but
        // "otherstore.example" fails because the dot is required. A web view with no URL gives the
        // string "null", which has no host.
        return host != null && (host.equals(SHOP_HOST) || host.endsWith("." + SHOP_HOST));
    }

    public void onEventShare(String str, SharePlatform sharePlatform, boolean success) {

        if (this.callbackName != null) {
            // %s formats the boolean, so a callback "cb" runs "javascript:cb('true')" or
            // "javascript:cb('false')".
            getWebView().loadUrl(String.format(Locale.US, "javascript:" + this.callbackName + "('%s')", success));
            this.callbackName = null;
        }
        // Whatever the outcome, the page's callback runs first; the rest of the method is skipped
        // when the share failed.
        if (!success) {
            return;
        }
        Map<SharePlatform, String> infos = new HashMap();
        infos.put(SharePlatform.weixin, SharePlatform.weixin.name());
        infos.put(SharePlatform.friends, SharePlatform.friends.name());
        infos.put(SharePlatform.sinaweibo, SharePlatform.sinaweibo.name());
        infos.put(SharePlatform.qzone, SharePlatform.qzone.name());

    }


    private static String trimToNull(String str) {
        // Returns null only for null input; any other string is trimmed, so an empty one stays
        // empty.
        return null == str ? null : str.trim();
    }


    public void onEventLogin() {
        syncLogin();
    }


    public void onEventShareToMoments() {
        // Each field stands in for the other when it is empty. With an empty title and content
        // "Hi", both title and text become "Hi".
        String title = TextUtils.isEmpty(shareInfo.title) ? shareInfo.content : shareInfo.title;
        String text = TextUtils.isEmpty(shareInfo.content) ? title : shareInfo.content;
        // The fragment is registered with the dispatcher before the share call.
        EventDispatcher.setShareEvent(this);
        ShareWechatApis.shareWebPage("", title, text, shareInfo.imageUrl, shareInfo.webUrl, true);
    }


    public void onEventShareToQQ() {
        EventDispatcher.setShareEvent(this);
        ShareQQApis.shareWebPage(getActivity(), shareInfo.imageUrl, shareInfo.webUrl, shareInfo.title, shareInfo.content, ShareQQApis.getDefaultListener());
    }

    public void onEventShareToWechat() {
        EventDispatcher.setShareEvent(this);
        // Same call as the moments share, but with the raw title and content and false as the
        // final flag.
        ShareWechatApis.shareWebPage("", shareInfo.title, shareInfo.content, shareInfo.imageUrl, shareInfo.webUrl, false);
    }


    public void onEventShareToWeibo() {
        // The link is appended to the content text after a space.
        String title = shareInfo.content + " " + shareInfo.webUrl;
        EventDispatcher.setShareEvent(this);
        ShareWeiboApis.shareNetworkImage(getActivity(), title, shareInfo.imageUrl, ShareWeiboApis.getDefaultListener(""));
    }

}
