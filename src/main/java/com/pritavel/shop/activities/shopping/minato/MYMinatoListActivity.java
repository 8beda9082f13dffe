/*
 * Shows a two-column grid of sale items, with a filter and price header above it. The list comes
 * from one MinatoApi request per load. loadData sends the header's current filter value. On
 * success it rebuilds the header from the response and hands the items to the adapter. Tapping a
 * filter in MinatoHeader clears the adapter data and calls refresh, which leads back to loadData
 * with the new value. Item holders and the header share the cart total through AmountShareModel
 * rather than through this activity.
 */
package com.pritavel.shop.activities.shopping.minato;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.shop.MYSaleItemInfo;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerAdapter2;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerViewHolder2;
import com.pritavel.pet.uiwidget.recyclelib.SupetStaggeredGridLayoutManager;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.common.activity.BaseRecycleViewListActivity;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.descriptions.MinatoApi;
import com.pritavel.shop.api.dto.minato.MinatoListDTO;
import com.pritavel.shop.basemodule.activity.SwipeBackActivity;
import com.pritavel.shop.modules.utils.ScreenUtils;

import app.device.DeviceUtils;

import java.util.ArrayList;

@SwipeBackActivity.DisableSwipeBack
public class MYMinatoListActivity extends BaseRecycleViewListActivity implements MinatoHeader.HeaderListener {
    private MinatoHeader header;

    /**
     * Two spans laid out vertically; onBindViewHolder's margin logic assumes these two columns.
     */
    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new SupetStaggeredGridLayoutManager(2, 1);
    }

    @LayoutRes
    @Override
    public int getLayoutResId() {
        return R.layout.activity_minato_list;
    }

    @Override
    public SupetRecyclerAdapter2 createAdapter() {
        // Every cell is a MinatoItemHolder, so a single view type is enough.
        return new SupetRecyclerAdapter2(this) {
            @Override
            public int getItemViewType(int position) {
                return 0;
            }

            @Override
            public SupetRecyclerViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType, SupetRecyclerAdapter2 adapter) {
                MinatoItemHolder holder = new MinatoItemHolder(parent);
                return new SupetRecyclerViewHolder2(holder.itemView, adapter);
            }

            @Override
            public void onBindViewHolder(SupetRecyclerViewHolder2 holder, int position) {
                // Relies on the MinatoItemHolder built in onCreateViewHolder being stored as the
                // tag of its item view; any other tag would fail this cast.
                MinatoItemHolder view = (MinatoItemHolder) holder.getWholeView().getTag();
                MYSaleItemInfo saleItem = (MYSaleItemInfo) getData(position);
                view.bind(saleItem);
                // Treats even positions as the left column. Each column gets 3dp on its inner
                // side, so the gap between columns is 6dp. For example, position 4 gets
                // rightMargin 3dp and position 5 gets leftMargin 3dp.
                boolean leftColumn = (position % 2 == 0);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.itemView.getLayoutParams();
                if (leftColumn) {
                    params.rightMargin = ScreenUtils.dpToPx(3.0F);
                    params.leftMargin = 0;
                } else {
                    params.rightMargin = 0;
                    params.leftMargin = ScreenUtils.dpToPx(3.0F);
                }
                params.bottomMargin = ScreenUtils.dpToPx(6.0F);
            }
        };
    }

    @Override
    public void initData() {

    }

    @Override
    protected void setupList() {
        super.setupList();
        // loadData reads header, so this view must be created before the first load.
        header = new MinatoHeader(findViewById(R.id.filterheader));
        header.setListener(this);
    }

    @Override
    public void loadData() {
        // Captured so a late response for an older filter can be recognised and ignored.
        String selectedValue = this.header.getSelectedValue();
        MinatoApi.saleItemBuytogether(selectedValue, new ApiBaseDelegate<MinatoListDTO>() {
            @Override
            public void onRequestSuccess(MinatoListDTO dtoWrapper) {
                // Drops the response if the user has picked another filter since the request was
                // sent. When the header has no selection yet (null), the response is always
                // accepted.
                if (header.getSelectedValue() != null && !header.getSelectedValue().equals(selectedValue)) {
                    return;
                }
                // The endpoint returns the whole list in one response, so the list never asks for
                // another page.
                reachedEnd = true;
                ArrayList<MYSaleItemInfo> list = new ArrayList<>();
                // A null body or content falls through to the empty view below. In that case the
                // header is not bound and stays hidden.
                if (dtoWrapper != null && dtoWrapper.content != null) {
                    header.bindContent(dtoWrapper.content);
                    ArrayList<MYSaleItemInfo> sale_items = dtoWrapper.content.sale_items;
                    if (sale_items != null) {
                        list.addAll(sale_items);
                    }
                }
                if (list.isEmpty()) {
                    listView.showEmptyView();
                } else {
                    adapter.addHomePage(list);
                    // Jumps back to the top so a new filter's results start from the first item.
                    listView.scrollToPosition(0);
                    listView.showContentView();
                }
            }

            @Override
            public void onNetworkFailure(Throwable e) {
                // The full-screen error only replaces an empty list. When items are already
                // showing, only a toast appears and the items stay visible.
                if (adapter.getData().isEmpty()) {
                    listView.showNetworkError();
                } else {
                    DeviceUtils.showToastRes(R.string.netwrok_error_hint);
                }
            }

            @Override
            public void onRequestError(BaseDTO dtoWrapper) {
                // Same rule as for network failures: an empty list gets the error view, otherwise
                // the delegate's default handling runs.
                if (adapter.getData().isEmpty()) {
                    listView.showNetworkError();
                } else {
                    super.onRequestError(dtoWrapper);
                }
            }

            @Override
            public void onRequestFinish() {
                // Runs after success and after both failure callbacks. It stops the
                // pull-to-refresh indicator and clears the inherited loading flag.
                listView.onRefreshComplete();
                loading = false;
            }
        });
    }

    @Override
    public void setupHeader() {
        super.setupHeader();
        commonHeader.getTitleTextView().setText(R.string.minato_list_title);
    }

}
