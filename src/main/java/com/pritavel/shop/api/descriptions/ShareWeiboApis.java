/*
 * Shares text with a network image to Sina Weibo. shareNetworkImage first confirms an OAuth token,
 * then loads the image, then posts through WeiBoShareApi, and any failure along that path reaches
 * the given listener as onWeiboException(null). The default listener shows a toast and posts the
 * outcome with the item id through ShareEventPoster. onActivityResult has to be forwarded from the
 * hosting activity so that the authorization flow started by the OAuth check can finish.
 */
package com.pritavel.shop.api.descriptions;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.pritavel.pet.eventbus.ShareEventPoster;
import com.pritavel.pet.model.MYShareContent;
import com.pritavel.pet.model.MYShareInfo;
import com.pritavel.pet.model.SharePlatform;
import com.pritavel.pet.threepartybase.api.WeiBoAuthApi;
import com.pritavel.pet.threepartybase.api.WeiBoShareApi;
import com.pritavel.pet.threepartybase.model.AuthToken;
import com.pritavel.pet.threepartybase.utils.OauthListener;
import com.pritavel.shop.R;

import app.device.DeviceUtils;
import app.imageloader.BitmapLoadCallback;
import app.imageloader.ImageLoader;

public class ShareWeiboApis extends ApiBase {
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        WeiBoAuthApi.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reports the outcome of one share. The exception argument is never read, so the null that
     * shareNetworkImage passes on failure causes no trouble here.
     */
    private static class WeiboRequestListener implements RequestListener {
        private String id;

        public WeiboRequestListener(String itemId) {
            id = itemId;
        }

        @Override
        public void onComplete(String response) {
            DeviceUtils.showToastRes(R.string.share_success);

            ShareEventPoster.postShareResult(id, SharePlatform.sinaweibo, true);
        }

        @Override
        public void onWeiboException(WeiboException e) {
            DeviceUtils.showToastRes(R.string.share_fail);

            ShareEventPoster.postShareResult(id, SharePlatform.sinaweibo, false);
        }
    }

    public static RequestListener getDefaultListener(String itemId) {
        return new WeiboRequestListener(itemId);
    }

    /**
     * listener may be null, in which case OAuth failure, OAuth cancel and image load failure all
     * pass silently. On success the same listener is handed to shareToWeibo.
     */
    public static void shareNetworkImage(final Activity activity, final String content, final String icon, final RequestListener listener) {
        WeiBoShareApi.checkOauthValid(activity, new OauthListener() {


            @Override
            public void OauthSuccess(AuthToken accesstoken) {
                ImageLoader.loadImage(icon, new BitmapLoadCallback() {

                    @Override
                    public void onLoadingFailed() {
                        if (listener != null) {
                            listener.onWeiboException(null);
                        }
                    }

                    @Override
                    public void onLoadingSuccess(Bitmap loadedBitmap) {
                        WeiBoShareApi.shareToWeibo(activity, content, loadedBitmap, listener);
                    }
                });

            }

            @Override
            public void OauthFail() {
                if (listener != null) {
                    listener.onWeiboException(null);
                }
            }

            @Override
            public void OauthCancel() {
                if (listener != null) {
                    listener.onWeiboException(null);
                }
            }
        });
    }

    public static void simpleShare(final Activity activity, MYShareInfo shareInfo, String itemId) {
        MYShareContent shareContent = shareInfo.getWeiboContent();
        String title = shareContent.content;
        String url = shareContent.url;
        // The URL is appended after a space only when the text does not already contain it, e.g.
        // content "Sale" with url "U" becomes "Sale U", while content "Sale U" stays unchanged.
        if (url != null && !title.contains(url)) {
            title = title + " " + url;
        }
        // A null or empty item id is turned into "" before it reaches the posted share event.
        String id = TextUtils.isEmpty(itemId) ? "" : itemId;
        shareNetworkImage(activity, title, shareContent.image, getDefaultListener(id));
    }
}
