/*
 * Application entry point. attachBaseContext installs MultiDex. onCreate then sets up globals,
 * leak watching, crash handling, image loading, Weibo, push and chat in a fixed order. The class
 * also serves as the chat SDK's listener. Unread-message callbacks become system notifications
 * through ResUtil, and taps on links or numbers in messages open a page or the phone dialer.
 */
package com.pritavel.shop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.support.multidex.MultiDex;

import cn.xiaoneng.uiapi.OnMsgUrlClickListener;
import cn.xiaoneng.uiapi.OnUnreadmsgListener;

import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.pritavel.pet.threepartybase.api.WeiBoAuthApi;
import com.pritavel.shop.basemodule.BaseApplication;
import com.pritavel.shop.basemodule.activity.XiaonengMsgActivity;
import com.pritavel.shop.basemodule.router.ActivityNavigator;
import com.pritavel.thirdlib.umeng.UmengPushManager;

import app.device.CrashHandler;
import app.imageloader.ImageLoader;
import app.shared.common.chat.launcher.ChatLauncher;
import app.common.core.util.res.ResUtil;

public class MyApplication extends BaseApplication implements OnUnreadmsgListener, OnMsgUrlClickListener {
    private static RefWatcher refWatcher;

    public static RefWatcher getRefWatcher() {
        return refWatcher;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files are loadable by the time any
        // start-up code runs.
        MultiDex.install(this);
    }

    @Override
    public void onClickUrlorEmailorNumber(int type, String url) {
        // Type 1 opens the text as a URL and type 3 dials it as a number. Any other type does
        // nothing. Failures are only printed, so a bad link cannot crash the chat screen.
        try {
            if (type == 1) {
                ActivityNavigator.openUrl(this, url);
            } else if (type == 3) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + (url)));
                intent.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
                // This is an Application context, not an Activity. Android requires
                // FLAG_ACTIVITY_NEW_TASK here, or startActivity throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must stay first. UmengPushManager.init below reads the channel that init stores.
        // ResUtil.init precedes setup, and register follows the push init.
        AppGlobals.init(this);
        refWatcher = LeakCanary.install(this);
        CrashHandler.getInstance().install();
        ImageLoader.init(this);
        WeiBoAuthApi.weiboinit(this);
        UmengPushManager.init(this, AppGlobals.getChannel());

        ResUtil.init();
        ResUtil.setup();
        UmengPushManager.register();
        ChatLauncher.init(this);
    }

    @Override
    public void onUnReadMsg(String settingid, String uid, String info, int unreadCount) {
        try {
            // Only events for this setting id are handled. A count of zero clears the
            // notification. A count such as 3 builds the notice text from the uid and the count,
            // and tapping it opens XiaonengMsgActivity.
            if ("YOUR_XIAONENG_SETTING_ID".equals(settingid)) {
                if (unreadCount == 0) {
                    ResUtil.cancelNotification();
                } else {
                    String msg = ResUtil.getString(R.string.xiaoneng_notice_msg, uid, unreadCount);
                    ResUtil.showNotification(ResUtil.getString(R.string.xiaoneng_notice_title), msg, XiaonengMsgActivity.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
