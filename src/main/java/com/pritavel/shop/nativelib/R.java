package com.pritavel.shop.nativelib;

public final class R {
	private R() {
	}
}
