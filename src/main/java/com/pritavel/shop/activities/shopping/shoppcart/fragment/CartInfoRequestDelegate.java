/*
 * Handles the result of a cart-info request made for a ShoppingCartListViewFragment. On success it
 * stores the cart info and per-type count on the fragment, updates the bottom bar's prices and
 * then its cart info, refreshes the list, home badge and empty state, and passes the item totals
 * to the parent fragment's tab titles. Network failures show a load error flagged true; error
 * responses show one flagged false, with the server alert if there is a response. Every callback
 * returns at once when the fragment has no activity, so a late response touches no views.
 */
package com.pritavel.shop.activities.shopping.shoppcart.fragment;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.shoppcart.ShoppCartTotalInfo;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.dto.shoppcart.ShoppingCartInfoExDTO;
import com.pritavel.shop.basemodule.activity.BaseActivity;

class CartInfoRequestDelegate extends ApiBaseDelegate {
    final ShoppingCartListViewFragment fragment;

    public void onRequestSuccess( Object dto) {
        ShoppingCartInfoExDTO info = ( ShoppingCartInfoExDTO ) dto;
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.cartInfo = info.content.cart_info;
        fragment.cartCount = info.content.cart_info.getMYCartCount( fragment.getShopCartType());
        // Passed on as haveOfficalBuy. The select-all box and checkout button are enabled only
        // when the cart has an official count and not every item has failed.
        boolean showGroup = fragment.cartCount.hasOfficialCount() && !fragment.cartInfo.isAllFail();
        fragment.bottomBar.updatePrices(fragment.cartInfo.cartTotalInfo, fragment.cartInfo.isAllSelected(), showGroup);
        fragment.bottomBar.bindCartInfo(info.content);

        ShoppingCartListViewFragment.refreshCartList(fragment);
        ShoppingCartListViewFragment.updateHomeCartBadge(fragment);
        ShoppingCartListViewFragment.updateEmptyState(fragment);

        // The parent may be absent, in which case the tab titles are left unchanged.
        ShoppingCartFragment parent = (ShoppingCartFragment) fragment.getParentFragment();
        if (parent != null) {
            ShoppCartTotalInfo totalInfo = info.content.cart_info.cartTotalInfo;
            parent.updateTabTitles(totalInfo.replaceTotoalItems, totalInfo.wholesaleTotoalItems);
        }
    }

    public void onNetworkFailure( Throwable e) {
        if (fragment.getActivity() == null) {
            return;
        }
        ShoppingCartListViewFragment.showLoadError(fragment, true, null);
    }

    public void onRequestError( BaseDTO response) {
        if (fragment.getActivity() == null) {
            return;
        }
        String alert = response != null ? response.alert : null;
        ShoppingCartListViewFragment.showLoadError(fragment, false, alert);
    }

    public void onRequestFinish() {
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.listView.onRefreshComplete();
        ((BaseActivity) fragment.getActivity()).dismissLoadingDialog();
    }

    CartInfoRequestDelegate(ShoppingCartListViewFragment fragment) {
        this.fragment = fragment;
    }
}
