/*
 * TextView that holds one MYShareInfo and sends it to WeChat moments, WeChat chat, QQ or Weibo
 * through the matching share API, along with the info's id. setShareInfo copies the share_info of
 * a product detail or special info object into that holder.
 */
package com.pritavel.shop.basemodule.uiwidget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.MYShareInfo;
import com.pritavel.shop.api.descriptions.ShareQQApis;
import com.pritavel.shop.api.descriptions.ShareWechatApis;
import com.pritavel.shop.api.descriptions.ShareWeiboApis;
import com.pritavel.shop.api.dto.productdetail.ProductDetailDTO;
import com.pritavel.shop.api.dto.productdetail.SpecialInfoDTO;

public class MYShareTextView extends TextView {
    public MYShareTextView(Context context, AttributeSet attrs) {
        super(context,attrs);
        // Created here so that the share handlers have an object to work with before setShareInfo
        // is called.
        shareInfo = new MYShareInfo();
    }

    private MYShareInfo shareInfo;

    public void onEventShareToMoments() {
        if (shareInfo == null) {
            return;
        }
        // Passing true selects a moments share; onEventShareToWechat passes false for a chat
        // share.
        ShareWechatApis.simpleShare(shareInfo, true, shareInfo.getId());
    }

    public void onEventShareToQQ() {
        if (shareInfo == null) return;
        // The context is cast to Activity, so the view must be inflated with an Activity context.
        ShareQQApis.simpleShare((Activity) getContext(), shareInfo,
                shareInfo.getId());
    }

    public void onEventShareToWechat() {
        if (shareInfo == null) {
            return;
        }
        ShareWechatApis.simpleShare(shareInfo, false, shareInfo.getId());
    }

    public void onEventShareToWeibo() {
        if (shareInfo == null) return;
        ShareWeiboApis.simpleShare((Activity) getContext(), shareInfo,
                shareInfo.getId());
    }
    public void setShareInfo(MYData data){
        if(data == null)
            return;
        // Null data, and any MYData subtype other than these two, leave the current share info
        // unchanged.
        if(data instanceof ProductDetailDTO.ProductDetail){
            ProductDetailDTO.ProductDetail pd = ((ProductDetailDTO.ProductDetail)data);
            this.shareInfo.shareInfo = pd.share_info;
        } else if (data instanceof SpecialInfoDTO.SpecailInfo) {
            SpecialInfoDTO.SpecailInfo pd = ((SpecialInfoDTO.SpecailInfo)data);
            this.shareInfo.shareInfo = pd.share_info;
        }
    }
}
