/*
 * Maps module-page entries to view types and lets ModuleFactory build and bind each row, with
 * every row spanning the full width. Titles get view type 0. Module types 1 to 3 get 2, 4 gets 3,
 * 5 gets 4, and 9 gets 5. Each created view stores its ModuleFactory as its tag, which
 * onBindHolder reads back.
 */
package com.pritavel.shop.home.adapter;

import android.view.ViewGroup;

import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.MYModuleTitle;
import com.pritavel.pet.model.shop.MYModule;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerAdapter;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerViewHolder;
import com.pritavel.shop.activities.shopping.search.saleitem.ModuleFactory;

public class ModuleAdapter extends SupetRecyclerAdapter {

    @Override
    protected int getItemType(int position) {
        MYData data = getData(position);
        if (data instanceof MYModuleTitle) {
            return 0;
        } else if (data instanceof MYModule) {
            switch (((MYModule) data).type) {
                case "1":
                case "2":
                case "3": {
                    return 2;
                }
                case "4": {
                    return 3;
                }
                case "5": {
                    return 4;
                }
                case "9": {
                    return 5;
                }
            }
        }
        // Any other class of entry, and any module with an unlisted type, also gets 0. For
        // example, type "6" maps to 0 here, where HomeListAdapter gives 1.
        return 0;
    }

    @Override
    protected void onBindHolder(SupetRecyclerViewHolder holder, int position) {
        ModuleFactory tag = (ModuleFactory) holder.getWholeView().getTag();
        MYData data = getData(position);
        tag.bindData(data);
    }

    @Override
    protected SupetRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ModuleFactory moduleFactory = new ModuleFactory(parent, viewType);
        // The tag links the view to its factory so that onBindHolder can rebind recycled rows.
        moduleFactory.getView().setTag(moduleFactory);
        return new SupetRecyclerViewHolder(moduleFactory.getView());
    }

    @Override
    protected boolean isFullSpan(int position) {
        return true;
    }
}
