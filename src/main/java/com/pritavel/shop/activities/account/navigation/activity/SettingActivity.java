/*
 * Builds the settings screen: onCreate sets the header title and hands the R.id.setting_content
 * view to a SettingsView, and onResume and onActivityResult then pass their events on to that one
 * SettingsView.
 */
package com.pritavel.shop.activities.account.navigation.activity;

import android.content.Intent;
import android.os.Bundle;

import com.pritavel.shop.R;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.settings.view.SettingsView;

/**
 * The settings screen, opened from the Me tab. SettingsView binds its rows and handles their taps;
 * results of the screens it opens come back through onActivityResult.
 */
public class SettingActivity extends BaseActivity {

    private SettingsView settingsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setupHeader();
        commonHeader.getTitleTextView().setText(R.string.setting);
        // Made in onCreate, which always runs before onResume and onActivityResult, so the
        // forwarding calls below never see it null.
        settingsView = new SettingsView(this, findViewById(R.id.setting_content));
        settingsView.setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including after a screen opened from one of its rows
        // closes.
        settingsView.refreshIcon();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request and result codes are forwarded; the result Intent is not passed on.
        settingsView.onActivityResult(requestCode, resultCode);
    }
}
