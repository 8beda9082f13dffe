/*
 * Resource holder for a GrassItemDetailViewModel, adding nothing beyond its package-private
 * constructor.
 */
package com.pritavel.shop.activities.shopping.grass.mvvm;

import com.pritavel.pet.mvvm.ViewModelResourceHolder;

public class GrassItemDetailViewPresenter extends ViewModelResourceHolder<GrassItemDetailViewModel> {
    GrassItemDetailViewPresenter(GrassItemDetailViewModel viewModel) {
        super(viewModel);
    }
}
