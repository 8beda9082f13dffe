/*
 * Drives the settings screen from an already inflated view: the constructor looks up each row,
 * sets the message switch from saved preferences and fills labels, and setListeners must then be
 * called to make the rows respond. Clicks route through one switch on view id to open other
 * screens, clear caches or confirm logout, while onActivityResult reacts to request codes. The
 * activity reference and the logingOut flag are package-visible so LogoutRequestCallback and
 * SettingsRefreshTask can reach them.
 */
package com.pritavel.shop.settings.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.pritavel.pet.model.MYImage;
import com.pritavel.pet.model.MYUser;
import com.pritavel.pet.uiwidget.RatioImageView;
import com.pritavel.shop.AppGlobals;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.navigation.uiwidget.MYTextViewUserCenter;
import com.pritavel.shop.activities.account.register.activity.ModifyPasswordActivity;
import com.pritavel.shop.activities.common.activity.VersionUpdateActivity;
import com.pritavel.shop.api.descriptions.CurrentUserApi;
import com.pritavel.shop.api.descriptions.UserInfoApi;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.dialog.OptionDialog;
import com.pritavel.shop.basemodule.router.ActivityNavigator;
import com.pritavel.shop.data.setup.AppPreferences;

import app.device.DeviceUtils;
import app.imageloader.ImageLoader;
import app.common.core.util.res.ResUtil;
import lib.base.common.util.StringUtils;

import java.io.File;
import java.util.ArrayList;

public class SettingsView implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    BaseActivity act;
    /**
     * True while a logout request is in flight; logout checks it to drop repeat taps and the
     * callback clears it when the request finishes.
     */
    boolean logingOut;
    private View root;
    /**
     * Captured once at construction; refreshIcon reads the current user afresh but does not
     * replace this field.
     */
    private MYUser user;
    private RelativeLayout mModifyUserinfoLayout;
    private RatioImageView userIcon;
    private MYTextViewUserCenter modifyPassword;
    private MYTextViewUserCenter address;
    private MYTextViewUserCenter cleanUpCache;
    private ToggleButton oTmsgswitchBtn;
    private MYTextViewUserCenter yazisysmsg;
    private MYTextViewUserCenter helpercenter;
    private MYTextViewUserCenter appraise;
    private MYTextViewUserCenter joinus;
    private MYTextViewUserCenter modifyversion;
    private TextView userlogout;
    private View modifypassword_line;

    public SettingsView(BaseActivity activity, View v) {
        act = activity;
        root = v;
        user = CurrentUserApi.getCurrentUser();
        mModifyUserinfoLayout = (RelativeLayout) v.findViewById(R.id.Modify_userinfo);
        userIcon = (RatioImageView) v.findViewById(R.id.settingUsericon);
        modifyPassword = (MYTextViewUserCenter) v.findViewById(R.id.modifyPassword);
        modifypassword_line = v.findViewById(R.id.modifypassword_line);
        address = (MYTextViewUserCenter) v.findViewById(R.id.address);
        cleanUpCache = (MYTextViewUserCenter) v.findViewById(R.id.clear_cache);
        oTmsgswitchBtn = (ToggleButton) v.findViewById(R.id.switchBtn);
        yazisysmsg = (MYTextViewUserCenter) v.findViewById(R.id.miya_service);
        helpercenter = (MYTextViewUserCenter) v.findViewById(R.id.helpcenter);
        appraise = (MYTextViewUserCenter) v.findViewById(R.id.appraise);
        modifyversion = (MYTextViewUserCenter) v.findViewById(R.id.version_info);
        joinus = (MYTextViewUserCenter) v.findViewById(R.id.joinus);
        userlogout = (TextView) v.findViewById(R.id.btn_loginOut);
        AppGlobals.getContext();
        // Set before any listener is attached, so this initial state is not written back to
        // preferences by onCheckedChanged.
        if (AppPreferences.isMsgSwitchOn()) {
            oTmsgswitchBtn.setChecked(true);
        } else {
            oTmsgswitchBtn.setChecked(false);
        }

        refreshItems();
    }

    /**
     * Sends at most one logout request at a time: while one is pending, further calls do nothing.
     */
    static void logout(SettingsView view, DialogInterface dialog) {
        if (!view.logingOut) {
            view.logingOut = true;
            UserInfoApi.requestLoginOut(new LogoutRequestCallback(view, dialog));
        }
    }

    /**
     * Also rerun after result 10014, so it resets every label and visibility rather than assuming
     * a fresh layout.
     */
    private void refreshItems() {
        if (user != null)
            ImageLoader.showImage(user.getIcon(), userIcon);

        modifyPassword.setVisibility(View.VISIBLE);
        modifypassword_line.setVisibility(View.VISIBLE);
        modifyPassword.setLaberName(ResUtil.getString(R.string.modify_password));
        yazisysmsg.setLaberName(ResUtil.getString(R.string.service));
        helpercenter.setLaberName(ResUtil.getString(R.string.helpcenter));
        appraise.setLaberName(ResUtil.getString(R.string.appraise));
        modifyversion.setLaberName(ResUtil.getString(R.string.about));
        String versionName = AppGlobals.getVersionName();
        // An empty or missing version name clears the value instead of showing a bare V prefix.
        modifyversion.setValue(TextUtils.isEmpty(versionName) ? null : StringUtils.prefixWith("V", versionName));
        joinus.setLaberName(ResUtil.getString(R.string.joinus));
        address.setLaberName(ResUtil.getString(R.string.addresslist_title));
        cleanUpCache.setLaberName(ResUtil.getString(R.string.clear_cache));
        cleanUpCache.clearDrawables();

    }

    public void onActivityResult(int requestCode, int resultCode) {
        // 10010 redraws the avatar from the user captured at construction, so it reflects only
        // changes made to that same object.
        if (resultCode == Activity.RESULT_OK && requestCode == 10010) {
            if (user != null)
                ImageLoader.showImage(user.getIcon(), userIcon);
        }
        // Uses the same code as the modifyPassword click; the old session is dropped and the login
        // screen opened.
        if (resultCode == Activity.RESULT_OK && requestCode == 10011)// 修改密码成功
        {
            CurrentUserApi.clearDataOnLogout();
            act.finish();
            ActivityNavigator.openLogin(act, true);
        }
        // 10014 reloads labels and the avatar.
        if (resultCode == Activity.RESULT_OK && requestCode == 10014) {
            refreshItems();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modifyPassword:
                act.startActivityForResult(new Intent(act, ModifyPasswordActivity.class), 10011);
                break;
            case R.id.appraise:
                // Opening the store page throws when no app handles market links; the exception is
                // only printed.
                try {
                    String url = "market://details?id=" + act.getPackageName();
                    Intent marketIntent = new Intent("android.intent.action.VIEW");
                    marketIntent.setData(Uri.parse(url));
                    act.startActivity(marketIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.Modify_userinfo:
                ActivityNavigator.openModifyUserInfo(act, user);
                break;
            case R.id.btn_loginOut:
                // Logout happens only after the positive button is pressed; cancel has no listener
                // and just closes the dialog.
                OptionDialog optionDialog = new OptionDialog(act, R.string.exit);
                optionDialog.setMessageResId(R.string.queexit);
                optionDialog.setNegativeButton(ResUtil.getString(R.string.cancel), null);
                optionDialog.setPositiveButton(ResUtil.getString(R.string.ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout(SettingsView.this, dialog);
                    }
                });
                optionDialog.show();
                break;
            case R.id.helpcenter:
                ActivityNavigator.openWebPage(this.act, ResUtil.getString(R.string.helpcenter_url), ResUtil.getString(R.string.helpcenter));
                break;
            case R.id.joinus:
                ActivityNavigator.openWebPage(this.act, ResUtil.getString(R.string.joinus_url), ResUtil.getString(R.string.joinus));
                break;
            case R.id.miya_service:
                ActivityNavigator.openWebPage(this.act, ResUtil.getString(R.string.service_url), ResUtil.getString(R.string.service));
                break;
            case R.id.address:
                ActivityNavigator.openAddressList(act, null, false, false);
                break;
            case R.id.version_info:
                act.startActivity(new Intent(act, VersionUpdateActivity.class));
                break;
            case R.id.clear_cache:
                // Caches are deleted on the click's thread before the loading dialog closes; the
                // external cache is touched only when storage is mounted, and SettingsRefreshTask
                // closes the dialog 200 ms later while the success toast appears at once.
                this.act.showLoadingDialog();
                this.act.showLoadingDialogWithMessage("正在清除", true);
                DeviceUtils.deleteRecursively(act.getCacheDir());
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                    DeviceUtils.deleteRecursively(act.getExternalCacheDir());
                cleanUpCache.postDelayed(new SettingsRefreshTask(SettingsView.this), 200);
                DeviceUtils.showToastRes(R.string.clear_cache_success);
                break;
            case R.id.settingUsericon:
                // The preview opens only for a user with a non-empty icon, showing the single big
                // version at index 0.
                if (user != null && !TextUtils.isEmpty(user.getIcon())) {
                    ArrayList<MYImage> images = new ArrayList<MYImage>();
                    images.add(user.icon.getBigIcon());
                    ActivityNavigator.openImagePreview(act, images, 0);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Must follow the constructor; until then no row reacts to taps or the switch.
     */
    public void setListeners() {
        oTmsgswitchBtn.setOnCheckedChangeListener(this);
        userIcon.setOnClickListener(this);

        mModifyUserinfoLayout.setOnClickListener(this);
        modifyPassword.setOnClickListener(this);
        appraise.setOnClickListener(this);
        modifyversion.setOnClickListener(this);
        userlogout.setOnClickListener(this);

        yazisysmsg.setOnClickListener(this);
        joinus.setOnClickListener(this);
        helpercenter.setOnClickListener(this);

        address.setOnClickListener(this);
        cleanUpCache.setOnClickListener(this);
        // long press shows the current cache size
        cleanUpCache.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    File dir = AppGlobals.getContext().getCacheDir();
                    // Only the internal cache dir is measured, not the external one that clearing
                    // also empties; on error the trace is printed and no toast is shown.
                    DeviceUtils.showToast(Formatter.formatFileSize(AppGlobals.getContext(), DeviceUtils.getFolderSize(dir)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning true consumes the long press so the clear-cache click does not also
                // fire.
                return true;
            }
        });
    }


    /**
     * Reads the current user afresh rather than the cached field, so it reflects a user changed
     * since construction.
     */
    public void refreshIcon() {
        final MYUser user = CurrentUserApi.getCurrentUser();
        if (user != null)
            ImageLoader.showImage(user.getIcon(), userIcon);

    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Persists each toggle at once; the constructor reads this value back on the next visit.
        AppPreferences.setMsgSwitch(isChecked);

    }

}
