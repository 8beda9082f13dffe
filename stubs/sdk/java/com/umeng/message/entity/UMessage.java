package com.umeng.message.entity;

/**
 * Stand-in for the Umeng push SDK's UMessage (not served by any registry): one push message.
 * Only the field the app reads is here.
 */
public class UMessage {

    /**
     * What a tap on the message opens (the app reads it as a link).
     */
    public String activity;
}
