/*
 * Shows the About screen with the app's version name and code and lets the user ask for a version
 * check. The update button disables itself on click and VersionCheckDelegate enables it again when
 * the request finishes, so only one check runs at a time. A tap counter on the icon shows the
 * channel as a toast.
 */
package com.pritavel.shop.activities.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pritavel.shop.AppGlobals;
import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.PlatformApis;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.modules.widget.CommonHeader;
import lib.base.common.util.StringUtils;
import app.device.DeviceUtils;

public class VersionUpdateActivity extends BaseActivity {

    private CommonHeader header;

    private TextView versionText;
    TextView updateButton;

    /**
     * Time of the previous icon tap in milliseconds; starting at 0 means the first tap always
     * starts a new count.
     */
    private long lastClickTime2 = 0;
    private int clickCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_update);
        header = (CommonHeader) findViewById(R.id.commonHeader);
        versionText = (TextView) findViewById(R.id.version);
        updateButton = (TextView) findViewById(R.id.version_update_btn);

        header.getTitleTextView().setText(R.string.about);
        header.getRightButton().setVisibility(View.GONE);
        header.getLeftButton().setOnClickListener(new VersionUpdateBackListener(this));

        String showStr = getString(R.string.version_code, AppGlobals.getVersionName());
        // For example, version code 35 appends （35） in full-width parentheses after the formatted
        // version name.
        showStr += StringUtils.builderOf("（").append(AppGlobals.getVersionCode()).append("）").toString();

        versionText.setText(showStr);

        updateButton.setOnClickListener(v -> {
            updateButton.setClickable(false);
            PlatformApis.checkVersion(new VersionCheckDelegate(VersionUpdateActivity.this));
        });

        // three taps on the icon within 4 seconds of each other show a toast
        ((TextView) findViewById(R.id.icon)).setOnClickListener(v -> {
            long now = System.currentTimeMillis();
            if(now - lastClickTime2 > 4000) {
                clickCount = 1;
            }else {
                clickCount++;
            }
            lastClickTime2 = now;
            // Example: taps at 0 s, 3 s and 6 s count 1, 2 and 3 because each gap is at most 4 s,
            // so the toast shows and the count resets.
            if(clickCount >= 3) {
                clickCount = 0;
                DeviceUtils.showToast(AppGlobals.getChannel());
            }
        });
    }
}
