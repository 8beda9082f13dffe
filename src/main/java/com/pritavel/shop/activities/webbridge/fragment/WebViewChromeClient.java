/*
 * Routes WebChromeClient events to the owning fragment and uses console messages as a channel from
 * page script to the app. Close, progress and title events go to BaseWebViewFragment handlers, and
 * every openFileChooser variant goes to its file chooser. Console messages with known prefixes are
 * inspected here. This includes the share visibility probe that WebViewPageClient injects after
 * each page load.
 */
package com.pritavel.shop.activities.webbridge.fragment;

import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pritavel.shop.bridge.web.api.BridgeMessage;
import com.pritavel.shop.misc.Marker;
import com.pritavel.shop.util.json.JsonUtils;

public class WebViewChromeClient extends WebChromeClient {
    /**
     * Must be a BaseWebViewFragment for the forwarding casts; the share prefixes also need it to
     * be a WebViewFragment.
     */
    public Marker mListener;

    public WebViewChromeClient(Marker marker) {
        mListener = marker;
    }

    @Override
    public void onCloseWindow(WebView window) {
        if (mListener != null) {
            ((BaseWebViewFragment) mListener).handleCloseWindow(window);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (mListener != null) {
            ((BaseWebViewFragment) mListener).handleProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (mListener != null) {
            ((BaseWebViewFragment) mListener).handleReceivedTitle(view, title);
        }
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        if (mListener != null) {
            ((BaseWebViewFragment) mListener).handleOpenFileChooser(uploadMsg);
        }
    }

    /**
     * Not overrides; the accept type and capture arguments are ignored, so every variant opens the
     * same any-type chooser.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        openFileChooser(uploadMsg);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        openFileChooser(uploadMsg);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        String message;
        // A null message is passed straight to the default handling.
        if (consoleMessage == null || consoleMessage.message() == null) {
            return super.onConsoleMessage(consoleMessage);
        }
        message = consoleMessage.message();
        if (mListener == null) {
            return super.onConsoleMessage(consoleMessage);
        }
        if (message.startsWith("pritavel_js_callback_to_app->")) {
            String data = message.substring("pritavel_js_callback_to_app->".length());
            if (mListener != null) {
                JsonUtils.fromJson2(data, BridgeMessage.class);
            }
        } else if (mListener != null) {
            BaseWebViewFragment fragment = (WebViewFragment) mListener;
            // Example: the probe logs 'PRITAVEL_CALLBACK_SHOW_SHARE' + true, giving
            // 'PRITAVEL_CALLBACK_SHOW_SHAREtrue'; data is 'true' and sharing is shown, while
            // 'false' hides it.
            if (message.startsWith("PRITAVEL_CALLBACK_SHOW_SHARE")) {
                String data = message.substring("PRITAVEL_CALLBACK_SHOW_SHARE".length());
                if (fragment.getCallback() != null) {
                    fragment.getCallback().setShareVisible("true".equals(data));
                }
            }
            if (message.startsWith("PRITAVEL_CALLBACK_SHARE_INFO")) {
                String data = message.substring("PRITAVEL_CALLBACK_SHARE_INFO".length());
                JsonUtils.fromJson2(data, BridgeMessage.class);
            }
        }
        // Every path ends in the default handling, so messages are passed on as the base class
        // would pass them.
        return super.onConsoleMessage(consoleMessage);
    }

}
