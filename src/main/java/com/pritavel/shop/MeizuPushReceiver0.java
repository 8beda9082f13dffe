/*
 * Inherits all MeizuPushReceiver behaviour unchanged under an app-package class name.
 */
package com.pritavel.shop;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuPushReceiver0 extends MeizuPushReceiver {

}
