/*
 * Registered as a WebView's DownloadListener. It starts no download itself; it fires an
 * ACTION_VIEW intent for the url through the owning fragment.
 */
package com.pritavel.shop.activities.webbridge.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A link the page can't show (a file to download) is handed to the system, which opens it in a
 * browser or a download app.
 */
class WebViewDownloadListener implements DownloadListener {
    final BaseWebViewFragment fragment;

    WebViewDownloadListener(BaseWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // A fragment that is no longer attached can't start an activity, so the link is dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
