package com.sina.weibo.sdk.exception;

/**
 * Stand-in for the Sina Weibo SDK's WeiboException (not served by any registry): a failed Weibo
 * request, e.g. because the Weibo app is not installed.
 */
public class WeiboException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public WeiboException() {
        super();
    }

    public WeiboException(String message) {
        super(message);
    }
}
