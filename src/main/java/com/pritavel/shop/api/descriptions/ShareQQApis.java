/*
 * Shares a web page through QQShareApi and turns the IUiListener callbacks into a toast plus a
 * share event on EventDispatcher, tagged with the share id and SharePlatform.qzone. simpleShare
 * takes the Qzone content from an MYShareInfo and wires in the default listener. Callers can pass
 * their own listener to shareWebPage instead.
 */
package com.pritavel.shop.api.descriptions;

import android.app.Activity;
import android.text.TextUtils;

import com.pritavel.pet.eventbus.EventDispatcher;
import com.pritavel.pet.model.MYShareContent;
import com.pritavel.pet.model.MYShareInfo;
import com.pritavel.pet.model.SharePlatform;
import com.pritavel.pet.threepartybase.api.QQShareApi;
import com.pritavel.shop.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import app.device.DeviceUtils;

public class ShareQQApis {
    public static void simpleShare(Activity mActivity, MYShareInfo info, String id) {
        // getQzoneContent must not return null, since its fields are read directly two lines down.
        MYShareContent contentQzone = info.getQzoneContent();
        // A null or empty id becomes "", so the listener never holds null.
        IUiListener qListener = getDefaultListener(TextUtils.isEmpty(id) ? "" : id);
        shareWebPage(mActivity, contentQzone.image, contentQzone.url, contentQzone.title, contentQzone.content, qListener);
    }

    public static void shareWebPage(Activity mActivity, String image, String url, String title, String desc, IUiListener qListener) {
        QQShareApi.shareWebPage(mActivity, image, url, title, desc, qListener);
    }

    public static IUiListener getDefaultListener() {
        return getDefaultListener("");
    }

    public static IUiListener getDefaultListener(String id) {
        return new ShareQQListener(id);
    }

    private static class ShareQQListener implements IUiListener {
        private String id;

        public ShareQQListener(String id) {
            this.id = id;
        }

        @Override
        public void onCancel() {
            // Cancel shows no toast and posts no share result; it calls clearShareEvent instead.
            EventDispatcher.clearShareEvent();
        }

        @Override
        public void onComplete(Object arg0) {
            DeviceUtils.showToastRes(R.string.share_success);
            // Success and error post the same event and differ only in the toast text and the
            // boolean flag.
            EventDispatcher.postShare(id, SharePlatform.qzone, true);
        }

        @Override
        public void onError(UiError arg0) {
            DeviceUtils.showToastRes(R.string.share_fail);
            EventDispatcher.postShare(id, SharePlatform.qzone, false);
        }
    }
}
