/*
 * Receives the push registration result and ignores both success and failure.
 */
package com.pritavel.thirdlib.umeng;

import com.umeng.message.IUmengRegisterCallback;

final class RegisterCallback implements IUmengRegisterCallback {

	@Override
	public void onFailure(String code, String message) {
	}

	@Override
	public void onSuccess(String deviceToken) {
	}
}
