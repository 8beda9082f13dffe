/*
 * Drives the app's API classes directly and blocks the test until the answer comes, using
 * Host.waitUntil so the main looper runs the callbacks in the meantime. Each request gets a
 * delegate that records its outcome in a one-element array, which the lambda passed to waitUntil
 * can read.
 */
package com.pritavel.shop.host;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.descriptions.CurrentUserApi;
import com.pritavel.shop.api.descriptions.ProductApi;
import com.pritavel.shop.api.descriptions.UserApi;
import com.pritavel.shop.api.dto.UserInfo;

import java.util.function.Consumer;

import static org.junit.Assert.assertTrue;

/**
 * Test steps that go through the app's own API layer, as its screens do: log in a user of the
 * stand-in's data file, put products in the cart, make other calls.
 */
public final class Session {

    /** The stand-in's verified merchant. */
    public static final String MERCHANT_MOBILE = "13800000000";
    public static final String MERCHANT_PASSWORD = "shop1234";

    private Session() {
    }

    /** Logs in through UserApi and stores the user as LoginActivity does. */
    public static void logIn(String mobile, String password) {
        // A one-element array, because the anonymous delegate can only capture effectively final
        // locals. It stays null unless onRequestSuccess runs.
        final UserInfo[] result = new UserInfo[1];
        UserApi.requsetUserLogin(mobile, password, new ApiBaseDelegate<UserInfo>() {
            @Override
            public void onRequestSuccess(UserInfo info) {
                result[0] = info;
            }

            @Override
            public void onRequestFinish() {
            }
        });
        // A failed login never sets the result, so the test fails here after ten seconds rather
        // than on the getUser call below.
        assertTrue("login answered", Host.waitUntil(() -> result[0] != null, 10000));
        CurrentUserApi.setCurrentUser(result[0].getUser());
    }

    public static void logInMerchant() {
        logIn(MERCHANT_MOBILE, MERCHANT_PASSWORD);
    }

    /** Adds a product to the normal cart through ProductApi, as the buy buttons do. */
    public static void addToCart(String saleItemId, String sku, int quantity) {
        // Only onRequestFinish ends the wait, so this step passes whether the cart call succeeded
        // or not.
        call("cart answered", reply -> ProductApi.requestAddCart(saleItemId, "0", sku, quantity, reply));
    }

    /**
     * Makes a call through the app's API classes (as another screen, or the user on another phone,
     * does) and waits until it is answered.
     */
    public static void call(String what, Consumer<ApiBaseDelegate<BaseDTO>> request) {
        final boolean[] done = new boolean[1];
        request.accept(new ApiBaseDelegate<BaseDTO>() {
            @Override
            public void onRequestSuccess(BaseDTO dto) {
            }

            @Override
            public void onRequestFinish() {
                // The wait ends on finish, not on success, so a failed call still returns. A test
                // must check the outcome some other way.
                done[0] = true;
            }
        });
        assertTrue(what, Host.waitUntil(() -> done[0], 10000));
    }
}
