package com.huawei.updatesdk.sdk.service.c.a;

/**
 * Stand-in for an obfuscated interface of the Huawei update SDK (not served by any registry):
 * the callback told the outcome of a store request, a(request, response).
 */
public interface a_2 {

    void a(c_2 request, d_2 response);
}
