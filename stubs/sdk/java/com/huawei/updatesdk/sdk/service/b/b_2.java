package com.huawei.updatesdk.sdk.service.b;

/**
 * Stand-in for an obfuscated class of the Huawei update SDK (not served by any registry): the
 * result object handed to update status listeners. The app only passes it along.
 */
public class b_2 {
}
