/*
 * Gives every test the same starting point: before each one the BackendServer reloads its data and
 * the current user is cleared, and after each one Host closes every screen the test opened and
 * forgets its back stack and queued starts.
 */
package com.pritavel.shop.host;

import com.pritavel.shop.api.descriptions.CurrentUserApi;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

/**
 * Base of the app's tests: the backend stand-in starts from its data file and no user is logged in
 * (Robolectric gives each test fresh preferences, while the app's static state lives on), and
 * every screen a test opened is closed after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startFresh() {
        BackendServer.get().reset();
        CurrentUserApi.clearCurrentUser();
    }

    @After
    public void closeScreens() {
        Host.reset();
    }
}
