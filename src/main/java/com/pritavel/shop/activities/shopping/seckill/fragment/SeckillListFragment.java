/*
 * Shows one flash-sale list in a pull-to-refresh recycler, with a header holding banners and a
 * timer above the item rows. initView builds the views and reads the "type" argument. loadData
 * requests the list for that type, fills both the header and the adapter, then shows content,
 * empty or error state depending on whether both are still empty. Reloads come from pull to
 * refresh, the error-page reload event, the header timer's onTick3 callback, and a login change
 * noticed on resume. The loading flag guards only the pull-to-refresh path.
 */
package com.pritavel.shop.activities.shopping.seckill.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshBase;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshPageLoadRecyclerView;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerView;
import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.descriptions.CurrentUserApi;
import com.pritavel.shop.api.descriptions.ProductApi;
import com.pritavel.shop.api.dto.seckill.SecKillListDTO;
import com.pritavel.shop.basemodule.fragment.BaseFragment;
import com.pritavel.shop.basemodule.uiwidget.SecKillTimerView;
import com.pritavel.shop.seckill.adapter.SecKillItemAdapter;
import com.pritavel.shop.seckill.viewholder.SecKillHeadViewHolder;

/**
 * 商品秒杀 fragment
 */
public class SeckillListFragment extends BaseFragment implements
        SecKillTimerView.TickListener,
        PullToRefreshBase.OnRefreshListener<SupetRecyclerView> {
    private PullToRefreshPageLoadRecyclerView listView;
    private SecKillHeadViewHolder headerView;

    private int seckillType;
    private SecKillItemAdapter listAdapter;

    /**
     * Login state captured in initView. onResume compares it with the current state to reload
     * after the user logs in or out elsewhere.
     */
    private boolean loggedIn;
    /**
     * True from the start of a request until onRequestFinish. Only onRefresh consults it.
     */
    private boolean loading;

    @Override
    public void initView(View view) {
        listView = (PullToRefreshPageLoadRecyclerView) view.findViewById(R.id.refresh_recyclerview);
        headerView = new SecKillHeadViewHolder(getContext());
        listAdapter = new SecKillItemAdapter();
        SupetRecyclerView recyclerView = listView.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(listAdapter);
        // The header is attached empty here and filled later by loadData.
        recyclerView.addHeaderView(headerView.getHeadView());
        //添加空页面
        View view1 = LayoutInflater.from(getContext()).inflate(R.layout.page_seckill_empty, null);
        listView.addEmptyView(view1);
        //设置加载中
        listView.showLoading();

        // Bundle.getInt returns 0 when "type" is absent. The arguments bundle itself must be set,
        // since it is dereferenced without a check.
        seckillType = getArguments().getInt("type");
        loggedIn = CurrentUserApi.isLogin();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_seckill_list;
    }

    @Override
    public void loadData() {
        loading = true;
        ProductApi.requestSecKillList(seckillType, new ApiBaseDelegate() {

            @Override
            public void onRequestSuccess(Object o) {
                SecKillListDTO.SecKillListInfo info = ((SecKillListDTO) o).content;
                // A null content leaves the header and adapter as they were, and the empty check
                // below then judges that earlier state.
                if(info != null) {
                    headerView.setBanners(info.banner);
                    headerView.bindSecKill(info.seckill_info, seckillType);
                    listAdapter.setSecKillInfo(info.seckill_info, seckillType);
                    listAdapter.addHomePage(info.sale_items);
                }

                // The empty page appears only when neither the header nor the list has anything to
                // show.
                if(headerView.isEmpty() && listAdapter.isEmpty()) {
                    listView.showEmptyView();
                } else {
                    listView.showContentView();
                }
            }

            @Override
            public void onNetworkFailure(Throwable throwable) {
                super.onNetworkFailure(throwable);
                // When data is already on screen, a failure keeps it visible and only shows a
                // toast. The full error page replaces the list only when nothing is shown.
                if(headerView.isEmpty() && listAdapter.isEmpty()) {
                    listView.showNetworkError();
                } else {
                    showNetworkErrorToast();
                }
            }

            @Override
            public void onRequestErrorEx(BaseDTO dto) {
                if(headerView.isEmpty() && listAdapter.isEmpty()) {
                    listView.showNetworkError();
                } else {
                    showNetworkErrorToast();
                }
            }

            @Override
            public void onRequestFinish() {
                // The flag is cleared in this single callback rather than in each outcome branch.
                // refreshComplete ends the pull indicator.
                loading = false;
                listView.refreshComplete();
            }
        });
    }

    @Override
    public void setListeners() {
        headerView.setTimerListener(this);
        listView.setOnRefreshListener(this);
        listView.subscribeReloadRefreshEvent(this);
    }

    public void onEventErrorRefresh() {
        loadData();
    }

    @Override
    public void onTick3() {
        // Reloads whenever the header timer fires this callback. Unlike onRefresh, it does not
        // check the loading flag.
        loadData();
    }

    @Override
    public void onRefresh(PullToRefreshBase<SupetRecyclerView> refreshView) {
        if(!loading)
            loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On a login change, the stored state is updated first so later resumes compare against
        // it, and the loading view is shown before reloading.
        if(loggedIn != CurrentUserApi.isLogin()) {
            loggedIn = CurrentUserApi.isLogin();
            listView.showLoading();
            loadData();
        }
    }
}
