/*
 * A vertical panel of WeChat, Weibo and QQ buttons that turns a successful third-party
 * authorization into a server login request. Weibo and QQ call their auth APIs directly, with this
 * view as both listeners. WeChat reports back through a local broadcast, and the code it carries
 * is exchanged for a token on a worker thread. Login results are posted to a handler before they
 * touch views, then mapped into ThreeLoginParameters and handed to ThreeLoginCallback. The hosting
 * context must be a BaseActivity for the loading dialog calls.
 */
package com.pritavel.shop.activities.account.register.uiwidget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.pritavel.pet.model.account.ThreeLoginParameters;
import com.pritavel.pet.threepartybase.api.QQAuthApi;
import com.pritavel.pet.threepartybase.api.WeiBoAuthApi;
import com.pritavel.pet.threepartybase.api.WeiXinAuthApi;
import com.pritavel.pet.threepartybase.model.AuthToken;
import com.pritavel.pet.threepartybase.model.AuthUser;
import com.pritavel.pet.threepartybase.model.QQToken;
import com.pritavel.pet.threepartybase.model.QQUserInfo;
import com.pritavel.pet.threepartybase.model.WeiBoToken;
import com.pritavel.pet.threepartybase.model.WeiBoUserInfo;
import com.pritavel.pet.threepartybase.model.WeiXinUserInfo;
import com.pritavel.pet.threepartybase.utils.OauthListener;
import com.pritavel.pet.threepartybase.utils.OauthLoginListener;
import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.UserApi;
import com.pritavel.shop.basemodule.activity.BaseActivity;

import app.device.DeviceUtils;

public class ThreeLoginView extends LinearLayout implements View.OnClickListener, OauthListener, OauthLoginListener {

    public static final int DEFAULT_VALUE = 0;

    private LinearLayout  topDescLine;
    private Context       context;
    private WxLoginReceiver wxReceiver;
    /**
     * Created with the view, so it posts onto the looper of the thread that constructed the view,
     * normally the UI thread.
     */
    private Handler handler = new Handler();

    public ThreeLoginView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        setOrientation(VERTICAL);
        inflate(context, R.layout.layout_account_three_login_view, this);
        topDescLine = (LinearLayout) findViewById(R.id.top_desc_line);
        findViewById(R.id.weixin_login_button).setOnClickListener(this);
        findViewById(R.id.weibo_login_button).setOnClickListener(this);
        findViewById(R.id.qq_login_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weixin_login_button:
                // Drops any receiver left from an earlier tap before registering a new one, so
                // repeated taps never leave two receivers answering the same broadcast.
                if (wxReceiver != null) {
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(wxReceiver);
                    wxReceiver = null;
                }
                wxReceiver = new WxLoginReceiver();
                LocalBroadcastManager.getInstance(context).registerReceiver(wxReceiver, new IntentFilter("ACTION_WX_LOGIN_SUCEESS"));
                WeiXinAuthApi.login();
                break;
            case R.id.weibo_login_button:
                // The Weibo and QQ APIs need an Activity; from any other context the tap does
                // nothing.
                if (context instanceof Activity) {
                    WeiBoAuthApi.login((Activity) context, this, this);
                }
                break;
            case R.id.qq_login_button:
                if (context instanceof Activity) {
                    QQAuthApi.login((Activity) context, this, this);
                }
                break;
        }
    }

    private class WxLoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast carries the authorization code as the "code" extra. The token exchange
            // runs on a new thread, and its outcome comes back through OauthLoginSuccess or
            // OauthLoginFail.
            if ("ACTION_WX_LOGIN_SUCEESS".equals(intent.getAction())) {
                final String code = intent.getStringExtra("code");
                ((BaseActivity) getContext()).showLoadingDialogWithMessage(getContext().getString(R.string.logining), true);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        WeiXinAuthApi.getOauthAcces(code, ThreeLoginView.this);
                    }
                }).start();
            }
        }
    }

    /**
     * Hosts should call this when the screen goes away, since a receiver registered on a WeChat
     * tap otherwise stays registered with the local broadcast manager.
     */
    public void unregisterWxReceiver() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(wxReceiver);
        wxReceiver = null;
    }

    @Override
    public void OauthSuccess(AuthToken arg0) {
        BaseActivity activity = (BaseActivity) getContext();
        activity.showLoadingDialogWithMessage(getContext().getString(R.string.logining), true);
    }

    @Override
    public void OauthCancel() {
        DeviceUtils.showToastRes(R.string.authorizationcancel);
    }

    @Override
    public void OauthFail() {
        DeviceUtils.showToastRes(R.string.authorizationfailed);
    }

    @Override
    public void OauthLoginFail() {
        // Posted to the handler because this can be called from a worker thread, such as the one
        // started for the WeChat code exchange.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ((BaseActivity) getContext()).dismissLoadingDialog();
                DeviceUtils.showToastRes(R.string.loginfair);
            }
        });
    }

    @Override
    public void OauthLoginSuccess(final AuthToken authToken, final AuthUser authUser) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ThreeLoginParameters parameters = new ThreeLoginParameters();
                // 2: weibo, 3: qq, 4: weixin
                switch (authToken.authtype) {
                    case 2:
                        parameters.open_id = ((WeiBoToken) authToken).getUid();
                        parameters.nickName = ((WeiBoUserInfo) authUser).getName();
                        parameters.icon = ((WeiBoUserInfo) authUser).getProfile_image_url();
                        parameters.type = UserApi.ThreeLoginType.weibo;
                        break;
                    case 3:
                        parameters.open_id = ((QQToken) authToken).getOpenid();
                        parameters.nickName = ((QQUserInfo) authUser).getNickname();
                        parameters.icon = ((QQUserInfo) authUser).getFigureurl_qq_2();
                        parameters.type = UserApi.ThreeLoginType.qq;
                        break;
                    case 4:
                        parameters.open_id = ((WeiXinUserInfo) authUser).getUnionid();
                        parameters.nickName = ((WeiXinUserInfo) authUser).getNickname();
                        parameters.icon = ((WeiXinUserInfo) authUser).getHeadimgurl();
                        parameters.type = UserApi.ThreeLoginType.weixin;
                        break;
                    default:
                        return;
                }
                requestThreeLogin(parameters);
            }
        });
    }

    private void requestThreeLogin(final ThreeLoginParameters parameters) {
        // The callback keeps the parameters so an unbound account can be handed to the bind screen
        // without rebuilding them.
        UserApi.requestThreeLogin(parameters, new ThreeLoginCallback(this, parameters));
    }

    public void setTopDescVisible(boolean visible) {
        topDescLine.setVisibility(visible ? VISIBLE : GONE);
    }
}
