/*
 * Holds fixed integer drawable resource ids under the names the sharing code expects; the private
 * constructor prevents instances.
 */
package com.pritavel.thirdlib.weiboshare;

public final class R$drawable {
	
    public static final int weibosdk_common_shadow_top = 2131233067;
    public static final int weibosdk_empty_failed = 2131233068;
    public static final int retry_btn_default = 2131232958;
    public static final int retry_btn_press = 2131232959;
    public static final int retry_btn_selector = 2131232960;
    
	private R$drawable() {}
}
