/*
 * Handles the cart-info reply for one ShoppingCartListViewFragment and pushes it into that
 * fragment's state and views. On success it stores the content and this cart type's counts on the
 * fragment and updates the bottom bar. It then runs the fragment's list-refresh, badge and
 * empty-state helpers in that order and updates both tab titles on the parent
 * ShoppingCartFragment. Each callback first checks that the fragment still has an activity, so a
 * reply arriving after detach is ignored.
 */
package com.pritavel.shop.activities.shopping.shoppcart.fragment;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.shoppcart.ShoppCartTotalInfo;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.dto.shoppcart.ShoppingCartInfoDTO;
import com.pritavel.shop.basemodule.activity.BaseActivity;

class CartInfoDelegate extends ApiBaseDelegate {
    CartInfoDelegate(final ShoppingCartListViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestSuccess(final Object response) {
        final ShoppingCartInfoDTO dto = (ShoppingCartInfoDTO) response;
        if (null != this.fragment.getActivity()) {
            // cartInfo and cartCount must be set before the helpers below read them.
            // refreshCartList returns early on a null cartInfo, and updateEmptyState treats a null
            // cartCount as an empty cart.
            this.fragment.cartInfo = dto.content;
            this.fragment.cartCount = dto.content.getMYCartCount(this.fragment.getShopCartType());

            final boolean hasOfficialCount = this.fragment.cartCount.hasOfficialCount();
            // The bar's last flag is true only when this cart type has an official count and not
            // all items have failed. For example, a cart whose items have all failed gets false
            // even though it has items.
            boolean enternal = hasOfficialCount && !this.fragment.cartInfo.isAllFail();
            this.fragment.bottomBar.updatePrices(this.fragment.cartInfo.cartTotalInfo, this.fragment.cartInfo.isAllSelected(), enternal);

            ShoppingCartListViewFragment.refreshCartList(this.fragment);
            ShoppingCartListViewFragment.updateHomeCartBadge(this.fragment);
            ShoppingCartListViewFragment.updateEmptyState(this.fragment);

            // The cast requires this fragment to be hosted as a child of ShoppingCartFragment. The
            // replace and wholesale totals are passed in that order.
            final ShoppingCartFragment parentFragment = (ShoppingCartFragment) this.fragment.getParentFragment();
            if (null != parentFragment) {
                final ShoppCartTotalInfo info = dto.content.cartTotalInfo;
                parentFragment.updateTabTitles(info.replaceTotoalItems, info.wholesaleTotoalItems);
            }
        }
    }

    @Override
    public void onNetworkFailure(final Throwable t) {
        if (null == this.fragment.getActivity()) return;
        // Passing true makes showLoadError use the network hint rather than a server alert.
        ShoppingCartListViewFragment.showLoadError(this.fragment, true, null);
    }

    @Override
    public void onRequestError(final BaseDTO baseDto) {
        if (null == this.fragment.getActivity()) return;
        // A null error DTO becomes a null alert, which showLoadError replaces with its default
        // refresh-error text.
        String alert = null == baseDto ? null : baseDto.alert;
        ShoppingCartListViewFragment.showLoadError(this.fragment, false, alert);
    }

    @Override
    public void onRequestFinish() {
        if (null == this.fragment.getActivity()) return;
        // Ends the pull-to-refresh state and the loading dialog whether the request succeeded or
        // failed.
        this.fragment.listView.onRefreshComplete();
        ((BaseActivity) this.fragment.getActivity()).dismissLoadingDialog();
    }

    final ShoppingCartListViewFragment fragment;
}
