/*
 * Builds, in one static call, the intent WeChat would send back after a share. A SendMessageToWX
 * response with the given transaction and error code is written into the extras, and the message
 * content, SDK version, sender package, checksum and command type are added alongside. WebPageTest
 * opens the result through Host to drive WXEntryActivity.
 */
package com.pritavel.shop.firstrun;

import android.content.Intent;
import android.os.Bundle;

import com.pritavel.shop.host.Host;
import com.pritavel.shop.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * Plays the WeChat app answering a share: the intent WeChat sends back to the app's
 * WXEntryActivity, with the fields and checksum the WeChat SDK checks.
 */
final class WeChatApp {

    private static final String PACKAGE = "com.tencent.mm";
    private static final int SDK_VERSION = 0x27000d00;

    private WeChatApp() {
    }

    static Intent shareAnswer(String transaction, int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.transaction = transaction;
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        // The response writes its own fields into the bundle first; the message fields added below
        // then sit beside them in the same extras.
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        Intent intent = new Intent(Host.app(), WXEntryActivity.class).putExtras(extras);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", SDK_VERSION);
        intent.putExtra("_mmessage_appPackage", PACKAGE);
        // The checksum is computed from exactly the content, SDK version and package put in the
        // extras above, so those three values and the checksum must always come from the same
        // constants for the SDK's check to pass.
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, SDK_VERSION, PACKAGE));
        // The command type marks the intent as the answer to a send-message request.
        intent.putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX);
        return intent;
    }
}
