/*
 * Builds notifications for incoming push messages by returning the base handler's default
 * notification unchanged.
 */
package com.pritavel.thirdlib.umeng;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

final class PushMessageHandler extends UmengMessageHandler {

	@Override
	public Notification getNotification(Context context, UMessage msg) {
		return super.getNotification(context, msg);
	}

}
