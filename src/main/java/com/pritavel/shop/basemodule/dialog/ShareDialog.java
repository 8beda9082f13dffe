/*
 * Bottom-aligned share sheet, as wide as the screen, that lists only the requested share
 * platforms. The constructor wires every entry to onClick and hides each entry whose platform is
 * not among the varargs. A tap on a platform passes the object set with setPayload and a handler
 * name to EventDispatcher.invokeHandler, and every tap ends by dismissing the sheet. setPayload
 * should therefore be called before the sheet is shown.
 */
package com.pritavel.shop.basemodule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.pritavel.pet.eventbus.EventDispatcher;
import com.pritavel.pet.model.SharePlatform;
import com.pritavel.shop.R;
import com.pritavel.shop.modules.utils.ScreenUtils;

public class ShareDialog extends Dialog implements View.OnClickListener {

	public ShareDialog(Context context, SharePlatform... platforms) {

		super(context, R.style.ShareDialog);

		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setBackgroundDrawableResource(android.R.color.white);

		setContentView(R.layout.dialog_share);
		setCanceledOnTouchOutside(true);
		getWindow().getAttributes().width = ScreenUtils.getScreenWidth();

		View share_to_wechat = findViewById(R.id.share_to_wechat);
		View share_to_moments = findViewById(R.id.share_to_moments);
		View share_to_weibo = findViewById(R.id.share_to_weibo);
		View share_to_qq = findViewById(R.id.share_to_qq);
		View share_cancel = findViewById(R.id.share_cancel);

		share_to_wechat.setOnClickListener(this);
		share_to_moments.setOnClickListener(this);
		share_to_weibo.setOnClickListener(this);
		share_to_qq.setOnClickListener(this);
		share_cancel.setOnClickListener(this);

		// Platforms map to entries as follows: weixin to wechat, friends to moments, qzone to the
		// QQ entry, and sinaweibo to weibo.
		share_to_wechat.setVisibility(isPlatformEnabled(SharePlatform.weixin, platforms) ? View.VISIBLE : View.GONE);
		share_to_moments.setVisibility(isPlatformEnabled(SharePlatform.friends, platforms) ? View.VISIBLE : View.GONE);
		share_to_qq.setVisibility(isPlatformEnabled(SharePlatform.qzone, platforms) ? View.VISIBLE : View.GONE);
		share_to_weibo.setVisibility(isPlatformEnabled(SharePlatform.sinaweibo, platforms) ? View.VISIBLE : View.GONE);
	}

	// No platforms given means every platform is shown
	private boolean isPlatformEnabled(SharePlatform platform, SharePlatform... platforms) {
		if (platforms.length < 1) {
			return true;
		}
		for (int i = 0; i < platforms.length; i++) {
			// Matches by reference, so only the exact constant passed in counts.
			if (platforms[i] == platform) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Stays null until setPayload runs, and is then passed unchanged to every platform handler
	 * call.
	 */
	private Object payload;

	public ShareDialog setPayload(Object payload) {
		this.payload = payload;
		return this;
	}

	@Override
	public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.share_to_wechat:
                EventDispatcher.invokeHandler(payload, "onEventShareToWechat");
                break;

            case R.id.share_to_moments:
                EventDispatcher.invokeHandler(payload, "onEventShareToMoments");
                break;

            case R.id.share_to_weibo:
                EventDispatcher.invokeHandler(payload, "onEventShareToWeibo");
                break;

            case R.id.share_to_qq:
                EventDispatcher.invokeHandler(payload, "onEventShareToQQ");
                break;

            case R.id.share_cancel:
                dismiss();
                break;
        }

		// Runs after every case, so the sheet closes after any tap, including the cancel entry
		// that has already dismissed it.
		dismiss();
	}

	@Override
	public void show() {
		// There is no catch here, so an exception thrown while showing reaches the caller.
		super.show();
	}
}
