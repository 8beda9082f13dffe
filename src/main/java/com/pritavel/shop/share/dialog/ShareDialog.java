/*
 * Shows a full-width bottom sheet offering share targets for an MYShareInfo: each target button is
 * visible only when the info has content for it, and its invite description fills the header. A
 * chosen target is forwarded to the object given by setData as a named event handler call, and any
 * click closes the dialog.
 */
package com.pritavel.shop.share.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pritavel.pet.eventbus.EventDispatcher;
import com.pritavel.pet.model.MYShareInfo;
import com.pritavel.shop.R;
import com.pritavel.shop.modules.utils.ScreenUtils;

public class ShareDialog extends Dialog implements View.OnClickListener {

    private Object target;

    public ShareDialog(Context context, MYShareInfo shareInfo) {
        super(context, R.style.ShareDialog);
        getWindow().setGravity(Gravity.BOTTOM);
        // Anchored to the bottom of the screen with a white window background.
        getWindow().setBackgroundDrawableResource(android.R.color.white);
        setContentView(R.layout.dialog_share_invite);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ScreenUtils.getScreenWidth();

        TextView sharedesc = (TextView) findViewById(R.id.sharedesc);
        sharedesc.setText(shareInfo.invite_desc);

        View wechat = findViewById(R.id.share_to_wechat);
        View moments = findViewById(R.id.share_to_moments);
        View weibo = findViewById(R.id.share_to_weibo);
        View qq = findViewById(R.id.share_to_qq);
        View cancel = findViewById(R.id.share_cancel);
        wechat.setOnClickListener(this);
        moments.setOnClickListener(this);
        weibo.setOnClickListener(this);
        qq.setOnClickListener(this);
        cancel.setOnClickListener(this);

        // A null content hides that target entirely, so the sheet shows only channels the share
        // info supports.
        wechat.setVisibility(shareInfo.getWechatContent() != null ? View.VISIBLE : View.GONE);
        moments.setVisibility(shareInfo.getMomentsContent() != null ? View.VISIBLE : View.GONE);
        qq.setVisibility(shareInfo.getQzoneContent() != null ? View.VISIBLE : View.GONE);
        weibo.setVisibility(shareInfo.getWeiboContent() != null ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the receiver of the handler calls; returns this so it chains with show.
     */
    public ShareDialog setData(Object o) {
        target = o;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Each target maps to a handler method name invoked on target through EventDispatcher; for
        // example, the QQ button calls onEventShareToQQ.
        switch (v.getId()) {
            case R.id.share_cancel:
                dismiss();
                break;
            case R.id.share_to_moments:
                EventDispatcher.invokeHandler(target, "onEventShareToMoments");
                break;
            case R.id.share_to_qq:
                EventDispatcher.invokeHandler(target, "onEventShareToQQ");
                break;
            case R.id.share_to_wechat:
                EventDispatcher.invokeHandler(target, "onEventShareToWechat");
                break;
            case R.id.share_to_weibo:
                EventDispatcher.invokeHandler(target, "onEventShareToWeibo");
                break;
            default:
                break;
        }
        // Reached after every branch, so the dialog closes whichever view was tapped.
        dismiss();
    }

    @Override
    public void show() {
        super.show();
    }
}
