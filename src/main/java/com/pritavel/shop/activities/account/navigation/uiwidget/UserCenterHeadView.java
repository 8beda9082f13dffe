/*
 * Builds the header of the account screen: it inflates a fixed layout, wires its entry views to
 * one onClick that routes to login, registration, chat, web pages and account screens, and toggles
 * between a logged-in and a logged-out panel. Callers push state in through refreshLoginState,
 * bindUser and showNewsTip. bindUser stores the user, and onClick checks that user before opening
 * user-specific screens. Tapping the get-user entry runs an AuthGuard prompt whose onAuthorized
 * callback fetches invite content, stores it in shareInfo and opens a share dialog. The
 * onEventShareTo methods then post that stored content to one share channel each.
 */
package com.pritavel.shop.activities.account.navigation.uiwidget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.pet.model.MYShareInfo;
import com.pritavel.pet.model.MYUser;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.balance.activity.MYBalanceListActivity;
import com.pritavel.shop.activities.account.collect.activity.MYCollectListActivity;
import com.pritavel.shop.activities.account.coupon.activity.ScoreListActivity;
import com.pritavel.shop.activities.account.invite.activity.InviteUserListActivity;
import com.pritavel.shop.activities.account.message.activity.NewsActivity;
import com.pritavel.shop.activities.account.navigation.activity.SettingActivity;
import com.pritavel.shop.activities.account.navigation.fragment.PetMeFragement;
import com.pritavel.shop.activities.account.register.activity.LoginActivity;
import com.pritavel.shop.activities.common.web.ShowWebpageActivity;
import com.pritavel.shop.activities.shopping.productdetail.viewholder.AuthGuard;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.descriptions.AuthenApi;
import com.pritavel.shop.api.descriptions.CouponApi;
import com.pritavel.shop.api.descriptions.CurrentUserApi;
import com.pritavel.shop.api.descriptions.OrderListApi;
import com.pritavel.shop.api.descriptions.ShareQQApis;
import com.pritavel.shop.api.descriptions.ShareWechatApis;
import com.pritavel.shop.api.descriptions.ShareWeiboApis;
import com.pritavel.shop.api.dto.authen.InviteDTO;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.router.ActivityNavigator;
import com.pritavel.shop.share.dialog.ShareDialog;
import com.pritavel.shop.modules.supetsrouter.uinav.UINav;

import app.device.DeviceUtils;
import app.imageloader.ImageLoader;
import app.shared.common.chat.launcher.ChatLauncher;
import app.common.core.util.res.ResUtil;

/**
 * Serves both as the click listener for its entries and as the AuthGuard callback for the
 * presenter built in the constructor.
 */
public class UserCenterHeadView
        extends LinearLayout
        implements View.OnClickListener, AuthGuard.AuthCallback {
    private View getUserView;
    private View loginView;
    private Button loginButton;
    private Button registerButton;
    private View noLoginView;
    private View newsView;
    private View newsTipView;
    private TextView nameView;
    private TextView userLevelView;
    private TextView authenStatusView;
    private TextView totalScoreView;
    private TextView growthValueView;
    private View settingView;
    private View userInfoView;
    private SimpleDraweeView avatarView;
    private TextView goToCartView;
    private TextView goToCouponView;
    private TextView goToAddressView;
    private TextView goToOrderView;
    private MYTextViewUserCenter balanceView;
    private MYTextViewUserCenter addressView;
    private MYTextViewUserCenter phoneOnlineView;
    private MYTextViewUserCenter privacyPolicyView;
    private MYTextViewUserCenter businessAuthenView;
    private MYTextViewUserCenter inviteListView;
    private MYTextViewUserCenter userLevelDescView;

    /**
     * Last user passed to bindUser. It is null until then or after a null bind, and onClick uses
     * it to skip user-specific screens.
     */
    private MYUser user;
    /**
     * Invite content kept from the most recent invite response that had content; the share methods
     * do nothing while it is null.
     */
    private MYShareInfo shareInfo;
    /**
     * Guard built with this view as its callback, so its authorization ends in onAuthorized here.
     */
    private AuthGuard presenter;

    public UserCenterHeadView(Context context) {
        super(context);

        setOrientation(VERTICAL);//LinearLayout.VERTICAL
        setBackgroundResource(R.color.white);
        setGravity(Gravity.CENTER);

        LayoutInflater.from(getContext()).inflate(R.layout.layout_usercenter_headview, this);

        // The context is cast to Activity here, so the view must be created with an Activity
        // context; onAuthorized and the register click further cast it to BaseActivity.
        presenter = new AuthGuard((Activity) getContext(), this);

        settingView = findViewById(R.id.setting);
        getUserView = findViewById(R.id.getuser);
        userInfoView = findViewById(R.id.user_info);
        avatarView = (SimpleDraweeView) findViewById(R.id.avatar);
        nameView = (TextView) findViewById(R.id.name);
        userLevelView = (TextView) findViewById(R.id.user_level);
        newsView = findViewById(R.id.news);
        newsTipView = findViewById(R.id.newsTip);
        noLoginView = findViewById(R.id.usercenter_headview_nologin);
        loginView = findViewById(R.id.usercenter_headview_login);
        loginButton = (Button) findViewById(R.id.mLogin);
        registerButton = (Button) findViewById(R.id.mResgister);
        authenStatusView = (TextView) findViewById(R.id.authen_status);
        totalScoreView = (TextView) findViewById(R.id.total_score);
        growthValueView = (TextView) findViewById(R.id.growth_value);
        goToCartView = (TextView) findViewById(R.id.goto_cart);
        goToCouponView = (TextView) findViewById(R.id.goto_coupon);
        goToAddressView = (TextView) findViewById(R.id.goto_address);
        goToOrderView = (TextView) findViewById(R.id.goto_order);
        // Each row gets its label from a string resource through setLaberName right after lookup.
        balanceView = (MYTextViewUserCenter) findViewById(R.id.balance);
        balanceView.setLaberName(ResUtil.getString(R.string.icon_me_info_balance_text));
        businessAuthenView = (MYTextViewUserCenter) findViewById(R.id.business_authen);
        businessAuthenView.setLaberName(ResUtil.getString(R.string.business_authen));
        inviteListView = (MYTextViewUserCenter) findViewById(R.id.user_invite_list);
        inviteListView.setLaberName(ResUtil.getString(R.string.invite_user_label));
        userLevelDescView = (MYTextViewUserCenter) findViewById(R.id.user_level_desc);
        userLevelDescView.setLaberName(ResUtil.getString(R.string.user_level_dec));
        addressView = (MYTextViewUserCenter) findViewById(R.id.address);
        addressView.setLaberName(ResUtil.getString(R.string.shop_goto_address));
        phoneOnlineView = (MYTextViewUserCenter) findViewById(R.id.phoneOnline);
        phoneOnlineView.setLaberName(ResUtil.getString(R.string.phoneonline));
        privacyPolicyView = (MYTextViewUserCenter) findViewById(R.id.privacy_policy);
        privacyPolicyView.setLaberName(ResUtil.getString(R.string.privacy_policy));

        // Every entry shares this one listener, and onClick tells them apart by comparing view
        // identity.
        settingView.setOnClickListener(this);
        getUserView.setOnClickListener(this);
        userInfoView.setOnClickListener(this);
        newsView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        addressView.setOnClickListener(this);
        totalScoreView.setOnClickListener(this);
        goToCartView.setOnClickListener(this);
        goToCouponView.setOnClickListener(this);
        goToAddressView.setOnClickListener(this);
        goToOrderView.setOnClickListener(this);
        balanceView.setOnClickListener(this);
        businessAuthenView.setOnClickListener(this);
        inviteListView.setOnClickListener(this);
        userLevelDescView.setOnClickListener(this);
        phoneOnlineView.setOnClickListener(this);
        privacyPolicyView.setOnClickListener(this);
        growthValueView.setOnClickListener(this);
    }

    /**
     * Shows a loading dialog, requests invite data and, on success, hands the DTO to
     * showInviteDialog; the dialog is dismissed in onRequestFinish.
     */
    @Override
    public void onAuthorized() {// 授权后 获取
        ((BaseActivity) getContext()).showLoadingDialogWithMessage(null, false);
        AuthenApi.requestInvite(new ApiBaseDelegate() {
            @Override
            public void onRequestSuccess(Object response) {
                InviteDTO dto = (InviteDTO) response;
                showInviteDialog(dto);
            }

            @Override
            public void onRequestFinish() {
                ((BaseActivity) getContext()).dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Branch order matters: login, register, customer chat, privacy policy and the get-user
        // prompt work while logged out. Every later branch is reached only when CurrentUserApi
        // reports a login, so a logged-out tap on balance opens login instead.
        if (v == loginButton) {
            ActivityNavigator.openLogin(getContext(), false);
        } else if (v == registerButton) {
            BaseActivity activity = (BaseActivity) getContext();
            Intent in = new Intent(activity, LoginActivity.class);
            // Opens LoginActivity with RESIGTER set to 2, records the current activity class as
            // loginReturnClass, and starts it for a result with request code 10004.
            in.putExtra("RESIGTER", 2);
            ActivityNavigator.loginReturnClass = activity.getClass();
            activity.startActivityForResult(in, 10004);
        } else if (v == phoneOnlineView) {// 客服通道
            ChatLauncher.launch();
        } else if (v == privacyPolicyView) {//隐私政策
            Context context = getContext();
            Intent intent = new Intent(context, ShowWebpageActivity.class);
            intent.putExtra("from", "HOME");
            context.startActivity(intent);
        } else if (v == getUserView) {
            presenter.showUserInfoPrompt();
        } else if (!CurrentUserApi.isLogin()) {
            ActivityNavigator.openLogin(getContext(), false);
        } else if (v == inviteListView) {//邀请列表
            // The invite list is gated by a separate one-off AuthGuard whose callback only opens
            // the list, so it does not start the invite share request tied to the view's own
            // presenter.
            new AuthGuard((Activity) getContext(), new AuthGuard.AuthCallback() {
                @Override
                public void onAuthorized() {
                    UINav.pushStandard(getContext(), new Intent(getContext(),
                            InviteUserListActivity.class));
                }
            }).showUserInfoPromptAlt();
        } else if (v == goToCartView) {
            // Several branches also need a bound user: even when logged in, a tap before bindUser
            // has stored a user does nothing.
            if (user != null) ActivityNavigator.openScoreExchange(getContext(), null);
        } else if (v == balanceView) {//余额
            if (user == null) return;
            UINav.pushStandard(getContext(), new Intent(getContext(),
                    MYBalanceListActivity.class));
        } else if (v == growthValueView) {//成长值
            if (user == null) return;
            // Opens the growth page URL carried by the bound user object.
            ActivityNavigator.openUrl(getContext(), user.growth_h5_url);
        } else if (v == goToCouponView) {//优惠券
            if (user == null) return;
            ActivityNavigator.openCouponList(getContext(), CouponApi.CouponType.unused);
        } else if (v == goToAddressView) {//收藏
            if (user == null) return;
            UINav.pushStandard(getContext(), new Intent(getContext(),
                    MYCollectListActivity.class));
        } else if (v == goToOrderView) {//订单
            if (user == null) return;
            ActivityNavigator.openOrderList(getContext(), OrderListApi.OrderListTypeStatus.all);

        } else if (v == userInfoView) { //用户信息
            if (user != null) ActivityNavigator.openModifyUserInfo(getContext(), user);
        } else if (v == settingView) {// 设置
            Activity activity = (Activity) getContext();
            activity.startActivity(new Intent(activity, SettingActivity.class));
        } else if (v == newsView) {// 消息
            // Clears the red dot and the fragment's badge count before opening messages.
            showNewsTip(0);
            PetMeFragement.setBadgeCount(0);
            Activity activity = (Activity) getContext();
            activity.startActivity(new Intent(activity, NewsActivity.class));
        } else if (v == businessAuthenView) { //商家认证
            ActivityNavigator.openAuthenResult((Activity) getContext());
        } else if (v == userLevelDescView) { //成长值等级
            ActivityNavigator.openUrl(getContext(), ResUtil.getString(R.string.uselevel_url));
        } else if (v == addressView) {// 收货地址
            if (user == null) return;
            ActivityNavigator.openAddressList((Activity) getContext(), null, false, false);
        } else if (v == totalScoreView) { //积分
            if (user == null) return;
            UINav.pushStandard(getContext(), new Intent(getContext(), ScoreListActivity.class));
        }
    }

    /**
     * 显示消息小红点
     *
     * @param count 大于 0 显示
     */
    public void showNewsTip(int count) {
        // A count of 0 or less hides the dot with GONE so it takes no space; 1 or more shows it.
        newsTipView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 是否登陆了
     *
     * @param isLogin
     */
    public void refreshLoginState(boolean isLogin) {
        // The logged-in and logged-out panels are always opposite, and the user info row follows
        // the login flag.
        DeviceUtils.setVisible(loginView, isLogin);
        DeviceUtils.setVisible(noLoginView, !isLogin);
        DeviceUtils.setVisible(userInfoView, isLogin);

        // Binds the current user whatever the flag is; when that user is null, bindUser only
        // clears the stored user and leaves earlier texts in place.
        bindUser(CurrentUserApi.getCurrentUser());
        findViewById(R.id.hidefunc).setVisibility(isLogin ? View.VISIBLE : View.GONE);
    }

    public void bindUser(MYUser user) {
        // The field is stored before the null check, so a null argument still resets the user that
        // onClick tests.
        this.user = user;
        if (user == null) return;
        ImageLoader.showResized(user.getIcon(), avatarView);
        nameView.setText(user.getNickName());
        userLevelView.setBackgroundResource(user.getUserLevelImage());
        authenStatusView.setBackgroundResource(user.getVerifyStatusIcon());
        String totleScore = ResUtil.getString(
                R.string.login_info_format_total_score, user.getScore());
        String lockScore = ResUtil.getString(
                R.string.login_info_format_total_lockscore, user.getLockScore());
        // The lock score is appended only when positive, with each part formatted from its own
        // string resource and the two joined by one space; a lock score of 0 shows the total
        // alone.
        if (user.getLockScore() > 0)
            totalScoreView.setText(totleScore.concat(" ").concat(lockScore));
        else
            totalScoreView.setText(totleScore);
        growthValueView.setText(this.user.growth_value);
    }

    private void showInviteDialog(InviteDTO dto) {
        // A response without content shows nothing and keeps any earlier shareInfo.
        if (dto.content != null) {
            shareInfo = dto.content;
            ShareDialog shareDialog = new ShareDialog(getContext(), dto.content);
            // The dialog receives this view through setData; the share methods below read the
            // shareInfo stored just above.
            shareDialog.setData(this);
            shareDialog.show();
        }
    }

    /**
     * Moments and chat sharing both go through ShareWechatApis and differ only in the boolean
     * passed, which is true here.
     */
    public void onEventShareToMoments() {
        if (shareInfo != null) {
            ShareWechatApis.simpleShare(shareInfo, true, null);
        }
    }

    public void onEventShareToQQ() {
        if (shareInfo != null) {
            // QQ and Weibo sharing need the Activity taken from the context, unlike the WeChat
            // calls.
            ShareQQApis.simpleShare((Activity) getContext(), shareInfo, null);
        }
    }

    public void onEventShareToWechat() {
        if (shareInfo != null) {
            ShareWechatApis.simpleShare(shareInfo, false, null);
        }
    }

    public void onEventShareToWeibo() {
        if (shareInfo != null) {
            ShareWeiboApis.simpleShare((Activity) getContext(), shareInfo, null);
        }
    }
}
