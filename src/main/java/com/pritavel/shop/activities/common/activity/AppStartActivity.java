/*
 * Launch splash that fetches ad-page data in the background and, after fixed delays, moves on to
 * the privacy screen, the ad screen or the home tab. onCreate starts the request and posts message
 * 0 for 1200 ms later. handleMessage then either opens the privacy screen or posts message 1 for
 * 2000 ms later, and message 1 picks the ad or home. A back press removes both pending messages
 * and sets exitRequested so no later step navigates.
 */
package com.pritavel.shop.activities.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.pritavel.pet.model.common.AdPagesModel;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.privacy.PrivacyConfirmActivity;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.descriptions.PlatformApis;
import com.pritavel.shop.api.dto.common.AdPagesDto;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.activity.SwipeBackActivity;
import com.pritavel.shop.basemodule.router.ActivityNavigator;
import com.pritavel.shop.data.setup.AppPreferences;
import com.pritavel.shop.modules.supetsrouter.uinav.UINav;

import app.shared.common.chat.launcher.ChatLauncher;

@SwipeBackActivity.DisableSwipeBack
public class AppStartActivity extends BaseActivity implements Handler.Callback {

    private Handler messageHandler;
    /**
     * Set once the user backs out; it is checked before each delayed step so none of them opens a
     * screen afterwards.
     */
    private boolean exitRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appstart);
        // The response only refreshes the stored ad pages and cached images; errors are silent,
        // and the splash timing does not wait for the response.
        PlatformApis.requestAdpagesData(new ApiBaseDelegate<AdPagesDto>() {
            @Override
            protected boolean needShowError() {
                return false;
            }

            @Override
            public void onRequestFinish() {
            }

            @Override
            public void onRequestSuccess(AdPagesDto data) {
                AppPreferences.saveAdPages(data);
                PlatformApis.cacheAdPagesImages(data);
            }
        });
        messageHandler = new Handler(this);
        messageHandler.sendEmptyMessageDelayed(0, 1200);

        ChatLauncher.init();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // When the guide check is true, the privacy screen opens and the break leads to
                // finish. Otherwise message 1 is queued and the splash stays, so the normal path
                // lasts about 1200 + 2000 = 3200 ms.
                if (PlatformApis.startGuide()) {
                    startActivity(new Intent(this, PrivacyConfirmActivity.class));
                } else if (!exitRequested) {
                    messageHandler.sendEmptyMessageDelayed(1, 2000);
                    return true;
                } else {
                    return true;
                }
                break;
            case 1:
                //start ad page
                if (exitRequested) {
                    return true;
                }
                // A stored ad page sends the user through AdActivity; with none, the user goes
                // straight to home.
                AdPagesModel adPageData = AppPreferences.getActiveAdPage();
                if (adPageData != null) {
                    Intent intent = new Intent(this, AdActivity.class);
                    intent.putExtra("data", adPageData);
                    UINav.pushStandard(this, intent);
                } else {
                    ActivityNavigator.openHomeTab(this, null);
                }
                break;
            default:
                return true;
        }
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        // super finishes the splash first; the pending messages are then removed so it cannot open
        // another screen.
        super.onBackPressed();
        try {
            if (null != messageHandler) {
                messageHandler.removeMessages(0);
                messageHandler.removeMessages(1);
                exitRequested = true;
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected boolean shouldSkipRouting() {
        return true;
    }
}
