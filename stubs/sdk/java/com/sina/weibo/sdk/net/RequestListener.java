package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Stand-in for the Sina Weibo SDK's RequestListener (not served by any registry): told how a
 * Weibo request (a share) ended. Without the Weibo app here the wrapper reports the failure.
 */
public interface RequestListener {

    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
