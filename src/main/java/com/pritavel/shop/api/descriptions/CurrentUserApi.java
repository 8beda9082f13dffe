/*
 * Keeps the logged-in user in a static field, loaded from AppPreferences when the class loads, and
 * keeps that copy in step with storage: setCurrentUser caches and saves it, and clearCurrentUser
 * drops it and wipes the preferences. Login state, session token and verification status are all
 * read from the field. The account-detail endpoint refreshes the user, either with the caller's
 * delegate or silently through updateCurrentUserInfo. ApiBaseDelegate calls clearCurrentUser
 * whenever a response reports code 1000.
 */
package com.pritavel.shop.api.descriptions;

import com.pritavel.pet.model.MYUser;
import com.pritavel.pet.model.MYVerifyInfo;
import com.pritavel.pet.threepartybase.storage.WeiboPref;
import com.pritavel.shop.api.dto.UserInfo;
import com.pritavel.shop.data.setup.AppPreferences;

import app.device.DataCache;

import java.util.Map;

import rx.Observable;

public class CurrentUserApi extends ApiBase {

    private static CurrentUserRestApi apiService = RetrofitManager.getRetrofit().create(CurrentUserRestApi.class);

    /**
     * Null means logged out. isLogin reads the field without reloading, while getCurrentUser and
     * getCurrentUserId first reload it from preferences when it is null.
     */
    private static MYUser mCurrentUser = AppPreferences.getUser();


    public static void clearCurrentUser() {
        mCurrentUser = null;
        // AppPreferences.clearAll wipes every stored preference, not only the user.
        AppPreferences.clearAll();
    }

    public static void clearDataOnLogout() {
        DataCache.clearAll();
        WeiboPref.clear();
        clearCurrentUser();
    }

    public static String getAuthSession() {
        String str = "";
        // Returns an empty string rather than null when no user is loaded.
        return mCurrentUser != null ? mCurrentUser.auth_session : str;
    }

    public static int getAuthenPassed() {
        int ret = 0;
        if (mCurrentUser != null) {
            MYVerifyInfo verifyInfo = mCurrentUser.verify_info;
            if (verifyInfo != null) {
                // verify_status unboxes into the int result here; with no user, or no verify info,
                // the result is 0.
                ret = verifyInfo.verify_status;
            }
        }
        return ret;
    }


    public static MYUser getCurrentUser() {
        if (mCurrentUser == null) {
            mCurrentUser = AppPreferences.getUser();
        }
        return mCurrentUser;
    }

    public static String getCurrentUserId() {
        if (mCurrentUser == null) {
            mCurrentUser = AppPreferences.getUser();
        }
        String id = null;
        if (mCurrentUser != null) {
            id = mCurrentUser.user_id;
        }
        return id;
    }

    public static boolean isAuthPassed() {
        boolean ret = false;
        if (mCurrentUser != null) {
            ret = mCurrentUser.isCheckPassed();
        }
        return ret;
    }

    public static boolean isLogin() {
        return mCurrentUser != null;
    }

    public static void requestUserInfo(ApiBaseDelegate<UserInfo> callback) {
        Map<String, String> map = buildMap();
        Observable<UserInfo> observable = apiService.updateCurrentUserInfo(map);
        sendRequest(observable, callback);
    }

    @SuppressWarnings("ConstantConditions")
    public static void setAuthPassed(int status) {
        if (mCurrentUser != null && mCurrentUser.verify_info != null) {
            // Boxed status values are compared with equals, so only a real change calls
            // setIsLogin(1). The new status is set on the in-memory user only and is not written
            // back through writeUser.
            if (!mCurrentUser.verify_info.verify_status.equals(status)) {
                AppPreferences.setIsLogin(1);
            }
            mCurrentUser.verify_info.verify_status = status;
        } else if (mCurrentUser != null && mCurrentUser.verify_info == null) {
            mCurrentUser.verify_info = new MYVerifyInfo();
            mCurrentUser.verify_info.verify_status = status;
            AppPreferences.setIsLogin(1);
        }
    }

    public static void setCurrentUser(MYUser user) {
        if (mCurrentUser != null) {
            String auth_session = mCurrentUser.auth_session;
            // Carries over the previous session token when the incoming user has a null
            // auth_session, such as a user taken from userInfo.getUser(), so the session survives
            // a refresh.
            if (auth_session != null && user != null && user.auth_session == null) {
                user.auth_session = auth_session;
            }
        }
        // The field takes the value returned by DataCache.cacheData, while writeUser saves the
        // user that was passed in.
        mCurrentUser = DataCache.cacheData(user);
        writeUser(user);
    }

    public static void updateCurrentUserInfo() {
        // Does nothing when no user is loaded.
        if (!CurrentUserApi.isLogin()) {
            return;
        }
        Map<String, String> map = buildMap();
        Observable<UserInfo> observable = apiService.updateCurrentUserInfo(map);
        // Anonymous delegate with toasts turned off and an empty finish hook, so a failed refresh
        // leaves the current user unchanged without telling the user.
        sendRequest(observable, new ApiBaseDelegate<UserInfo>() {
            @Override
            protected boolean needShowError() {
                return false;
            }

            @Override
            public void onRequestFinish() {
            }

            @Override
            public void onRequestSuccess(UserInfo userInfo) {
                if (userInfo == null) {
                    return;
                }
                CurrentUserApi.setCurrentUser(userInfo.getUser());
            }
        });
    }

    public static void writeUser(MYUser user) {
        AppPreferences.saveUser(user);
    }
}
