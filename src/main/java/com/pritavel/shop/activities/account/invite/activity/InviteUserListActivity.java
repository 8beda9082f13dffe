/*
 * Lists users who came in through the current user's invitations, 20 per page, in a
 * pull-to-refresh recycler view whose title comes from the server. The activity itself is both the
 * refresh and the load-more listener. The first load in onCreate, refresh, load-more and the error
 * reload all go through loadUsers, which shares page, loading and hasMore with the request
 * delegate. loadUsers does not check loading itself, so onRefresh and onLoadMore check it first.
 */
package com.pritavel.shop.activities.account.invite.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.uiwidget.ptr.OnLoadMoreListener;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshBase;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshPageLoadRecyclerView;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerView;
import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.descriptions.AuthenApi;
import com.pritavel.shop.api.dto.authen.InviteUserListDTO;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.invite.adapter.InviteUserListAdapter;
import com.pritavel.shop.modules.widget.CommonHeader;

import app.device.DeviceUtils;

import java.util.ArrayList;

public class InviteUserListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<SupetRecyclerView>, OnLoadMoreListener {

    private PullToRefreshPageLoadRecyclerView refreshView;
    private CommonHeader header;

    private InviteUserListAdapter adapter;
    private int page = 1;
    private boolean loading;
    /**
     * Starts false, so load-more does nothing until a successful response computes it.
     */
    private boolean hasMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_user_list);

        header = (CommonHeader) findViewById(R.id.titlebar);
        refreshView = (PullToRefreshPageLoadRecyclerView) findViewById(R.id.refresh_recyclerview);
        refreshView.subscribeReloadRefreshEvent(this);
        refreshView.setOnRefreshListener(this);
        refreshView.setOnLoadMoreListener(this);
        refreshView.setLoadMoreItemView();

        SupetRecyclerView recyclerView = refreshView.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new InviteUserListAdapter();
        recyclerView.setAdapter(adapter);
        // This dialog covers only the first load and is dismissed in onRequestFinish.
        showLoadingDialog();
        loadUsers();
    }

    private void loadUsers() {
        loading = true;
        AuthenApi.requestInviteUsersList(page, new ApiBaseDelegate<InviteUserListDTO>() {
            @Override
            public void onRequestSuccess(InviteUserListDTO dto) {
                InviteUserListDTO.InviteUserList inviteUserList = dto.content;
                if (inviteUserList != null) {
                    header.getTitleTextView().setText(inviteUserList.title);

                    // Example: a total of 45 on page 2 gives 45 > 40, so more is expected. On page
                    // 3, 45 > 60 is false and load-more stops.
                    hasMore = inviteUserList.total > page * 20;

                    ArrayList users = inviteUserList.users;
                    // An empty or missing user list adds nothing and leaves page unchanged, so the
                    // next call asks for the same page. Page 1 goes to addHomePage and later pages
                    // go to addNextPage.
                    if(!DeviceUtils.isListEmpty(users)) {
                        if (page == 1) {
                            adapter.addHomePage(users);
                        } else {
                            adapter.addNextPage(users);
                        }
                        page++;
                    }
                }
                // Evaluated even when content is null, so a first response without content shows
                // the empty view.
                if (adapter.isEmpty()) {
                    refreshView.showEmptyView();
                } else {
                    refreshView.showContentView();
                }
            }

            @Override
            public void onNetworkFailure(Throwable error) {
                // Failures only replace the screen with the error view when nothing has loaded;
                // rows already shown stay as they are.
                if (adapter.isEmpty()) {
                    refreshView.showNetworkError();
                }
            }

            @Override
            public void onRequestErrorEx(BaseDTO dto) {
                if (adapter.isEmpty()) {
                    refreshView.showNetworkError();
                }
            }

            @Override
            public void onRequestFinish() {
                // Runs for every outcome, releasing the loading lock, the first-load dialog and
                // the refresh indicator.
                loading = false;
                dismissLoadingDialog();
                refreshView.refreshComplete();
            }
        });
    }

    /**
     * Reloads the current page without resetting it or checking loading. Because page does not
     * move on after a failure, the failed page is requested again.
     */
    public void onEventErrorRefresh() {
        loadUsers();
    }

    @Override
    public void onLoadMore() {
        // Both checks are needed: loading stops a duplicate request, and hasMore stops requests
        // past the last page.
        if (!loading && hasMore) {
            loadUsers();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<SupetRecyclerView> view) {
        if (!loading) {
            // Going back to page 1 sends the response through addHomePage instead of appending.
            page = 1;
            loadUsers();
        }
    }
}
