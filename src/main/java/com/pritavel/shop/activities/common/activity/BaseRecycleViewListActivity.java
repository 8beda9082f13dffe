/*
 * Base for paged, pull-to-refresh list screens. onCreate builds the list, then startLoading calls
 * the subclass's loadData. The subclass is expected to send its request with a delegate from
 * buildListDelegate, whose callbacks fill the adapter, advance pageIndex and clear the loading
 * flag. checkIfHomePage and checkIfLoadMoreData expose pageIndex and reachedEnd to the list's
 * load-more handling.
 */
package com.pritavel.shop.activities.common.activity;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.uiwidget.ptr.OnLoadMoreViewHandlerListener;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshPageLoadRecyclerView2;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerAdapter2;
import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.basemodule.activity.BaseActivity;

import java.util.List;

import app.device.DeviceUtils;

public abstract class BaseRecycleViewListActivity extends BaseActivity implements OnLoadMoreViewHandlerListener {
    public PullToRefreshPageLoadRecyclerView2 listView;
    public SupetRecyclerAdapter2 adapter;
    /**
     * 1-based number of the next page to request; it moves forward only after a successful page
     * that is not the last.
     */
    public int pageIndex = 1;
    /**
     * Starts true so no load-more fires before the first response says more pages exist.
     */
    public boolean reachedEnd = true;
    /**
     * Guards against overlapping requests. It is cleared only in onRequestFinish of a delegate
     * from buildListDelegate, so a loadData that never uses one blocks all later loads.
     */
    public boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        initData();
        setupHeader();
        // setupList must run before the listeners are attached, since it is where listView is
        // assigned.
        setupList();
        listView.setOnRefreshListener(new BaseRecycleViewRefreshListener(this));
        listView.setOnLoadMoreListener(new BaseRecycleViewLoadMoreListener(this));
        listView.showLoading();
        startLoading();
    }

    public abstract void initData();

    public abstract RecyclerView.LayoutManager createLayoutManager();

    @LayoutRes
    public int getLayoutResId(){
        return R.layout.activity_recycleview_list;
    }

    public abstract SupetRecyclerAdapter2 createAdapter();

    protected void setupList() {
        listView = (PullToRefreshPageLoadRecyclerView2) findViewById(R.id.list);
        listView.getPageLoadingView().setBackgroundResource(R.color.white);
        listView.getRefreshableView().setBackgroundResource(R.color.bg_page);
        listView.getRefreshableView().setLayoutManager(createLayoutManager());
        listView.setPtrEnabled(true);
        listView.subscribeReloadRefreshEvent(this);
        adapter = createAdapter();
        listView.setAdapter(adapter);
    }

    public void refresh() {
        listView.showLoading();
        pageIndex = 1;
        // If a load is already running, startLoading returns at once and this call only resets the
        // paging state.
        reachedEnd = false;
        startLoading();
    }

    /**
     * 获取数据
     */
    public abstract void loadData();


    final void startLoading() {
        if (loading) return;
        loading = true;
        loadData();
    }

    private void onEventErrorRefresh() {
        pageIndex = 1;
        reachedEnd = false;
        startLoading();
    }

    public interface RecycleListDataSource<T extends BaseDTO> {
        boolean isLastPage(T data);

        List<MYData> getItems(T data);

        String getEmptyText();
    }

    public <T extends BaseDTO> ApiBaseDelegate<T> buildListDelegate(final RecycleListDataSource<T> dataSource) {
        return new ApiBaseDelegate<T>() {
            @Override
            public void onRequestSuccess(T data) {
                listView.showContentView();
                reachedEnd = dataSource.isLastPage(data);
                // Page 1 goes through addHomePage and later pages through addNextPage. Example: a
                // first page that is not last leaves pageIndex at 2; if page 2 is reported last,
                // reachedEnd is set and pageIndex stays 2.
                if (pageIndex == 1) {
                    adapter.addHomePage(dataSource.getItems(data));
                } else {
                    adapter.addNextPage(dataSource.getItems(data));
                }
                if (!reachedEnd) {
                    pageIndex++;
                }
                // The empty view uses the data source's text only when that text is non-empty.
                if (adapter.isEmpty()) {
                    if (!TextUtils.isEmpty(dataSource.getEmptyText())) {
                        listView.setEmptyText(dataSource.getEmptyText());
                    }
                    listView.showEmptyView();
                } else {
                    listView.showContentView();
                }
            }

            @Override
            public void onRequestError(BaseDTO data) {
                // The full-screen network error appears only while nothing is listed; with items
                // already shown, the failure is reported without hiding them.
                if (adapter.getData().isEmpty()) {
                    listView.showNetworkError();
                } else {
                    super.onRequestError(data);
                }
            }

            @Override
            public void onNetworkFailure(Throwable throwable) {
                if (adapter.getData().isEmpty()) {
                    listView.showNetworkError();
                } else {
                    DeviceUtils.showToastRes(R.string.netwrok_error_hint);
                }
            }

            @Override
            public void onSessionFailure() {
                super.onSessionFailure();
                listView.showNetworkError();
            }

            @Override
            public void onRequestFinish() {
                listView.onRefreshComplete();
                loading = false;
            }
        };
    }

    @Override
    public boolean checkIfHomePage() {
        return pageIndex == 1;
    }

    @Override
    public boolean checkIfLoadMoreData() {
        return !reachedEnd;
    }
}
