/*
 * Integer codes 1 to 4 for the login source: the app itself or one of three other platforms.
 */
package com.pritavel.pet.threepartybase.utils;

public class LoginPlatForm {
    public static final int APP_PLATPORM    = 0x01;
    public static final int WEIBO_PLATPORM  = 0x02;
    public static final int QQZONE_PLATPORM = 0x03;
    public static final int WECHAT_PLATPORM = 0x04;
}
