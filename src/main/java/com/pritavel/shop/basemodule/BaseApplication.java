/*
 * Abstract application base that adds nothing beyond multidex support.
 */
package com.pritavel.shop.basemodule;

import android.support.multidex.MultiDexApplication;

public abstract class BaseApplication extends MultiDexApplication {
}
