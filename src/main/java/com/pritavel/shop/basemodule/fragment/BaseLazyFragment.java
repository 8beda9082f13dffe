/*
 * Inflates a fragment's layout once, caches the view across view recreations, and runs loadData a
 * single time once the fragment has both a view and a visible user hint. onCreateView drives
 * subclasses through getContentLayoutId, initView and initData in that order. Whichever of
 * onCreateView and setUserVisibleHint sees both conditions first fires loadData, and hasLazyLoaded
 * is the flag they share.
 */
package com.pritavel.shop.basemodule.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritavel.pet.eventbus.EventDispatcher;
import com.pritavel.shop.MyApplication;

public abstract class BaseLazyFragment extends Fragment {

    private boolean hasLazyLoaded;
    private View contentView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and initialises; later calls reuse the cached view, so
        // initView and initData never run twice.
        if (contentView == null) {
            int contentLayoutId = getContentLayoutId();
            // A layout id of 0 leaves contentView null, which reaches the exception below.
            contentView = contentLayoutId == 0 ? contentView : inflater.inflate(contentLayoutId, container, false);
            if (contentView != null) {
                initView(contentView);
            } else {
                throw new RuntimeException("content view is null.");
            }
            initData();
            if (getUserVisibleHint() && !hasLazyLoaded) {
                loadData();
                hasLazyLoaded = true;
            }
        }
        // The cached view may still sit inside the container of an earlier view, and must be
        // detached before it can be added again.
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        return contentView;
    }

    public abstract void initView(View contentView);

    public abstract int getContentLayoutId();

    public abstract void loadData();

    public abstract void initData();

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventDispatcher.removeSubscriber(this);
        MyApplication.getRefWatcher().watch(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before the view exists is ignored here and checked again in
        // onCreateView. loadData runs at most once, on the first visible hint with a view.
        if (contentView == null) {
            return;
        }
        if (isVisibleToUser && !hasLazyLoaded) {
            loadData();
            hasLazyLoaded = true;
        }
    }
}
