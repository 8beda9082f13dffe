/*
 * View model for the item_grass_detail layout; its constructor creates the resource presenter and
 * the DetailView implementation, each holding a reference back to it. Both fields are set once
 * there, so the two getters always return those same instances.
 */
package com.pritavel.shop.activities.shopping.grass.mvvm;

import android.content.Context;
import android.support.annotation.Keep;

import com.pritavel.pet.mvvm.BaseViewModel;
import com.pritavel.pet.mvvm.ViewModelLayout;
import com.pritavel.shop.R;

@ViewModelLayout(R.layout.item_grass_detail)
@Keep
public class GrassItemDetailViewModel extends BaseViewModel {
    public interface DetailView {
    }

    private GrassItemDetailViewPresenter mAdapter;

    private DetailView mGrassItemDetailView;

    public GrassItemDetailViewModel(Context context) {
        super(context);
        mAdapter = new GrassItemDetailViewPresenter(this);
        mGrassItemDetailView = new GrassItemDetailViewImpl(this);
    }

    public DetailView getGrassItemDetailView() {
        return mGrassItemDetailView;
    }

    public GrassItemDetailViewPresenter getViewPrenster() {
        return mAdapter;
    }
}
