/*
 * Pass-through screen with swipe-back disabled that starts a chat and closes at once. It prefers
 * the id query parameter of the data URI, then the goodsId extra, then a default chat.
 */
package com.pritavel.shop.basemodule.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.shared.common.chat.launcher.ChatLauncher;

@SwipeBackActivity.DisableSwipeBack
public class XiaonengMsgActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri uri = getIntent().getData();
        String pid = null;
        if (uri != null) {
            pid = uri.getQueryParameter("id");
        }

        String goodsId = getIntent().getStringExtra("goodsId");

        if (!TextUtils.isEmpty(pid)) {
            ChatLauncher.startChat(pid);
        } else if (!TextUtils.isEmpty(goodsId)) {
            ChatLauncher.startChat(goodsId);
        } else {
            ChatLauncher.startDefaultChat();
        }

        finish();
    }

    /**
     * Closing this screen never routes to the home tab, even if it was the only counted one.
     */
    @Override
    protected boolean shouldSkipRouting() {
        return true;
    }

}
