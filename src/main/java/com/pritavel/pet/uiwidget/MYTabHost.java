/*
 * FragmentTabHost that keeps its own list of tab tags in addTab order. getFragment uses that list
 * to look up a tab's fragment by index in the FragmentManager given to setup. setCurrentTab is
 * intercepted to turn a repeat selection into an onTabUnchange callback. Until setup has run,
 * getFragment returns null.
 */
package com.pritavel.pet.uiwidget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab host whose tabs show fragments. Besides the tab-change listener, it reports a tap on the
 * tab that is already selected (OnTabUnchangeListener) and hands out the fragment of a tab.
 */
public class MYTabHost extends FragmentTabHost {
    /**
     * Index i holds the tag of the tab added i-th, which is also the tag FragmentTabHost gives
     * that tab's fragment.
     */
    private final List<String> tabTags = new ArrayList<String>();
    /**
     * Kept from setup, since getFragment needs it for the lookup by tag.
     */
    private FragmentManager fragmentManager;
    private OnTabUnchangeListener onTabUnchangeListener;

    public MYTabHost(Context context) {
        super(context);
    }

    public MYTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup(context, manager, containerId);
        fragmentManager = manager;
    }

    @Override
    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        super.addTab(tabSpec, clss, args);
        tabTags.add(tabSpec.getTag());
    }

    /**
     * The fragment of the tab at index, or null while it has not been made yet.
     */
    public Fragment getFragment(int index) {
        // An index out of range or a missing manager gives null, as does a tab whose fragment was
        // never created.
        if (fragmentManager == null || index < 0 || index >= tabTags.size()) {
            return null;
        }
        return fragmentManager.findFragmentByTag(tabTags.get(index));
    }

    /**
     * Selecting the tab that is already current tells the OnTabUnchangeListener instead.
     */
    @Override
    public void setCurrentTab(int index) {
        // Without a listener, or for a negative index, a repeat selection falls through to super
        // unchanged.
        if (index >= 0 && index == getCurrentTab() && onTabUnchangeListener != null) {
            onTabUnchangeListener.onTabUnchange(index);
            return;
        }
        super.setCurrentTab(index);
    }

    public void setOnTabUnchangeListener(OnTabUnchangeListener listener) {
        onTabUnchangeListener = listener;
    }

    public interface OnTabUnchangeListener {
        void onTabUnchange(int tabIndex);
    }
}
