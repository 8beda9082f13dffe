/*
 * Checks the version response for the home screen and opens the update dialog only when an update
 * is reported; in every other case, including errors, it stays silent.
 */
package com.pritavel.shop.activities.common.activity;

import com.pritavel.pet.model.common.VersionInfo;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.update.UpdateDownloader;

class HomeVersionCheckDelegate extends ApiBaseDelegate {
	final HomeActivity activity;

	HomeVersionCheckDelegate(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected boolean needShowError() {
		return false;
	}

	@Override
	public void onRequestSuccess(Object response) {
		VersionInfo versionInfo = (VersionInfo) response;
		// Each step of the chain is null-checked, so an empty response or one without version data
		// is ignored instead of failing.
		if (versionInfo != null && versionInfo.version != null && versionInfo.version.hasUpdate()) {
			new UpdateDownloader(activity, versionInfo.version).showUpdateDialog();
		}
	}

	@Override
	public void onRequestFinish() {
	}

}
