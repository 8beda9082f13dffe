/*
 * Shows the user's balance history as a paged, single-column list. Page 1 puts a summary header
 * (the BalanceList DTO) first, followed by MYBalance rows; later pages append rows only. loadData
 * requests the page at pageIndex, and its callback fills the adapter, sets reachedEnd and advances
 * pageIndex only while more pages remain. The adapter maps each row's data class to a view type,
 * and a bare MYData placed after a lone header is drawn as the empty-state item. A failure shows a
 * full network-error view while the list is empty, and a lighter message otherwise.
 */
package com.pritavel.shop.activities.account.balance.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.balance.MYBalance;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerAdapter2;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerViewHolder2;
import com.pritavel.pet.uiwidget.recyclelib.SupetStaggeredGridLayoutManager;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.balance.uiwidget.BalanceListEmpotyItem;
import com.pritavel.shop.activities.account.balance.uiwidget.BalanceListHeaderItem;
import com.pritavel.shop.activities.account.balance.uiwidget.BalanceListItem;
import com.pritavel.shop.activities.common.activity.BaseRecycleViewListActivity;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.descriptions.BalanceApi;
import com.pritavel.shop.api.dto.balance.BalanceListDto;

import app.device.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class MYBalanceListActivity extends BaseRecycleViewListActivity {

    @Override
    public void initData() {
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // One vertical span, so every row fills the width, which matches isFullSpan returning
        // true.
        return new SupetStaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    public SupetRecyclerAdapter2 createAdapter() {
        return new SupetRecyclerAdapter2(this) {

            // Type 0 is the header DTO and type 1 a balance entry. Type 2 covers anything else,
            // such as the placeholder MYData that loadData adds.
            @Override
            public int getItemViewType(int position) {
                MYData td = getData(position);
                if (td instanceof BalanceListDto.BalanceList) {
                    return 0;
                } else if (td instanceof MYBalance) {
                    return 1;
                } else {
                    return 2;
                }
            }

            @Override
            public boolean isFullSpan(int position) {
                return true;
            }

            @Override
            public void onBindViewHolder(SupetRecyclerViewHolder2 holder, int position) {
                // Type 2, the empty item, is never given data, so only types 0 and 1 are bound.
                int viewType = getItemViewType(position);
                if (viewType == 0) {
                    ((BalanceListHeaderItem) holder.getWholeView()).setData(((BalanceListDto.BalanceList) getData(position)));
                } else if (viewType == 1) {
                    ((BalanceListItem) holder.getWholeView()).setData(((MYBalance) getData(position)));
                }
            }

            @Override
            public SupetRecyclerViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType, SupetRecyclerAdapter2 adapter) {
                // Type 1 falls through to the else branch, so any type other than 0 or 2 also gets
                // a balance row view.
                if (viewType == 0) {
                    BalanceListHeaderItem view = new BalanceListHeaderItem(getContext());
                    return new SupetRecyclerViewHolder2(view, adapter);
                } else if (viewType == 2) {
                    BalanceListEmpotyItem view = new BalanceListEmpotyItem(getContext());
                    return new SupetRecyclerViewHolder2(view, adapter);

                } else {
                    BalanceListItem view = new BalanceListItem(getContext());
                    return new SupetRecyclerViewHolder2(view, adapter);
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with the list view as its load handler.
        listView.setOnLoadViewHandler(this);
    }

    @Override
    public void setupHeader() {
        super.setupHeader();
        commonHeader.getTitleTextView().setText(R.string.balance_list_title);
    }

    @Override
    public void loadData() {
        BalanceApi.getBalanceList(pageIndex, new ApiBaseDelegate() {
            @Override
            public void onRequestSuccess(Object o) {
                BalanceListDto dto = (BalanceListDto) o;
                // reachedEnd is true when the response has no content, or when
                // DeviceUtils.isWithinCapacity(total, pageIndex, 20) returns true. It decides
                // below whether pageIndex advances.
                reachedEnd = dto.content == null || DeviceUtils.isWithinCapacity(dto.content.total, pageIndex, 20);
                SupetRecyclerAdapter2 adapter = MYBalanceListActivity.this.adapter;
                // The first page goes to addHomePage. Content with two entries gives [header, e1,
                // e2], and content with no entries gives [header, MYData], so the empty item
                // shows. A null content gives an empty list, with no header and no placeholder.
                if (pageIndex == 1) {
                    List<MYData> list = new ArrayList<MYData>();
                    if (dto.content != null) {
                        list.add(dto.content);
                        if (dto.content.balance_lists != null) {
                            list.addAll(dto.content.balance_lists);
                        }
                    }
                    // Only the header is present: add a placeholder shown as the empty item
                    if (list.size() == 1) {
                        list.add(new MYData());
                    }
                    adapter.addHomePage(list);

                } else {
                    // Later pages add entries only. A null content or null balance_lists adds an
                    // empty page.
                    List<MYData> list = new ArrayList<MYData>();
                    if (dto.content != null && dto.content.balance_lists != null) {
                        list.addAll(dto.content.balance_lists);
                    }
                    adapter.addNextPage(list);
                }
                // Once reachedEnd is set, pageIndex stays at the last page fetched.
                if (!reachedEnd) {
                    pageIndex++;

                }
                // Switches the list view to its content state after either page path.
                listView.showContentView();
            }

            @Override
            public void onRequestError(BaseDTO dto) {
                // With nothing loaded, a full error view takes the list's place. With rows already
                // shown, the base delegate's handling runs instead and those rows stay in view.
                if (adapter.getData().isEmpty()) {
                    listView.showNetworkError();
                } else {
                    super.onRequestError(dto);
                }
            }

            @Override
            public void onNetworkFailure(Throwable error) {
                // Same split as onRequestError, except that with rows shown only a toast is
                // raised.
                if (adapter.getData().isEmpty()) {
                    listView.showNetworkError();
                } else {
                    DeviceUtils.showToastRes(R.string.netwrok_error_hint);
                }
            }

            @Override
            public void onRequestFinish() {
                // Ends the refresh indicator and clears the activity's loading flag, not a field
                // of the delegate.
                listView.onRefreshComplete();
                MYBalanceListActivity.this.loading = false;
            }
        });
    }

}
