/*
 * Shows the home page as a pull-to-refresh list with a header view above the module rows. initView
 * sets up the list and header and shows the loading state; loadData requests the product index,
 * binds the header, flattens the returned containers into title and module rows for the adapter,
 * then picks the empty, content or error display. Pull to refresh, the header timer callback and
 * onEventErrorRefresh all reload through loadData, and onRequestFinish ends the pull state.
 */
package com.pritavel.shop.activities.shopping.homepage.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.MYModuleTitle;
import com.pritavel.pet.model.shop.MYContainer;
import com.pritavel.pet.model.shop.MYModule;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshBase;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshPageLoadRecyclerView;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerView;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.search.activity.SearchActivity;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.descriptions.ProductApi;
import com.pritavel.shop.api.dto.ProductIndexDTO;
import com.pritavel.shop.basemodule.fragment.BaseFragment;
import com.pritavel.shop.basemodule.uiwidget.SecKillTimerView;
import com.pritavel.shop.home.adapter.ModuleAdapter;
import com.pritavel.shop.activities.shopping.search.saleitem.GoBuyHeaderView;
import com.pritavel.shop.modules.supetsrouter.uinav.UINav;

import java.util.ArrayList;

/**
 * 首页(go buy)
 */
public class HomePageFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<SupetRecyclerView>, View.OnClickListener, SecKillTimerView.TickListener {

    private PullToRefreshPageLoadRecyclerView refreshView;
    private GoBuyHeaderView headerView;
    private ModuleAdapter adapter;

    @Override
    public void initView(View contentView) {
        contentView.findViewById(R.id.search_view).setOnClickListener(this);
        refreshView = (PullToRefreshPageLoadRecyclerView) contentView.findViewById(R.id.refresh_recyclerview);
        SupetRecyclerView recyclerView = refreshView.getRecyclerView();
        // A staggered grid with one span lays the modules out as a single vertical column.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));

        adapter = new ModuleAdapter();
        recyclerView.setAdapter(adapter);
        headerView = new GoBuyHeaderView(getActivity());
        // When the header's timer runs out it calls onTick3, which reloads the page.
        headerView.setTimerListener(this);
        recyclerView.addHeaderView(headerView.getHeaderView());
        // The loading state is replaced when loadData's callbacks pick the empty, content or error
        // display.
        refreshView.showLoading();
    }

    @Override
    public void setListeners() {
        // Pull-to-refresh leads to onRefresh, which reloads through loadData().
        refreshView.setOnRefreshListener(this);
        refreshView.subscribeReloadRefreshEvent(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_go_buy;
    }

    @Override
    public void loadData() {
        ProductApi.requestProductIndex(new ApiBaseDelegate() {
            @Override
            public void onRequestSuccess(Object content) {
                ProductIndexDTO model = (ProductIndexDTO) content;
                // A null reply or content skips binding, leaving the header and adapter as they
                // were before the emptiness check below.
                if (model != null && model.content != null) {
                    headerView.bindIndex(model.content);
                    ArrayList<MYContainer> containers = model.content.template_list;
                    if (containers != null) {
                        populateModules(containers);
                    }
                }
                // The empty view appears only when both the header and the adapter have nothing;
                // content in either one shows the content view.
                if (headerView.isEmpty() && adapter.isEmpty()) {
                    refreshView.showEmptyView();
                } else {
                    refreshView.showContentView();
                }
            }

            // Example: container A titled "Hot" with modules m1, m2, and container B with an empty
            // title and module m3, give the rows [title Hot, m1, m2, m3]; a container with null
            // modules adds only its title.
            private void populateModules(ArrayList<MYContainer> containers) {
                ArrayList<Object> modules = new ArrayList<>();
                for (MYContainer c : containers) {
                    if (!TextUtils.isEmpty(c.title)) {
                        MYModuleTitle title = new MYModuleTitle();
                        title.title = c.title;
                        modules.add(title);
                    }

                    ArrayList<MYModule> ms = c.modules;
                    if (ms != null) {
                        for (MYModule m : ms) {
                            modules.add(m);
                        }
                    }
                }
                adapter.addHomePage(modules);
            }

            @Override
            public void onRequestError(BaseDTO content) {
                // A full-page network error replaces the list when either the adapter or the
                // header is empty; only when both have content does a toast appear instead,
                // keeping the current page.
                if (adapter.isEmpty() || headerView.isEmpty()) {
                    refreshView.showNetworkError();
                } else {
                    showNetworkErrorToast();
                }
            }

            @Override
            public void onNetworkFailure(Throwable error) {
                // Same choice as onRequestError, applied to network failures.
                if (adapter.isEmpty() || headerView.isEmpty()) {
                    refreshView.showNetworkError();
                } else {
                    showNetworkErrorToast();
                }
            }

            @Override
            public void onRequestFinish() {
                // Stops the pull-to-refresh indicator once the request is done.
                refreshView.refreshComplete();
            }
        });
    }

    /**
     * Reloads the page along the same path as a pull or a timer tick.
     */
    public void onEventErrorRefresh() {
        loadData();
    }

    @Override
    public void onRefresh(PullToRefreshBase<SupetRecyclerView> refreshView) {
        loadData();
    }

    @Override
    public void onTick3() {
        loadData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_view) {
            Context context = getContext();
            Intent intent = new Intent(context, SearchActivity.class);
            UINav.pushStandard(context, intent);
            // Both transition animations are set to R.anim.none, which needs an Activity context.
            if (context instanceof Activity)
                ((Activity) context).overridePendingTransition(R.anim.none, R.anim.none);
        }
    }
}
