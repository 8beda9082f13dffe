/*
 * Hosts a login page and a register page as two fragments in separate containers, switched by a
 * SegmentView placed in the header. onCreate attaches both fragments, then picks the starting page
 * from the RESIGTER extra or from a data URI. In that URI, a focus=reg query forces the register
 * page and an account query prefills the chosen page. The activity finishes whenever
 * CurrentUserApi reports a logged-in user, both in onCreate and in onResume. launch sends callers
 * to ActivityNavigator.loginReturnClass.
 */
package com.pritavel.shop.activities.account.register.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pritavel.pet.eventbus.EventDispatcher;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.register.fragment.LoginFragment;
import com.pritavel.shop.activities.account.register.fragment.RegisterFragment;
import com.pritavel.shop.api.descriptions.CurrentUserApi;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.router.ActivityNavigator;
import com.pritavel.shop.basemodule.uiwidget.SegmentView;

public class LoginActivity extends BaseActivity implements SegmentView.ActionListener {
    /**
     * Filled from the URI's account query and passed to the login fragment by showLoginPage.
     */
    public String account;
    private int initialTab;
    private LoginFragment loginFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private RegisterFragment registerFragment;
    private InputMethodManager inputMethodManager;
    private View loginLayout;
    private View registerLayout;
    private Uri intentData;
    private SegmentView segmentView;

    /**
     * Both page methods flip container visibility and keep the segment selection in step; this one
     * also moves focus to the register phone field.
     */
    public void showRegisterPage() {
        this.segmentView.selectRight();
        this.loginLayout.setVisibility(View.GONE);
        this.registerLayout.setVisibility(View.VISIBLE);
        this.registerFragment.focusPhoneInput();
    }

    public void showLoginPage() {
        this.segmentView.selectLeft();
        this.registerLayout.setVisibility(View.GONE);
        this.loginLayout.setVisibility(View.VISIBLE);
        this.loginFragment.fillAccountDelayed(this.account);
        // inputMethodManager is assigned last in onCreate, so a call before then skips hiding the
        // keyboard.
        if (inputMethodManager != null) {
            this.inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_account_login);
        // finish() does not end this method, so the setup below still runs before the activity
        // closes.
        if (CurrentUserApi.isLogin()) {
            finish();
        }
        // Must run before the tab selection below, because setupHeader creates segmentView.
        setupHeader();
        this.loginLayout = findViewById(R.id.mLogin_Layout);
        this.registerLayout = findViewById(R.id.mRegister_Layout);
        loginFragment = new LoginFragment();
        registerFragment = new RegisterFragment();
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.mRegister_Layout, this.registerFragment);
        transaction.commit();
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.mLogin_Layout, this.loginFragment);
        transaction.commit();
        // Defaults to 1, the login page, and only the value 2 selects register. For example, a
        // data URI with focus=reg and account=" abc " gives tab 2, and the register fragment
        // receives "abc".
        initialTab = getIntent().getIntExtra("RESIGTER", 1);
        intentData = getIntent().getData();
        if (intentData != null) {
            String focus = intentData.getQueryParameter("focus");
            if ("reg".equals(focus)) {
                initialTab = 2;
            }
            account = intentData.getQueryParameter("account");
        }
        if (initialTab == 2) {
            segmentView.selectRight();
            if (!TextUtils.isEmpty(account)) {
                registerFragment.setPhoneAndFocus(account.trim());
            }
        } else {
            segmentView.selectLeft();
            if (!TextUtils.isEmpty(account)) {
                loginFragment.fillAccountDelayed(account.trim());
            }
        }
        // "input_method" is Context.INPUT_METHOD_SERVICE.
        inputMethodManager = (InputMethodManager) getSystemService("input_method");
    }

    @Override
    public void setupHeader() {
        super.setupHeader();
        // Removes the default center content and puts the login/register switch in its place.
        commonHeader.getCenterContainer().removeAllViews();
        commonHeader.getLeftButton().setBackgroundResource(R.drawable.icon_login_close);
        segmentView = new SegmentView(this);
        segmentView.setLeftText(R.string.login);
        segmentView.setRightText(R.string.register);
        segmentView.setActionListener(this);
        commonHeader.getCenterContainer().addView(segmentView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The original intent is returned as the data.
            setResult(Activity.RESULT_CANCELED, getIntent());
            finish();
        }
        // The back key still reaches super after finish, so the key is not consumed.
        return super.onKeyDown(keyCode, event);
    }

    public static void launch(Context context) {
        // Falls back to LoginActivity only when loginReturnClass is unset; otherwise launch starts
        // whatever class is set there.
        if (ActivityNavigator.loginReturnClass == null)
            ActivityNavigator.loginReturnClass = LoginActivity.class;
        Intent intent = new Intent(context, ActivityNavigator.loginReturnClass);
        // 67108864 is FLAG_ACTIVITY_CLEAR_TOP and 536870912 is FLAG_ACTIVITY_SINGLE_TOP, so an
        // existing instance of the target on the back stack is brought forward rather than a new
        // one stacked.
        intent.setFlags(67108864);
        intent.addFlags(536870912);
        intent.putExtra("from_login_success", true);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        if (loginFragment != null) {
            // Only the login fragment gets the forwarded results; the register fragment does not.
            loginFragment.onActivityResult(reqCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked again on each resume, so a login completed while this screen was in the
        // background closes it on return.
        if (CurrentUserApi.isLogin()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the login event state held by EventDispatcher when this screen is destroyed.
        EventDispatcher.clearLoginEvent();
    }
}
