/*
 * Turns the server's WeChat prepay reply into a PayReq and sends it through the WeChat SDK
 * instance from WeiXinAuthApi. Nothing happens unless the reply content has a non-empty prepayid.
 * Before sending, it shows the pay activity's loading dialog and registers the activity with
 * EventDispatcher.setPayEvent. The loading dialog is dismissed when the request finishes.
 */
package com.pritavel.shop.activities.shopping.shoppcart.activity;

import android.text.TextUtils;

import com.pritavel.pet.eventbus.EventDispatcher;
import com.pritavel.pet.threepartybase.api.WeiXinAuthApi;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.dto.shoppcart.WeChatPayInfo;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;

class WeChatPayDelegate extends ApiBaseDelegate {
    WeChatPayDelegate(final MYPayActivity payActivity) {
        this.activity = payActivity;
    }

    @Override
    public void onRequestSuccess(Object response) {
        WeChatPayInfo wechatPayInfo = (WeChatPayInfo) response;
        WeChatPayInfo.WeChatPayContent content = wechatPayInfo.content;
        if (content != null) {
            final BaseActivity baseActivity = this.activity;
            if (!TextUtils.isEmpty(content.prepayid)) {
                baseActivity.showLoadingDialog();
                EventDispatcher.setPayEvent(baseActivity);
                // The prepay id, package, nonce, timestamp and signature are copied from the
                // server reply as given.
                PayReq req = new PayReq();
                req.appId = "YOUR_WECHAT_APP_ID";
                req.partnerId = "YOUR_WECHAT_PARTNER_ID";
                req.prepayId = content.prepayid;
                req.packageValue = content.packageValue;
                req.nonceStr = content.noncestr;
                req.timeStamp = content.timestamp;
                req.sign = content.sign;
                WeiXinAuthApi.getWXAPI().sendReq(req);
            }
        }
    }

    @Override
    public void onRequestFinish() {
        activity.dismissLoadingDialog();
    }

    final MYPayActivity activity;
}
