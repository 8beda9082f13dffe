/*
 * Contract the hosting activity implements to receive share visibility, title, progress, page
 * start and close events from the web fragment.
 */
package com.pritavel.shop.activities.webbridge.fragment;

public interface WebViewCallback {

    public void setShareVisible(boolean visible);

    public void onPageTitleChanged(String url, String newTitle);

    public void onLoadProgress(int progress);

    public void onPageStarted(String url);

    public void onCloseWindow();

}
