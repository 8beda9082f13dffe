/*
 * Decides how every navigation in the fragment's WebView is handled and forwards page lifecycle
 * events. After each page loads, it injects a console.log probe whose output WebViewChromeClient
 * turns into share visibility. shouldOverrideUrlLoading always returns true, so the WebView never
 * navigates on its own. Custom-scheme URLs go to WebViewFragment.handleJsRequest, http URLs are
 * loaded again with DeviceUtils headers or opened elsewhere, and other schemes go to
 * ActivityNavigator.
 */
package com.pritavel.shop.activities.webbridge.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pritavel.shop.basemodule.router.ActivityNavigator;
import com.pritavel.shop.misc.Tag;
import app.device.DeviceUtils;

public class WebViewPageClient extends WebViewClient {
    private Tag listener;

    public WebViewPageClient(Tag tag) {
        this.listener = tag;
    }

    public void onPageFinished(WebView webView, String url) {
        if (this.listener != null) {
            String shareType = "PRITAVEL_CALLBACK_SHOW_SHARE";
            String callbackFnName = "getShareInfo";
            ((BaseWebViewFragment) listener).getClass();
            // Logs the prefix followed by whether the page defines a getShareInfo function, for
            // example 'PRITAVEL_CALLBACK_SHOW_SHAREfalse' when it does not.
            webView.loadUrl(new StringBuilder().append("javascript:console.log('").append(shareType).append("' + (").append(
                    "typeof  ").append(callbackFnName).append(" == 'function'));")
                    .toString());
        }
    }

    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        if (this.listener != null) {
            ((BaseWebViewFragment) this.listener).handlePageStarted(webView, url);
        }
    }

    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        if (this.listener != null) {
            ((BaseWebViewFragment) this.listener).handleReceivedError(webView, errorCode);
        }
    }

    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Tag tag = this.listener;
        if (url == null || "about:blank".equals(url)) {
            // Null and about:blank are blocked outright.
            return true;
        }
        Uri uri = Uri.parse(url);
        boolean targetWanchong = uri != null && "wanchongpets".equals(uri.getScheme());
        if (targetWanchong) {
            if (tag != null) {
                ((WebViewFragment) this.listener).handleJsRequest(url);
            }
            return true;
        }
        // Matches any scheme starting with http, which covers both http and https.
        boolean targetHTTP = uri != null && uri.getScheme() != null && uri.getScheme().startsWith("http");
        if (targetHTTP) {
            if (tag != null) {
                WebViewFragment fragment = (WebViewFragment) tag;
                // Only inside a parent fragment is a link opened elsewhere by default, and
                // target=normal keeps it in this WebView. A top-level fragment always loads in
                // place.
                if (fragment.getParentFragment() != null) {
                    boolean normalTarget = false;
                    try {
                        normalTarget = "normal".equals(Uri.parse(url).getQueryParameter("target"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!normalTarget) {
                        ActivityNavigator.openUrl(fragment.getActivity(), url);
                        return true;
                    }
                }
                // Loading here and returning true lets the request carry the DeviceUtils headers.
                fragment.getWebView().loadUrl(url, DeviceUtils.getHeaders(url));
            }
            return true;
        }
        if (tag != null) {
            // Any other scheme is handed to ActivityNavigator.
            ActivityNavigator.openUrl(((WebViewFragment) tag).getActivity(), url);
        }
        return true;
    }
}
