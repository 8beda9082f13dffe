/*
 * Contract for a page section: inflate under a parent, expose the view, bind data.
 */
package com.pritavel.shop.activities.shopping.search.saleitem;

import android.view.View;
import android.view.ViewGroup;

import com.pritavel.pet.baseclass.MYData;

public interface HomeModule {
    void createView(ViewGroup viewGroup);

    View getView();

    void bindData(MYData data);
}
