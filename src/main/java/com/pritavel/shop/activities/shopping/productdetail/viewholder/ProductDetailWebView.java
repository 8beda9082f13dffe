/*
 * Shows a product web page in one of three states: a loading view, an error view with a refresh
 * button, or the web view itself. setData records and loads the URL, and the client switches
 * states as pages start or fail. Once hasLoadError is set, it keeps the loading and web states
 * from replacing the error view. Top and bottom checks come from the inner SnapWebView.
 */
package com.pritavel.shop.activities.shopping.productdetail.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pritavel.pet.uiwidget.SnapScrollView.SnapPageLayout;
import com.pritavel.pet.uiwidget.SnapScrollView.SnapWebView;
import com.pritavel.shop.R;
import com.pritavel.shop.modules.utils.ScreenUtils;

public class ProductDetailWebView extends FrameLayout implements SnapPageLayout.SnapPageContent {
    /**
     * Set by onReceivedError; showLoadingState and showWebViewIfLoaded do nothing while it is
     * true.
     */
    boolean hasLoadError;
    SnapWebView webView;
    /**
     * Last URL passed to setData.
     */
    String dataUrl;
    private View loadingView;
    private View errorView;
    private View contentView;

    public ProductDetailWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.product_detail_faq, this);
        setBackgroundColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.page_view_network_error_text)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        contentView = findViewById(R.id.content);
        webView = (SnapWebView) findViewById(R.id.webview);
        loadingView = findViewById(R.id.loading);
        // Pushes the loading view down by 60dp and, below, the error view by 70dp.
        loadingView.setPadding(0, ScreenUtils.dp2px(60.0F), 0, 0);
        errorView = findViewById(R.id.network_errors);
        ((Button) errorView.findViewById(R.id.page_view_refresh)).setOnClickListener(new WebViewReloadListener(this));
        errorView.setPadding(0, ScreenUtils.dp2px(70.0F), 0, 0);

        // Enables JavaScript and pinch zoom without on-screen controls, and fits pages to the
        // width through the wide viewport and overview mode.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);

        WebViewClient client = new ProductWebViewClient(null);
        webView.setWebViewClient(client);
        showLoadingState();
        // The content is at least one screen tall and starts in the loading state.
        setContentMinHeight(ScreenUtils.getScreenHeight());
    }

    /**
     * Static helpers take the view so the inner client can switch states; the error state uses the
     * page background and the web state uses white.
     */
    static void showErrorState(ProductDetailWebView fragment) {
        fragment.hideAllViews();
        fragment.errorView.setVisibility(VISIBLE);
        fragment.setBackgroundColor(fragment.getResources().getColor(R.color.bg_page));
    }

    static void showWebViewIfLoaded(ProductDetailWebView fragment) {
        if (!fragment.hasLoadError) {
            fragment.hideAllViews();
            fragment.webView.setVisibility(VISIBLE);
            fragment.setBackgroundColor(fragment.getResources().getColor(R.color.white));
        }
    }

    /**
     * Each state method clears all three views first so that only the chosen one remains visible.
     */
    private void hideAllViews() {
        webView.setVisibility(GONE);
        loadingView.setVisibility(GONE);
        errorView.setVisibility(GONE);
    }

    private void showLoadingState() {
        if (!hasLoadError) {
            hideAllViews();
            loadingView.setVisibility(VISIBLE);
            setBackgroundColor(getResources().getColor(R.color.bg_page));
        }
    }

    @Override
    public boolean isAtBottom() {
        return webView.isAtBottom();
    }

    @Override
    public boolean isAtTop() {
        return webView.isAtTop();
    }

    public void setContentMinHeight(int minHeight) {
        contentView.setMinimumHeight(minHeight);
    }

    public void setData(String url) {
        dataUrl = url;
        webView.loadUrl(url);
    }

    private class ProductWebViewClient extends WebViewClient {
        ProductWebViewClient(WebViewReloadListener reloadListener) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shows loading and then immediately the web view, so the net result is the web view
            // unless an earlier error blocks both.
            super.onPageStarted(view, url, favicon);
            showLoadingState();
            showWebViewIfLoaded(ProductDetailWebView.this);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Replaces the failed page with an empty document before switching to the error view.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            hasLoadError = true;
            showErrorState(ProductDetailWebView.this);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if ("about:blank".equals(url)) {
                return false;
            }
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
            return true;
        }
    }
}
