/*
 * Builds WeChat media messages and hands them to the shared IWXAPI from WeiXinAuthApi. Each public
 * method fills a WXMediaMessage with either a local image or a web page. send then wraps it in a
 * SendMessageToWX.Req tagged with the caller's transaction string, and sends it on the caller's
 * thread. getWXAPI creates that API on first use, so AppGlobals has to be set up before any share.
 */
package com.pritavel.pet.threepartybase.api;

import android.graphics.Bitmap;

import com.pritavel.pet.threepartybase.utils.ImageUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * WeChat sharing through the WeChat SDK. friends = true shares to Moments, false to a chat. The
 * transaction comes back with the WeChat app's answer in WXEntryActivity, which posts the share
 * result; without the WeChat app nothing is sent and no answer comes.
 */
public class WeXinShareApi {

    /**
     * Side of the square thumbnail, in pixels.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * WeChat's limit for thumbnail data, 32 KB.
     */
    private static final int THUMB_DATA_LIMIT = 32 * 1024;

    public static void shareLocalImageToSNS(String path, String content, String transaction, boolean friends) {
        WXImageObject imageObject = new WXImageObject();
        // The image is handed over by file path, not as image data.
        imageObject.setImagePath(path);
        WXMediaMessage message = new WXMediaMessage(imageObject);
        message.description = content;
        send(message, transaction, friends);
    }

    /**
     * The icon URL is not sent; the bitmap loaded from it becomes the thumbnail.
     */
    public static void shareWebPage(String transaction, String title, String content, String icon, String url, Bitmap bitmap, boolean friends) {
        WXWebpageObject webpage = new WXWebpageObject(url);
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = content;
        if (bitmap != null) {
            // Scaled to 150 by 150 whatever the source's shape, so a bitmap that is not square
            // gets stretched; the source bitmap itself is left as it is.
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
            // Bitmap2Bytes is given the 32 KB limit for the encoded thumbnail. Without a bitmap,
            // the message goes out with no thumbData.
            message.thumbData = ImageUtils.Bitmap2Bytes(thumb, THUMB_DATA_LIMIT);
        }
        send(message, transaction, friends);
    }

    private static void send(WXMediaMessage message, String transaction, boolean friends) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = transaction;
        req.message = message;
        req.scene = friends ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // The boolean result of sendReq is not checked, so a request that WeChat refuses gives no
        // signal here.
        WeiXinAuthApi.getWXAPI().sendReq(req);
    }
}
