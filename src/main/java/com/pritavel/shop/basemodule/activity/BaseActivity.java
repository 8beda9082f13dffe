/*
 * Base screen that adds a reusable loading dialog, a 500 ms tap debounce, header wiring and
 * routing on close. onCreate adds the screen to a static total. The first of finish or onDestroy
 * takes it back out, guarded by a per-instance flag. When finish drops the total to zero, the home
 * tab opens unless shouldSkipRouting says otherwise. Incoming intents and results go on to event
 * and Weibo share helpers, and onDestroy unregisters the screen from EventDispatcher.
 */
package com.pritavel.shop.basemodule.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;

import com.pritavel.pet.eventbus.EventDispatcher;
import com.pritavel.pet.threepartybase.api.WeiBoShareApi;
import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.ShareWeiboApis;
import com.pritavel.shop.basemodule.dialog.ProgressDialog;
import com.pritavel.shop.basemodule.router.ActivityNavigator;
import com.pritavel.shop.modules.widget.CommonHeader;

import java.io.Serializable;

public class BaseActivity extends SwipeBackActivity {
    private ProgressDialog loadingDialog;
    public CommonHeader commonHeader;
    /**
     * Shared by every subclass. It goes up in onCreate and down in finish, or in onDestroy for a
     * screen destroyed without finish.
     */
    private static int _activityCount;
    /**
     * True from onCreate until finish or onDestroy decrements _activityCount, so a screen that is
     * finished and then destroyed is subtracted only once.
     */
    private boolean counted;
    private long lastClickTime;

    /**
     * Subclasses return true when closing them must not open the home tab, even as the last
     * counted screen.
     */
    protected boolean shouldSkipRouting() {
        return false;
    }

    public void showLoadingDialog() {
        showLoadingDialogWithMessage(null, true);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("from_login_success", false)) {
            EventDispatcher.postLogin();
        }
        if(intent.getBooleanExtra("from_camera_post", false)){
            final Serializable serializableExtra = intent.getSerializableExtra("subject");
            if(serializableExtra != null) {
                EventDispatcher.postCamera(serializableExtra);
            }
            // Clears the flag on this intent object, so a later read of the same intent does not
            // post the camera event again.
            intent.putExtra("from_camera_post",false);
        }
        try {
            WeiBoShareApi.onNewIntent(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * One dialog per screen is reused: a showing dialog is dismissed and reshown with the new
     * settings, and a null message keeps the text set before.
     */
    public void showLoadingDialogWithMessage(String message, boolean cancelable) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.setCancelable(cancelable);
        if (null != message) {
            loadingDialog.setMessage(message);
        }
        loadingDialog.show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Unless fast clicks are allowed, events with a nonzero action index (secondary pointers)
        // are consumed here and never reach the views.
        if (!allowFastClick() && ev.getActionIndex() != 0) return true;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            long timeInterval = SystemClock.elapsedRealtime() - lastClickTime;
            // Example: a down at 10,000 ms after one let through at 9,700 ms gives an interval of
            // 300, under 500, so it is consumed and lastClickTime stays 9,700.
            if (!(allowFastClick() || timeInterval >= 500L)) {
                // would eat the touch;
                return true;
            }
            lastClickTime = SystemClock.elapsedRealtime();
        }
        return super.dispatchTouchEvent(ev);
    }

    protected boolean allowFastClick() {
        return false;
    }

    @Override
    public void finish() {
        dismissLoadingDialog();
        // A screen already decremented, or never counted, just finishes, so repeated finish calls
        // cannot lower the total twice.
        if (!counted) {
            super.finish();
            return;
        }
        counted = false;
        _activityCount--;
        if (shouldSkipRouting()) {
            super.finish();
        } else {
            // Example: the only open screen takes the total from 1 to 0 here, so the home tab is
            // started before this screen closes.
            if (_activityCount <= 0) {
                ActivityNavigator.openHomeTab(this, null);
            }
            super.finish();
        }
    }

    @Override
    public Resources getResources() {
        final Resources res = super.getResources();
        // A default Configuration is applied to the shared Resources on every call, so font scale
        // falls back to 1.0 whatever the system setting; failures are printed and res is still
        // returned.
        Configuration config = new Configuration();
        config.setToDefaults();
        try {
            res.updateConfiguration(config, res.getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareWeiboApis.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _activityCount++;
        counted = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers screens destroyed without finish; the flag stops a second decrement after finish.
        if (counted) {
            counted = false;
            _activityCount--;
        }
        try {
            EventDispatcher.removeSubscriber(this);
            EventDispatcher.removeContextSubscribers(this);
            com.anthonycr.grant.a_2.c();
            WeiBoShareApi.onDestory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        com.anthonycr.grant.a_2.a().b(permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void setupHeader() {
        // Needs a layout containing R.id.commonHeader to be set first; the left button closes
        // through finish, so counting and home routing apply.
        commonHeader = findViewById(R.id.commonHeader);
        commonHeader.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
