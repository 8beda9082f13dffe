/*
 * Posted after cache clearing to close the settings activity's loading dialog once the delay ends.
 */
package com.pritavel.shop.settings.view;

class SettingsRefreshTask implements Runnable {
    final SettingsView settings;

    SettingsRefreshTask(SettingsView mSettingsView) {
        settings = mSettingsView;
    }

    @Override
    public void run() {
        settings.act.dismissLoadingDialog();
    }
}
