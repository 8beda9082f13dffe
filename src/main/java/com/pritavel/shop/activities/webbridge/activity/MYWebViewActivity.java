/*
 * Sets up the common header from the intent extras, then adds a WebViewFragment for the url unless
 * one is already in the container. The header's left button and the system back button both go
 * through onBackPressed, which walks the page history first. The close button and onCloseWindow
 * finish at once. The share button asks the page for its share info by running JavaScript in the
 * fragment's WebView, and the page's callbacks can show or hide that button through
 * setShareVisible.
 */
package com.pritavel.shop.activities.webbridge.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pritavel.shop.R;
import com.pritavel.shop.activities.webbridge.fragment.WebViewCallback;
import com.pritavel.shop.activities.webbridge.fragment.WebViewFragment;
import com.pritavel.shop.basemodule.activity.BaseActivity;

/**
 * The in-app browser that ActivityNavigator.openUrl / openWebPage open with the extras url, title,
 * show_close and show_share. WebViewFragment shows the page and reports back through
 * WebViewCallback; back goes back in the page's history before it leaves the screen.
 */
public class MYWebViewActivity extends BaseActivity implements WebViewCallback {

    private WebViewFragment fragment;
    private String fixedTitle;
    private boolean showClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setupHeader();
        // Kept so that onPageTitleChanged knows whether the caller fixed the title; a null or
        // empty value lets the page's title through.
        fixedTitle = getIntent().getStringExtra("title");
        showClose = getIntent().getBooleanExtra("show_close", false);
        commonHeader.getTitleTextView().setText(fixedTitle);
        commonHeader.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        commonHeader.getRightButton().setText(R.string.webview_close);
        // Hidden unless the caller passed show_close; this button leaves the screen without
        // walking the page history.
        commonHeader.getRightButton().setVisibility(showClose ? View.VISIBLE : View.GONE);
        commonHeader.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commonHeader.getRightButton2().setImageResource(R.drawable.webview_share);
        commonHeader.getRightButton2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page's own getShareInfo() answers with a wanchongpets://share link.
                fragment.getWebView().loadUrl("javascript:getShareInfo()");
            }
        });
        // Only the starting state; the page can change it later through setShareVisible.
        setShareVisible(getIntent().getBooleanExtra("show_share", false));

        // After a recreation the fragment manager has already restored the fragment, so a new one
        // is made only on first creation; otherwise the page would be added twice.
        fragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.webview_container);
        if (fragment == null) {
            fragment = new WebViewFragment();
            Bundle arguments = new Bundle();
            // The url travels as a fragment argument, which is kept with the fragment across
            // recreation.
            arguments.putString("url", getIntent().getStringExtra("url"));
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(R.id.webview_container, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // commit is asynchronous, so isAdded covers the short time before the fragment is
        // attached; until then back simply finishes.
        if (fragment != null && fragment.isAdded() && fragment.canGoBack()) {
            fragment.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void setShareVisible(boolean visible) {
        commonHeader.getRightButton2().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A title given by the caller stays; otherwise the page's own title shows.
     */
    @Override
    public void onPageTitleChanged(String url, String newTitle) {
        if (TextUtils.isEmpty(fixedTitle)) {
            commonHeader.getTitleTextView().setText(newTitle);
        }
    }

    @Override
    public void onLoadProgress(int progress) {
    }

    @Override
    public void onPageStarted(String url) {
    }

    @Override
    public void onCloseWindow() {
        // A request from the page to close its window ends the whole screen.
        finish();
    }
}
