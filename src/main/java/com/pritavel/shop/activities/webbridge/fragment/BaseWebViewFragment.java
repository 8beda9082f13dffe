/*
 * Hosts a WebView inside a pull-to-refresh container, which is wrapped in a PageLoadingView. It
 * configures the WebView, loads the url argument, and tracks login state across pause and resume.
 * The page and chrome clients call into the handle* methods, which forward page start, progress,
 * title and close events to the hosting activity when it implements WebViewCallback.
 * createContentView must run before initView, initData and setupListeners, since it creates the
 * views they use. File uploads leave through handleOpenFileChooser and return through
 * onActivityResult, linked by the filePathCallback field and request code 10010.
 */
package com.pritavel.shop.activities.webbridge.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import com.pritavel.pet.uiwidget.ptr.PullToRefreshBase;
import com.pritavel.shop.AppGlobals;
import com.pritavel.shop.api.descriptions.CurrentUserApi;
import com.pritavel.shop.basemodule.fragment.BaseFragment;
import com.pritavel.shop.misc.Marker;
import com.pritavel.shop.misc.Tag;
import com.pritavel.shop.modules.widget.PageLoadingView;
import app.device.DeviceUtils;
import base.util.text.builder.StringConcat;

import java.util.Locale;

public abstract class BaseWebViewFragment extends BaseFragment implements Marker, Tag,
        PullToRefreshBase.OnRefreshListener<WebView> {
    private PageLoadingView loadingView;
    private PullToRefreshBase pullToRefresh;
    private WebView webView;
    /**
     * Null until the first onPause or syncLogin; onResume compares it with the current login state
     * to decide whether to reload.
     */
    private Boolean wasLoggedIn;
    private WebViewCallback callback;
    /**
     * Pending upload callback, held from handleOpenFileChooser until onActivityResult; only one is
     * kept at a time.
     */
    private ValueCallback<Uri> filePathCallback;

    @Override
    public void initView(View view) {
        // loadingView is created in createContentView, so that must already have run.
        loadingView.showContent();
    }

    @Override
    public int getLayoutId() {
        // Returns 0; the view tree is built in code by createContentView instead.
        return 0;
    }

    @Override
    protected View createContentView() {
        pullToRefresh = new PullToRefreshBase(getActivity());
        pullToRefresh.setPtrEnabled(true);
        webView = new WebView(getActivity());
        pullToRefresh.addViewForPtrFrameLayout(this.webView);
        loadingView = new PageLoadingView(getActivity(), null);
        // Nesting is PageLoadingView over PullToRefreshBase over WebView, and the container is
        // registered as the loading view's content.
        loadingView.addView(pullToRefresh);
        loadingView.setContentView(pullToRefresh);
        return loadingView;
    }

    @Override
    public void initData() {
        String userAgentString = this.webView.getSettings().getUserAgentString();
        // Appends the app version to the stock user agent, giving '<stock agent>/PritavelAndroid:
        // <version name>'.
        webView.getSettings().setUserAgentString(
                StringConcat.startBuilder(userAgentString, "/PritavelAndroid: ").append(AppGlobals.getVersionName())
                        .toString());
        this.webView.getSettings().setCacheMode(2);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDefaultTextEncodingName("UTF-8");
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        this.webView.removeJavascriptInterface("accessibility");
        this.webView.removeJavascriptInterface("accessibilityTraversal");
        this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
        this.webView.setWebViewClient(new WebViewPageClient(this));
        this.webView.setWebChromeClient(new WebViewChromeClient(this));
        this.webView.setDownloadListener(new WebViewDownloadListener(this));
        // Shows the loading state before the load starts; with no url argument nothing is loaded
        // afterwards.
        loadingView.showLoading();
        Bundle arguments = getArguments();
        String url = null;
        if (arguments != null)
            url = arguments.getString("url");
        if (url != null)
            webView.loadUrl(url, DeviceUtils.getHeaders(url));
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            //clear cookie when WebView destroyed
            CookieSyncManager.createInstance(getActivity());
            CookieManager.getInstance().removeAllCookie();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Login state is recorded on leaving, so onResume can spot a login or logout that happened
        // on another screen.
        wasLoggedIn = CurrentUserApi.isLogin();
        try {
            // Called reflectively; any exception is caught and ignored here, while onResume prints
            // it.
            webView.getClass().getMethod("onPause").invoke(webView);
        } catch (Exception localException) {
        }
    }

  @SuppressWarnings("JavaReflectionMemberAccess")
  @Override
  public void onResume() {
        super.onResume();
        try {
            this.webView.getClass().getMethod("onResume").invoke(this.webView);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        // Reloads only when a recorded state exists and differs from the current one. Example:
        // paused while logged out, the user logs in elsewhere, false differs from true, and the
        // current URL reloads with fresh headers; with no URL nothing reloads.
        if ((this.wasLoggedIn != null) && (this.wasLoggedIn != CurrentUserApi.isLogin())) {
            String url = this.webView.getUrl();
            if (url != null) {
                webView.loadUrl(url, DeviceUtils.getHeaders(url));
            }
        }
    }

    public void syncLogin() {
        // Marks the state as logged in, so a later resume with the same login does not reload
        // again; the page's supets_syn_login function receives the user id and session.
        this.wasLoggedIn = true;
        this.webView.loadUrl(String.format(Locale.US, "javascript:supets_syn_login('%s','%s')",
                CurrentUserApi.getCurrentUserId(),CurrentUserApi.getAuthSession()));
    }

    @Override
    public void setupListeners() {
        // Pull gestures call onRefresh on this fragment; the loading view is also subscribed with
        // this fragment as its target.
        this.pullToRefresh.setOnRefreshListener(this);
        this.loadingView.subscribeRefreshEvent(this);
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public String getPreviousUrl() {
        if (!webView.canGoBack()) {
            return null;
        }
        // Returns the entry just before the current index; returns null when there is no back
        // history.
        WebBackForwardList webBackForwardList = webView.copyBackForwardList();
        return webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex() - 1).getUrl();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Stays null when the activity does not implement WebViewCallback, because the failed
            // cast is caught; every forwarding handler checks for null.
            callback = (WebViewCallback) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10010 matches the request code used by handleOpenFileChooser.
        if (requestCode == 10010) {
            if (filePathCallback == null) {
                return;
            }
            // A cancelled chooser returns no data, so the callback still gets exactly one answer,
            // null. It is then cleared so it is never answered twice.
            filePathCallback.onReceiveValue(data != null ? data.getData() : null);
            filePathCallback = null;
        }
    }

    public void onEventErrorRefresh() {
        this.loadingView.showLoading();
        webView.reload();
    }

    @Override
    public void onRefresh(PullToRefreshBase<WebView> refreshView) {
        // The refresh indicator closes after a fixed 100 ms, not when the reload finishes.
        webView.reload();
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullToRefresh.onRefreshComplete();
            }
        }, 100L);
    }

    public WebView getWebView() {
        return webView;
    }

    public WebViewCallback getCallback() {
        return callback;
    }

    public void goBack() {
        webView.goBack();
    }

    public void handleCloseWindow(WebView view) {
        if (callback != null) {
            callback.onCloseWindow();
        }
    }

    public void handleOpenFileChooser(ValueCallback<Uri> uriValueCallback) {
        // Replaces any callback still pending from an earlier request.
        filePathCallback = uriValueCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(Intent.createChooser(intent, "完成操作需要使用"), 10010);
    }

    public void handlePageStarted(WebView view, String url) {
        //update url here
        if (callback != null) {
            callback.onPageStarted(url);
        }
    }

    public void handleProgressChanged(WebView view, int newProgress) {
        if (callback != null) {
            callback.onLoadProgress(newProgress);
        }
    }

    public void handleReceivedError(WebView view, int errorCode) {
        // WebViewClient error constants are negative, so any of them switches the loading view to
        // its network error state; other codes are ignored.
        if (errorCode < 0) {
            loadingView.showNetworkError();
        }
    }

    public void handleReceivedTitle(WebView view, String title) {
        if (callback != null) {
            // Pairs the title with the view's current URL.
            callback.onPageTitleChanged(view.getUrl(), title);
        }
    }

}
