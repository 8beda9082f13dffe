/*
 * Loads a native library when the class initializes and exposes one native method that returns a
 * signature string.
 */
package com.pritavel.shop.nativelib;

import android.content.Context;

public class NativeBridge {
	static {
		try {
			System.loadLibrary("pritavel-core");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static native String getSignature(final Context context,
			final String value);
}
