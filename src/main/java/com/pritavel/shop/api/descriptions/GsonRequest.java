/*
 * Builds the form parameters for a request. The constructor fills a map with fixed app, session,
 * device and timestamp fields, and addParams stores a caller's JSON string under params. getParams
 * then adds a native signature computed over every entry present at that moment and returns the
 * live map.
 */
package com.pritavel.shop.api.descriptions;

import com.pritavel.shop.AppGlobals;
import com.pritavel.shop.nativelib.NativeBridge;
import com.pritavel.thirdlib.umeng.UmengPushManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

public class GsonRequest {

	private Map<String, String> mParams;

	public GsonRequest() {

		mParams = new HashMap<String, String>();

		addBaseParam();
	}

	private void addBaseParam() {

		String ver = AppGlobals.getVersionName();

		mParams.put("session", ver);

		mParams.put("app_id", "android_app_id");

		mParams.put("auth_session", CurrentUserApi.getAuthSession());
		mParams.put("device_token", UmengPushManager.getRegistrationId2());

		mParams.put("channel_code", AppGlobals.getChannel());

		// Seconds since the epoch, taken once at construction, so a request built well before it
		// is sent carries that earlier time.
		long time = System.currentTimeMillis() / 1000;

		mParams.put("timestamp", "" + time);
		mParams.put("version", "android_3_2_1");

		mParams.put("android_mac", "02:00:00:00:00:00");

	}

	public GsonRequest addParams(String jsonstring) {

		mParams.put("params", jsonstring);

		return this;
	}

	public Map<String, String> getParams() {
		try {
			// If signing throws, the map is still returned, with an empty sign, so the caller
			// never sees the exception.
			mParams.put("sign", getParamSign());
		} catch (Exception e) {
			e.printStackTrace();
			mParams.put("sign", "");
		}
		return mParams;
	}

	// Signs the sorted "key + value" strings of all parameters natively.
	private String getParamSign() {

		TreeSet<String> treeSet = new TreeSet<String>();

		Iterator<Map.Entry<String, String>> entries = mParams.entrySet().iterator();
		while (entries.hasNext()) {

			Map.Entry<String, String> entry = entries.next();
			String value = entry.getValue();
			String key = entry.getKey();

			if (value == null) {
				value = "";
			}
			// Key and value are joined with no separator and sorted as whole strings, so page with
			// value 1 becomes page1, and identical joined strings collapse into one set entry.
			treeSet.add(key + value);

		}

		StringBuilder builder = new StringBuilder();

		Iterator<String> it = treeSet.iterator();
		while (it.hasNext()) {
			builder.append(it.next());
		}

		try {
			return NativeBridge.getSignature(AppGlobals.getContext(),
					builder.toString());
		} catch (Exception e) {
			return "";
		}
	}

}
