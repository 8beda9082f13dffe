package com.umeng.message;

/**
 * Stand-in for the Umeng push SDK's IUmengRegisterCallback (not served by any registry): told
 * the outcome of PushAgent.register.
 */
public interface IUmengRegisterCallback {

    /**
     * Called with the registration id (device token) once registration worked.
     */
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
