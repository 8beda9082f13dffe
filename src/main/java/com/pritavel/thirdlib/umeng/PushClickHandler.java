/*
 * Handles taps on push notifications by opening the message's activity field as a URI with
 * ACTION_VIEW in a new task, tagged with a from_push_analytics extra.
 */
package com.pritavel.thirdlib.umeng;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

final class PushClickHandler extends UmengNotificationClickHandler {

	@Override
	public void openActivity(Context context, UMessage message) {
		// A message without an activity value does nothing when tapped.
		if (TextUtils.isEmpty(message.activity)) {
			return;
		}
		try {
			Uri uri = Uri.parse(message.activity);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			// NEW_TASK is required when an activity is started from a context that is not an
			// Activity.
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			it.putExtra("from_push_analytics", true);
			context.startActivity(it);
		} catch (Exception e) {
			// an unparsable or unresolvable link is ignored
		}
	}

}
