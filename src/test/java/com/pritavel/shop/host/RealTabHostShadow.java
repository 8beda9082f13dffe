package com.pritavel.shop.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost run its own code, as on a phone. Robolectric's built-in ShadowTabHost adds each
 * tab's indicator to the TabHost itself instead of its TabWidget and never wires the indicators'
 * clicks, so the home screen's tab bar (HomeActivity's MYTabHost) would have no tabs to tap.
 * A shadow with no TabHost methods of its own takes its place (robolectric.properties); the
 * view shadows above it stay as they are.
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {

    /** The same for TabSpec, whose built-in shadow keeps the indicator from TabHost.addTab. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpecShadow {
    }
}
