/*
 * Retries a product detail web view: on click it clears the view's load-error flag, then loads its
 * data URL again.
 */
package com.pritavel.shop.activities.shopping.productdetail.viewholder;

import android.view.View;

class WebViewReloadListener implements View.OnClickListener {
    final ProductDetailWebView webView;

    WebViewReloadListener(ProductDetailWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onClick(View v) {
        webView.hasLoadError = false;
        webView.webView.loadUrl(webView.dataUrl);
    }
}
