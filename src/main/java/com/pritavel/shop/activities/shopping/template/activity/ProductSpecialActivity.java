/*
 * Screen that shows a product special, using the id passed in the launching intent. The special's
 * header sits above a two-column product grid. All loading goes through loadSpecialInfo, which is
 * called on create, on pull-to-refresh, from the error-reload hook and on resume after the login
 * state changes. On success it fills the title and header and flattens the special's sections into
 * adapter items. On failure it shows a full-screen error only when nothing is on screen yet, and a
 * toast otherwise.
 */
package com.pritavel.shop.activities.shopping.template.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.MYModuleTitle;
import com.pritavel.pet.model.shop.MYModule;
import com.pritavel.pet.model.shop.MYSaleItemInfo;
import com.pritavel.pet.model.shop.MYSpecialInfo;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshBase;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshPageLoadRecyclerView;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerView;
import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.descriptions.CurrentUserApi;
import com.pritavel.shop.api.descriptions.ProductApi;
import com.pritavel.shop.api.dto.productdetail.SpecialInfoDTO;
import com.pritavel.shop.home.adapter.HomeListAdapter;
import com.pritavel.shop.specialinfo.SpecialInfoHeader;
import com.pritavel.shop.basemodule.activity.BaseActivity;

import java.util.ArrayList;

public class ProductSpecialActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<SupetRecyclerView> {

    private TextView titleView;

    private PullToRefreshPageLoadRecyclerView refreshList;

    private HomeListAdapter adapter;

    private SpecialInfoHeader sortBar;

    private String specialId;

    /**
     * Login state at the last load, compared in onResume to decide whether to reload.
     */
    private boolean loggedIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_special);
        // May be null if the intent lacks the extra; it is passed to the request unchanged.
        specialId = getIntent().getStringExtra("specialId");
        loggedIn = CurrentUserApi.isLogin();
        titleView = (TextView) findViewById(R.id.title);
        titleView.setSelected(true);
        findViewById(R.id.back).setOnClickListener(this);

        refreshList = (PullToRefreshPageLoadRecyclerView) findViewById(R.id.refresh_recyclerview);
        // Two-column grid; items flagged isLeft in fillSpecialItems are placed by the adapter.
        refreshList.getRecyclerView().setLayoutManager(new GridLayoutManager(this, 2));
        refreshList.showLoading();
        refreshList.subscribeReloadRefreshEvent(this);

        refreshList.setOnRefreshListener(this);
        adapter = new HomeListAdapter();
        SupetRecyclerView recyclerView = refreshList.getRecyclerView();
        recyclerView.setAdapter(adapter);
        sortBar = new SpecialInfoHeader(this);
        // The header is attached before any data arrives and is filled later by setSpecialInfo, so
        // its isEmpty state drives the empty checks.
        recyclerView.addHeaderView(sortBar.getHeaderView());
        loadSpecialInfo();
    }

    private void loadSpecialInfo() {
        ProductApi.requestSpecialInfo(specialId, new ApiBaseDelegate() {
            @Override
            public void onRequestSuccess(Object t) {
                SpecialInfoDTO specailInfoDTO = (SpecialInfoDTO) t;
                if (specailInfoDTO != null && specailInfoDTO.content != null) {
                    SpecialInfoDTO.SpecailInfo specailInfo = specailInfoDTO.content;
                    if (specailInfo != null) {
                        titleView.setText(specailInfo.title == null ? "" : specailInfo.title);
                        sortBar.setSpecialInfo(specailInfo);
                        if (specailInfo.special_list != null) {
                            // Old items are cleared only when the response carries a list, so a
                            // response without special_list leaves the previous grid in place;
                            // clearing prevents a refresh from duplicating rows.
                            adapter.getData().clear();
                            fillSpecialItems(specailInfo.special_list);
                        }
                    }
                }
                // The empty view appears only when both the header and the grid have nothing;
                // otherwise content is shown if it is not already.
                if (sortBar.isEmpty() && adapter.isEmpty()) {
                    refreshList.showEmptyView();
                } else {
                    if (!refreshList.isContentShow()) {
                        refreshList.showContentView();
                    }
                }
            }

            @Override
            protected boolean needShowDialog(int errorCode) {
                // Error code 1300 is the one case the base delegate is asked to show a dialog for.
                return errorCode == 1300;
            }

            @Override
            public void onNetworkFailure(Throwable e) {
                if (sortBar.isEmpty() && adapter.isEmpty()) {
                    refreshList.showNetworkError();
                } else {
                    showNetworkErrorToast();
                }
            }

            @Override
            public void onRequestError(BaseDTO error) {
                // For code 1300 the server's alert text replaces the content as the empty message,
                // even if data was already showing.
                if (error.code == 1300) {
                    refreshList.setEmptyText(error.alert);
                    refreshList.showEmptyView();
                } else {
                    if (sortBar.isEmpty() && adapter.isEmpty()) {
                        refreshList.showNetworkError();
                    } else {
                        showNetworkErrorToast();
                    }
                }
            }

            @Override
            public void onRequestFinish() {
                // Runs after success or failure so the pull-to-refresh indicator always stops.
                refreshList.refreshComplete();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    /**
     * Repeats the same request for the current specialId.
     */
    public void onEventErrorRefresh() {
        loadSpecialInfo();
    }

    @Override
    public void onRefresh(final PullToRefreshBase refreshView) {
        loadSpecialInfo();
    }

    /**
     * Builds one flat list per load: for each special it adds a title item when the title is
     * non-empty, then its products, then its template modules, and appends the whole list to the
     * adapter.
     */
    private void fillSpecialItems(ArrayList<MYSpecialInfo> specialList) {
        ArrayList specialItems = new ArrayList<>();
        for (MYSpecialInfo special : specialList) {
            if (!TextUtils.isEmpty(special.title)) {
                MYModuleTitle specialTitle = new MYModuleTitle();
                specialTitle.title = special.title;
                specialItems.add(specialTitle);
            }
            if (special.contents != null) {
                int size = special.contents.size();
                MYSaleItemInfo info;
                for (int i = 0; i < size; i++) {
                    info = special.contents.get(i);
                    // The index restarts for each special, so every section begins on the left
                    // column: products 0, 1, 2 get left, right, left.
                    info.isLeft = i % 2 == 0;
                    specialItems.add(info);
                }
            }
            if (special.templateList != null && special.templateList.modules != null) {
                int size = special.templateList.modules.size();
                for (int i = 0; i < size; i++) {
                    MYModule module = special.templateList.modules.get(i);
                    // With three modules, index 0 gets is_first and index 2 gets is_last; a single
                    // module gets both flags.
                    module.is_first = i == 0;
                    module.is_last = (i == size - 1);
                    specialItems.add(module);
                }
            }
        }
        adapter.addHomePage(specialItems);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads with the loading view only when the user logged in or out while the screen was
        // away.
        if (loggedIn != CurrentUserApi.isLogin()) {
            loggedIn = CurrentUserApi.isLogin();
            refreshList.showLoading();
            loadSpecialInfo();
        }
    }
}
