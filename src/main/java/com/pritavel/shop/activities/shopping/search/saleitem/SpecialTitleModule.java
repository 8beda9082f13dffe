/*
 * Shows a section title row from a special-title layout. createView inflates it under the parent
 * without attaching it, and bindData copies the title from an MYModuleTitle. createView must run
 * first because bindData uses titleView.
 */
package com.pritavel.shop.activities.shopping.search.saleitem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.MYModuleTitle;
import com.pritavel.shop.R;

public class SpecialTitleModule implements HomeModule {
    private View rootView;
    private TextView titleView;

    @Override
    public void createView(ViewGroup viewGroup) {
        rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_special_moudle_title, viewGroup, false);
        titleView = (TextView) rootView.findViewById(R.id.title);
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * The data must be an MYModuleTitle; null leaves the previous text in place.
     */
    @Override
    public void bindData(MYData data) {
        MYModuleTitle titleInfo = (MYModuleTitle) data;
        if (titleInfo == null) {
            return;
        }
        String title = titleInfo.title;
        titleView.setText(title);
    }
}
