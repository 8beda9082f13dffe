/*
 * Keeps one content view for the fragment's whole life and drives the hooks with three flags.
 * initialized is set once the first build finishes. hidden is fed by setHidden and onPageShown.
 * loadPending is set when a lazy, hidden page skips its first load. load() is the only path to the
 * three load hooks and always clears loadPending, so a deferred load runs at most once. onResume,
 * setHidden and onPageShown act on hooks only after initialization; before it they just record
 * visibility.
 */
package com.pritavel.shop.basemodule.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritavel.pet.eventbus.EventDispatcher;

/**
 * Base of the app's fragments. The content view is built on the first onCreateView and reused
 * after that. Building it runs the hooks in this order: createContentView (by default inflates
 * getLayoutId, or getLayoutResId when that is 0), initView and initViews, the listener hooks
 * (initListener, initEvents, registerEvents, setListeners, setupListeners), initData, the first
 * load (loadData, onLoadData, onLoadComplete), and last onHide, followed by onShow when the page
 * is on screen. Every hook does nothing unless a subclass overrides it.
 * <p>
 * Pages of a pager are told whether they start off screen (setHidden) and when they are selected
 * (onPageShown, also called onPageSelected, onSelected and onFragmentSelected). A lazy page
 * (setLazyLoad, setNeedLoad) that starts off screen leaves its first load until it is first
 * selected.
 */
public class BaseFragment extends Fragment {

    /**
     * Outlives onDestroyView, so a page whose view is brought back gets the same view and its
     * build hooks don't run again.
     */
    private View contentView;
    /**
     * Only set while onCreateView builds the content view.
     */
    private LayoutInflater inflater;
    /**
     * Like inflater, it is set only around the createContentView call.
     */
    private ViewGroup container;
    /**
     * Set after the first load step and before onHide/onShow, so refreshData or onPageShown called
     * from inside the build hooks run no hooks of their own.
     */
    private boolean initialized;
    /**
     * Defaults to false, so a fragment never told otherwise counts as on screen.
     */
    private boolean hidden;
    private boolean lazyLoad;
    /**
     * True only between a skipped first load and the next load().
     */
    private boolean loadPending;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A later onCreateView, for example after a pager destroyed the page's view, skips every
        // hook and returns the kept view.
        if (contentView == null) {
            // Kept in fields because createContentView takes no parameters; they are cleared right
            // after, so later calls can't reach stale values.
            this.inflater = inflater;
            this.container = container;
            contentView = createContentView();
            this.inflater = null;
            this.container = null;

            initView(contentView);
            initViews(contentView);

            initListener();
            initEvents();
            registerEvents();
            setListeners();
            setupListeners();

            initData();
            // Example: a lazy page made with setHidden(true) records loadPending instead of
            // loading; a page on screen, or any page that is not lazy, loads now.
            if (lazyLoad && hidden) {
                loadPending = true;
            } else {
                load();
            }
            // Set only after the load step, so calls made from inside the hooks above do not start
            // a second load.
            initialized = true;

            // Every page starts hidden; the one on screen is shown at once.
            onHide();
            if (!hidden) {
                onShow();
            }
        }
        // A reused view can still be attached to the container it had before; it has to be
        // detached before the framework adds it again.
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        return contentView;
    }

    /**
     * The fragment's content view. By default the layout from getLayoutId, or from getLayoutResId
     * when getLayoutId is 0, inflated into the fragment's container.
     */
    protected View createContentView() {
        // One of the two getters must return a real layout, or a subclass must override this
        // method to build its view in code.
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            layoutId = getLayoutResId();
        }
        // attachToRoot is false because the framework attaches the returned view itself.
        return inflater.inflate(layoutId, container, false);
    }

    public int getLayoutId() {
        return 0;
    }

    /**
     * Read only when getLayoutId is 0.
     */
    public int getLayoutResId() {
        return 0;
    }

    public void initView(View view) {
    }

    public void initViews(View view) {
    }

    public void initListener() {
    }

    public void initEvents() {
    }

    public void registerEvents() {
    }

    public void setListeners() {
    }

    public void setupListeners() {
    }

    public void initData() {
    }

    public void loadData() {
    }

    public void onLoadData() {
    }

    /**
     * Runs right after loadData and onLoadData.
     */
    public void onLoadComplete() {
    }

    /**
     * The page is on screen: after the content view is built, and each time the page is selected.
     */
    public void onShow() {
    }

    /**
     * The page is off screen: after the content view is built, and when setHidden(true) hides it.
     */
    public void onHide() {
    }

    /**
     * Runs in onResume while the page is built and on screen.
     */
    public void onResumeLoad() {
    }

    /**
     * Whether the page is on screen; set by setHidden and by page selection.
     */
    protected boolean isFragmentVisible() {
        return !hidden;
    }

    /**
     * True once the content view is built and its hooks have run.
     */
    protected boolean isInitialized() {
        return initialized;
    }

    /**
     * Set by a pager adapter when it makes the page: true when the page starts off screen. On a
     * page already built, a change runs onHide or shows the page.
     */
    public void setHidden(boolean hidden) {
        // Hooks run only on a real change after initialization; setting the current value again
        // does nothing.
        boolean wasHidden = this.hidden;
        this.hidden = hidden;
        if (initialized && hidden != wasHidden) {
            if (hidden) {
                onHide();
            } else {
                // Unhiding goes through onPageShown, so a deferred lazy load also runs here.
                onPageShown();
            }
        }
    }

    /**
     * When true, a page that starts off screen loads its data only when it is first selected.
     */
    public void setLazyLoad(boolean lazyLoad) {
        // Read only by the first onCreateView; changing it afterwards has no effect.
        this.lazyLoad = lazyLoad;
    }

    /**
     * Same as setLazyLoad.
     */
    public void setNeedLoad(boolean needLoad) {
        this.lazyLoad = needLoad;
    }

    /**
     * The page was selected: a load still waiting (see setLazyLoad) runs, then onShow. Before the
     * content view is built this only marks the page as on screen.
     */
    public void onPageShown() {
        // Set even before the build, so a page selected early counts as on screen and loads at
        // once when it is built.
        hidden = false;
        if (initialized) {
            // Example: a lazy page selected for the first time runs loadData, onLoadData and
            // onLoadComplete, then onShow; later selections only call onShow.
            if (loadPending) {
                load();
            }
            onShow();
        }
    }

    /**
     * Same as onPageShown.
     */
    public void onPageSelected() {
        onPageShown();
    }

    /**
     * Same as onPageShown.
     */
    public void onSelected() {
        onPageShown();
    }

    /**
     * Same as onPageShown.
     */
    public void onFragmentSelected() {
        onPageShown();
    }

    /**
     * Loads the data again (loadData, onLoadData, onLoadComplete). Before the content view is
     * built this does nothing; building it loads.
     */
    public void refreshData() {
        // A refresh also clears any pending lazy load, so the first selection afterwards only
        // shows the page.
        if (initialized) {
            load();
        }
    }

    private void load() {
        // Cleared first, so any load, whether the first, a deferred one or a refresh, settles the
        // pending one.
        loadPending = false;
        loadData();
        onLoadData();
        onLoadComplete();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped before the build and while the page is off screen, so hidden pages in a pager
        // don't get onResumeLoad.
        if (initialized && !hidden) {
            onResumeLoad();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A fragment that registered itself for events is not called once destroyed.
        EventDispatcher.removeSubscriber(this);
    }
}
