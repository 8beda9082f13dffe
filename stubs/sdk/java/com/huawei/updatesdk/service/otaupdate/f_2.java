package com.huawei.updatesdk.service.otaupdate;

import java.util.Locale;

/**
 * Stand-in for an obfuscated class of the Huawei update SDK (not served by any registry): a
 * singleton whose d() gives the locale sent with update requests, here the device's current one
 * (e.g. "en_US").
 */
public class f_2 {

    private static final f_2 instance = new f_2();

    private f_2() {
    }

    public static f_2 a() {
        return instance;
    }

    public String d() {
        return Locale.getDefault().toString();
    }
}
