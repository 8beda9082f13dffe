/*
 * View model for the item_grass_list layout; its constructor creates the logic presenter, the view
 * presenter and the ItemView implementation, each holding a reference back to it. The fields are
 * set only there, so the getters always return those same instances.
 */
package com.pritavel.shop.activities.shopping.grass.mvvm;

import android.content.Context;
import android.support.annotation.Keep;

import com.pritavel.pet.mvvm.BaseViewModel;
import com.pritavel.pet.mvvm.ViewModelLayout;
import com.pritavel.shop.R;

@ViewModelLayout(R.layout.item_grass_list)
@Keep
public class GrassItemViewModel extends BaseViewModel {
    /**
     * ItemView declares no methods, so the presenters cast it to GrassItemViewImpl to reach its
     * setters.
     */
    public interface ItemView {
    }

    private GrassItemLogicPresenter mPrestener;

    private GrassItemViewPresenter mAdapter;

    private ItemView mGrassItemView;

    public GrassItemViewModel(Context context) {
        super(context);
        mPrestener = new GrassItemLogicPresenter(this);
        mAdapter = new GrassItemViewPresenter(this);
        mGrassItemView = new GrassItemViewImpl(this);
    }

    public ItemView getGrassItemView() {
        return mGrassItemView;
    }

    public GrassItemLogicPresenter getLogicPrenster() {
        return mPrestener;
    }

    public GrassItemViewPresenter getViewPrenster() {
        return mAdapter;
    }
}
