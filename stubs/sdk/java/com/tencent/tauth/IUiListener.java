package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK's IUiListener (not served by any registry): told how a QQ sign-in
 * or share ended. Here QQ is never installed, so the app's QQ wrapper reports cancel or error.
 */
public interface IUiListener {

    void onCancel();

    void onComplete(Object response);

    void onError(UiError error);
}
