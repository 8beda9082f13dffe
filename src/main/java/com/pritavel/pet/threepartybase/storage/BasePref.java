/*
 * Package-private helpers that open a named SharedPreferences file in private mode through the
 * application context, and can wipe such a file.
 */
package com.pritavel.pet.threepartybase.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pritavel.shop.AppGlobals;

class BasePref {
	public static void clear(String auth_token_pref) {
		// commit writes on the calling thread, and its success flag is dropped.
		edit(auth_token_pref).clear().commit();
	}

	protected static SharedPreferences.Editor edit(String name) {
		return getPref(name).edit();
	}

	protected static SharedPreferences getPref(String name) {
		// Rejects a null or empty name before the application context is touched.
		if (TextUtils.isEmpty(name)) {
			throw new NullPointerException(
					"Shared preferences name is null or empty");
		}
		return AppGlobals.getApplication().getSharedPreferences(name,
				Context.MODE_PRIVATE);
	}
}
