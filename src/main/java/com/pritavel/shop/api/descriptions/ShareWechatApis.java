/*
 * Builds WeChat share requests and hands them to WeXinShareApi, with a friends flag that picks the
 * moments target or the chat target and also sets the platform inside a JSON transaction tag.
 * Web-page shares first load the icon through ImageLoader and send only once the bitmap arrives.
 * simpleShare picks the moments or chat content from MYShareInfo and fills in title fallbacks
 * before taking that same path.
 */
package com.pritavel.shop.api.descriptions;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.pritavel.pet.model.MYShareContent;
import com.pritavel.pet.model.MYShareInfo;
import com.pritavel.pet.model.SharePlatform;
import com.pritavel.pet.model.ShareTransaction;
import com.pritavel.pet.threepartybase.api.WeXinShareApi;
import com.pritavel.shop.R;

import app.device.DeviceUtils;
import app.imageloader.BitmapLoadCallback;
import app.imageloader.ImageLoader;
import app.common.core.util.res.ResUtil;

import java.io.File;

public class ShareWechatApis {
    /**
     * friends selects SharePlatform.friends, otherwise SharePlatform.weixin, and the id is packed
     * with that platform into the transaction JSON.
     */
    private static String buildTransaction(String id, boolean friends) {
        return new ShareTransaction(id, (friends ? SharePlatform.friends : SharePlatform.weixin)).toJson();
    }

    public static void shareLocalImageToSNS(String path , String content, boolean friends) {
        // A missing file ends the call with no toast or callback, and local images always carry an
        // empty id.
        if (new File(path).exists() == false) return;
        WeXinShareApi.shareLocalImageToSNS(path, content, buildTransaction("", friends), friends);
    }

    public static void shareWebPage(final String id, final String title, final String content, final String icon, final String url, final boolean friends) {
        // An empty icon means no share and no feedback at all, because the share needs the loaded
        // bitmap.
        if (TextUtils.isEmpty(icon)) return;
        ImageLoader.loadImage(icon, new BitmapLoadCallback() {

            @Override
            public void onLoadingFailed() {
                DeviceUtils.showToastRes(R.string.share_fail);
            }

            @Override
            public void onLoadingSuccess(Bitmap loadedBitmap) {
                WeXinShareApi.shareWebPage(buildTransaction(id, friends), title, content, icon, url, loadedBitmap, friends);
            }
        });
    }
    public static void simpleShare(MYShareInfo shareInfo , boolean friends , String itemId) {
        if (shareInfo == null) return;
        MYShareContent shareContent = friends ? shareInfo.getMomentsContent() : shareInfo.getWechatContent();
        // Example: friends with title "" and content "" gives title "" and content "", then the
        // title becomes the app name while content stays empty, because content is copied before
        // that fallback.
        String title = friends && TextUtils.isEmpty(shareContent.title) ? shareContent.content : shareContent.title;
        String content = friends ? title : shareContent.content;
        if (TextUtils.isEmpty(title)) title = ResUtil.getString(R.string.app_name);
        String id = TextUtils.isEmpty(itemId) ? "" : itemId;
        shareWebPage(id, title, content, shareContent.image, shareContent.url, friends);
    }
}
