/*
 * Builds a mixed grid for a second-level category out of menu categories, brands and section
 * titles, each with its own view type and holder. getItemType maps the data class to a type
 * number, and onCreateHolder builds the matching holder and stores it in the view tag.
 * onBindHolder recomputes the type to know which class to cast the tag back to. Only titles span
 * the full row, and the second menu id set beforehand is passed to brand rows when they bind.
 */
package com.pritavel.shop.category.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.MYModuleTitle;
import com.pritavel.pet.model.sort.BrandInfo;
import com.pritavel.pet.model.sort.MYMenuCategoryInfo;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerAdapter;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerViewHolder;
import com.pritavel.shop.category.holder.BrandItemHolder;
import com.pritavel.shop.category.holder.ModuleTitleHolder;
import com.pritavel.shop.category.holder.SecondCategoryItemView;

public class SecondCategoryAdapter extends SupetRecyclerAdapter {
    /**
     * Read at bind time, so a change applies only to brand rows bound afterwards.
     */
    private String secondMenuId;

    public void setSecondMenuId(String secondMenuId) {
        this.secondMenuId = secondMenuId;
    }

    @Override
    protected boolean isFullSpan(int position) {
        return getData(position) instanceof MYModuleTitle;
    }

    @Override
    protected int getItemType(int position) {
        MYData data = getData(position);
        if (data instanceof MYMenuCategoryInfo)
            return 0;
        else if (data instanceof BrandInfo)
            return 1;
        else {
            // Any data that is neither a category nor a brand falls here and is bound as
            // MYModuleTitle, so such items must be titles or the cast in onBindHolder fails.
            return 2;
        }
    }

    @Override
    protected void onBindHolder(SupetRecyclerViewHolder holder, final int position) {
        // Uses the same mapping as onCreateHolder, so the tag always holds the holder class cast
        // below.
        int type = getItemType(position);
        if (type == 0) {
            SecondCategoryItemView holder1 = (SecondCategoryItemView) holder.getWholeView().getTag();
            holder1.bind((MYMenuCategoryInfo) getData(position));
        } else {
            Object obj = holder.getWholeView().getTag();
            if (type == 1) {
                ((BrandItemHolder) obj).bind((BrandInfo) getData(position), secondMenuId);
            } else {
                ((ModuleTitleHolder) obj).bind((MYModuleTitle) getData(position));
            }
        }
    }

    @Override
    protected SupetRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            SecondCategoryItemView holder = new SecondCategoryItemView(parent.getContext());
            View view = holder.getItemView();
            view.setTag(holder);
            return new SupetRecyclerViewHolder(view);
        } else if (viewType == 1) {
            BrandItemHolder brandItemHolder = new BrandItemHolder(parent.getContext());
            View view = brandItemHolder.getView();
            view.setTag(brandItemHolder);
            return new SupetRecyclerViewHolder(view);
        } else {
            ModuleTitleHolder itemTitleHolder = new ModuleTitleHolder(parent
                    .getContext());
            View view = itemTitleHolder.getView();
            view.setTag(itemTitleHolder);
            return new SupetRecyclerViewHolder(view);
        }
    }
}
