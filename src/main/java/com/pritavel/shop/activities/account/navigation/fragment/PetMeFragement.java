/*
 * Builds the Me tab as a ScrollView around one UserCenterHeadView and refreshes it on each
 * onResume. The header first shows the stored login state and the static badgeCount. Then, for a
 * logged-in user only, two requests run side by side. The user-info reply replaces the current
 * user. The unread-count reply goes through setBadgeCount, which both stores the count in the
 * static field and sends the badge broadcast. Both requests keep their errors silent, and both
 * callbacks check isAdded before they touch the header.
 */
package com.pritavel.shop.activities.account.navigation.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;

import com.pritavel.shop.AppGlobals;
import com.pritavel.shop.activities.account.navigation.uiwidget.UserCenterHeadView;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.descriptions.CurrentUserApi;
import com.pritavel.shop.api.descriptions.MeNewsApi;
import com.pritavel.shop.api.dto.NewsCountDTO;
import com.pritavel.shop.api.dto.UserInfo;
import com.pritavel.shop.basemodule.fragment.BaseFragment;

/**
 * The Me tab (HomeTab.Me): the user centre header with its shortcuts. Each time the tab comes on
 * screen it shows the stored user at once, then refreshes the user and the unread-message count.
 */
public class PetMeFragement extends BaseFragment {

    /**
     * Unread messages. The Me tab's badge (CartNumBroadcastTextView) reads it on the
     * "CartNumBroadcastTextView" broadcast.
     */
    private static int badgeCount;

    /**
     * Built in createContentView, which BaseFragment runs while creating the view and so before
     * onResume, so onResume can use it directly.
     */
    private UserCenterHeadView headView;

    public static int getBadgeCount() {
        return badgeCount;
    }

    /**
     * Stores the count and asks the tab badges to refresh.
     */
    public static void setBadgeCount(int count) {
        badgeCount = count;
        // Sent through the application context, so it does not depend on the fragment being
        // attached to an activity.
        AppGlobals.getContext().sendBroadcast(new Intent("CartNumBroadcastTextView"));
    }

    @Override
    protected View createContentView() {
        ScrollView scrollView = new ScrollView(getActivity());
        headView = new UserCenterHeadView(getActivity());
        scrollView.addView(headView);
        return scrollView;
    }

    @Override
    public void onResume() {
        super.onResume();
        headView.refreshLoginState(CurrentUserApi.isLogin());
        headView.showNewsTip(badgeCount);
        // A logged-out user gets neither request, and the header keeps the state shown just above.
        if (!CurrentUserApi.isLogin()) {
            return;
        }
        CurrentUserApi.requestUserInfo(new ApiBaseDelegate<UserInfo>() {
            @Override
            protected boolean needShowError() {
                return false;
            }

            @Override
            public void onRequestFinish() {
            }

            @Override
            public void onRequestSuccess(UserInfo userInfo) {
                // A user who logged out while this was under way stays logged out.
                if (userInfo == null || userInfo.getUser() == null || !isAdded() || !CurrentUserApi.isLogin()) {
                    return;
                }
                CurrentUserApi.setCurrentUser(userInfo.getUser());
                headView.refreshLoginState(true);
            }
        });
        MeNewsApi.requestNewsNoReadCount(new ApiBaseDelegate<NewsCountDTO>() {
            @Override
            protected boolean needShowError() {
                return false;
            }

            @Override
            public void onRequestFinish() {
            }

            @Override
            public void onRequestSuccess(NewsCountDTO dto) {
                // A reply without content counts as 0 unread, which setBadgeCount stores and
                // broadcasts like any other count.
                int count = dto.content == null ? 0 : dto.content.count;
                // Stored even when the fragment is no longer attached, so the tab badge and the
                // next onResume still get the new count.
                setBadgeCount(count);
                // Only the header update needs the fragment attached; the stored count above does
                // not.
                if (isAdded()) {
                    headView.showNewsTip(count);
                }
            }
        });
    }
}
