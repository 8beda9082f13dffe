/*
 * Holds the Application and app key in static fields set by init, which must run before register
 * or getRegistrationId2 because both get the PushAgent from that stored context. register attaches
 * the registration callback, the message handler and the click handler.
 */
package com.pritavel.thirdlib.umeng;

import android.app.Application;
import android.content.Context;

import com.umeng.message.PushAgent;

public class UmengPushManager {

	private static String appKey;

	public static Context getContext() {
		return application;
	}

	private static Application application;

	public static String getAppKey() {
		return appKey;
	}

	public static String getRegistrationId2() {
		String deviceToken = PushAgent.getInstance(getContext())
				.getRegistrationId();
		// A null registration id is returned as an empty string, so callers never get null.
		if (null == deviceToken)
			deviceToken = "";
		return deviceToken;
	}

	public static void init(Application application, String key) {
		UmengPushManager.application = application;
		UmengPushManager.appKey = key;
	}

	public static void register() {
		PushAgent pushAgent = PushAgent.getInstance(getContext());
		pushAgent.register(new RegisterCallback());
		pushAgent.setMessageHandler(new PushMessageHandler());
		pushAgent.setNotificationClickHandler(new PushClickHandler());
	}
}
