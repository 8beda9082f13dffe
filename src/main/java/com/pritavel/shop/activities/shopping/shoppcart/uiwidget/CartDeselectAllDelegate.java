/*
 * Callback for the cart bottom bar's deselect-all request. On a success response with code 200 it
 * tells the bar's listener that the cart changed, passing "0". When the request finishes it closes
 * the loading dialog if the bar's context is a BaseActivity.
 */
package com.pritavel.shop.activities.shopping.shoppcart.uiwidget;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.shop.activities.shopping.shoppcart.fragment.ShoppingCartListViewFragment;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.basemodule.activity.BaseActivity;

class CartDeselectAllDelegate extends ApiBaseDelegate {
    final ShoppCartBottomBar bottomBar;

    @Override
    public void onRequestSuccess(Object object) {
        BaseDTO dto = (BaseDTO) object;
        // The listener must be a ShoppingCartListViewFragment, or the cast below throws.
        if (dto.code == 200 && bottomBar.listener != null) {
            ((ShoppingCartListViewFragment) bottomBar.listener).onCartItemChanged("0");
        }
    }

    CartDeselectAllDelegate(ShoppCartBottomBar bottomBar) {
        super();
        this.bottomBar = bottomBar;
    }

    @Override
    public void onRequestFinish() {
        // Any other kind of context leaves the dialog open.
        if (bottomBar.getContext() instanceof BaseActivity) {
            ((BaseActivity) bottomBar.getContext()).dismissLoadingDialog();
        }
    }
}
