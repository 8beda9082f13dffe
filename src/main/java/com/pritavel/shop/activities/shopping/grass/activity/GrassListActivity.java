/*
 * Shows the paged list of wishes in a two-column grid on top of the base list activity's paging.
 * loadData requests page pageIndex and passes a data source that pulls the items, decides whether
 * this is the last page and supplies the empty text. Each cell is a GrassItemViewModel whose logic
 * presenter handles clicks on both the buy button and the whole cell. The header's help button
 * stays hidden until a page response is checked, and it opens a dialog built from the title and
 * description last captured. On resume it calls refresh() when logged in and otherwise only
 * rebinds the current rows.
 */
package com.pritavel.shop.activities.shopping.grass.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.grass.MYGrassInfo;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerAdapter2;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerViewHolder2;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.common.activity.BaseRecycleViewListActivity;
import com.pritavel.shop.activities.shopping.grass.mvvm.GrassItemLogicPresenter;
import com.pritavel.shop.activities.shopping.grass.mvvm.GrassItemViewImpl;
import com.pritavel.shop.activities.shopping.grass.mvvm.GrassItemViewModel;
import com.pritavel.shop.api.descriptions.CurrentUserApi;
import com.pritavel.shop.api.descriptions.GrassApi;
import com.pritavel.shop.api.dto.grass.GrassListDTO;
import com.pritavel.shop.cart.balance.CouponDescriptionDialog;
import com.pritavel.shop.data.setup.AppPreferences;

import app.device.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class GrassListActivity extends BaseRecycleViewListActivity
{
    /**
     * Set by getItems only when a response has a non-blank title; until then the help button
     * ignores taps.
     */
    public String title, description;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        if (AppPreferences.getIsLogin() == 1) {
            CurrentUserApi.updateCurrentUserInfo();
            refresh();
        }
        else {
            adapter.notifyDataSetChanged();
        }
    }
    
    @Override
    public void initData()
    {
    }
    
    @Override
    public void loadData()
    {
        GrassApi.requestWishLists(pageIndex, buildListDelegate(new RecycleListDataSource() {
            
            @Override
            public boolean isLastPage(BaseDTO dto)
            {
                GrassListDTO rsp = (GrassListDTO) dto;
                // Reveals the help button whenever a page response is checked, whatever its
                // content.
                commonHeader.getRightButton2().setVisibility(View.VISIBLE);
                // The page counts as the last one when content is missing, or when
                // DeviceUtils.isWithinCapacity accepts content.total with the current pageIndex
                // and 20.
                return rsp.content == null || DeviceUtils.isWithinCapacity(rsp.content.total, pageIndex, 20);
            }
            
            @Override
            public List getItems(BaseDTO dto)
            {
                GrassListDTO rsp = (GrassListDTO) dto;
                List list = new ArrayList();
                if (rsp != null && rsp.content != null) {
                    // Title and description are replaced together and only when the new title is
                    // non-blank, so a page without a title keeps the earlier help text.
                    if (DeviceUtils.isNotBlank(rsp.content.title)) {
                        title = rsp.content.title;
                        description = rsp.content.desc;
                    }
                    if (rsp.content != null) {
                        // A null rsp or content yields an empty list; otherwise wish_list is added
                        // as received.
                        list.addAll(rsp.content.wish_list);
                    }
                }
                return list;
            }
            
            @Override
            public String getEmptyText()
            {
                return getString(R.string.grass_list_empoty);
            }
        }));
        
    }
    
    @Override
    public RecyclerView.LayoutManager createLayoutManager()
    {
        return new GridLayoutManager(this, 2);
    }
    
    @Override
    public SupetRecyclerAdapter2 createAdapter()
    {
        return new SupetRecyclerAdapter2(this) {
            
            @Override
            public int getItemViewType(int position)
            {
                // Every row uses the same single view type.
                return 0;
            }
            
            @Override
            public SupetRecyclerViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType, SupetRecyclerAdapter2 adapter)
            {
                // Each holder gets its own view model, and that model's logic presenter is the
                // click listener for both the buy button and the root view.
                GrassItemViewModel mvvmView = new GrassItemViewModel(getContext());
                GrassItemLogicPresenter vP = mvvmView.getLogicPrenster();
                ((GrassItemViewImpl) vP.viewModel.getGrassItemView()).getBuyButton().setOnClickListener(vP);
                vP.viewModel.getRootView().setOnClickListener(vP);
                return new SupetRecyclerViewHolder2(mvvmView.getRootView(), adapter);
            }
            
            @Override
            public void onBindViewHolder(SupetRecyclerViewHolder2 holder, int position)
            {
                // The cast relies on the root view's tag holding the GrassItemViewModel created in
                // onCreateViewHolder.
                GrassItemViewModel viewModel = (GrassItemViewModel) holder.getWholeView().getTag();
                // The flag is true for even positions (0, 2, 4…), which with default span sizes
                // are the first column of the two-span grid; position 3 gives false.
                viewModel.getViewPrenster().bind((MYGrassInfo) getData(position), position % 2 == 0);
            }
            
        };
    }
    
    @Override
    public void setupHeader()
    {
        super.setupHeader();
        commonHeader.getTitleTextView().setText(R.string.grass_list_title);
        commonHeader.getRightButton2().setImageResource(R.drawable.invited_code_help_icon);
        // Hidden until isLastPage checks the first response.
        commonHeader.getRightButton2().setVisibility(View.GONE);
        commonHeader.getRightButton2().setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v)
            {
                // Taps do nothing until a non-blank title has been captured.
                if (DeviceUtils.isNotBlank(title)) {
                    CouponDescriptionDialog d = new CouponDescriptionDialog(v.getContext());
                    d.setDescriptionWithTitle(description, title);
                    d.show();
                }
            }
        });
    }
}
