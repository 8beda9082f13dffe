/*
 * Handles a version check started from the About screen: the update dialog appears when a newer
 * version is reported, otherwise the version_last_tip toast; server errors and network failures
 * each get their own toast, and the activity's button is unlocked when the request ends.
 */
package com.pritavel.shop.activities.common.activity;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.common.VersionInfo;
import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.update.UpdateDownloader;
import app.device.DeviceUtils;

class VersionCheckDelegate extends ApiBaseDelegate {
	final VersionUpdateActivity activity;

	VersionCheckDelegate(VersionUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequestSuccess(Object response) {
		VersionInfo versionInfo = (VersionInfo) response;
		if (versionInfo != null && versionInfo.version != null && versionInfo.version.hasUpdate()) {
			new UpdateDownloader(activity, versionInfo.version).showUpdateDialog();
		} else {
			DeviceUtils.showToastRes(R.string.version_last_tip);
		}
	}

	@Override
	public void onRequestError(BaseDTO errorDTO) {
		DeviceUtils.showToastRes(R.string.error_data);
	}

	@Override
	public void onNetworkFailure(Throwable error) {
		DeviceUtils.showToastRes(R.string.netwrok_error_hint);
	}

	@Override
	public void onRequestFinish() {
		// Pairs with the click handler in VersionUpdateActivity, which disables this button before
		// sending the request; without this a second check could never be started.
		activity.updateButton.setClickable(true);
	}
}
