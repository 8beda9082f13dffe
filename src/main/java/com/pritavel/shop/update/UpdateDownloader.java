/*
 * Builds an update dialog from a MYVersion and, when its update button is pressed, opens the
 * version's link with an ACTION_VIEW intent. showUpdateDialog is the only entry point, and
 * download runs only from that button.
 */
package com.pritavel.shop.update;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.pritavel.pet.model.common.MYVersion;
import com.pritavel.shop.R;
import com.pritavel.shop.basemodule.dialog.OptionDialog;

import app.device.DeviceUtils;

/**
 * Offers a newer version from /home/checkversion/: its notice, and a button that hands the
 * download link to the system. A forced update (type 1) can't be put off.
 */
public class UpdateDownloader {
    private final Activity activity;
    private final MYVersion version;

    public UpdateDownloader(Activity activity, MYVersion version) {
        this.activity = activity;
        this.version = version;
    }

    public void showUpdateDialog() {
        // An empty notice title falls back to the app's default update title. The notice content
        // is passed to the dialog as it is.
        String title = TextUtils.isEmpty(version.notice_title) ? activity.getString(R.string.update_title) : version.notice_title;
        OptionDialog dialog = new OptionDialog(activity, title);
        dialog.setMessage(version.notice_content);
        dialog.setPositiveButtonRes(R.string.update_now, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed before the intent starts, so a forced-update dialog also
                // closes once its button is pressed.
                dialog.dismiss();
                download();
            }
        });
        if (version.isForceUpdate()) {
            // With the negative button hidden and the dialog not cancelable, the update button is
            // the only button left in a forced update.
            dialog.hideNegativeButton();
            dialog.setCancelable(false);
        } else {
            dialog.setNegativeButton(activity.getString(R.string.update_later), null);
        }
        dialog.show();
    }

    private void download() {
        if (TextUtils.isEmpty(version.url)) {
            DeviceUtils.showToastRes(R.string.update_no_link);
            return;
        }
        try {
            // Any installed app that handles the link may open it. If none does, the same toast is
            // shown as for an empty url.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.url)));
        } catch (ActivityNotFoundException e) {
            DeviceUtils.showToastRes(R.string.update_no_link);
        }
    }
}
