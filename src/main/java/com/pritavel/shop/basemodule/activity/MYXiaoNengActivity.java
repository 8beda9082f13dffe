/*
 * Subclasses the imported ChatActivity without adding or overriding anything.
 */
package com.pritavel.shop.basemodule.activity;

import cn.xiaoneng.activity.ChatActivity;

public class MYXiaoNengActivity extends ChatActivity{
}
