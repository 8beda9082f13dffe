/*
 * Takes the shopping-cart count response for the home screen and passes its number to the
 * activity's cart badge; it opts out of error display and does nothing when the request finishes.
 */
package com.pritavel.shop.activities.common.activity;

import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.dto.common.ShoppingCartCount;

class HomeCartCountDelegate extends ApiBaseDelegate {
	final HomeActivity activity;

	HomeCartCountDelegate(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected boolean needShowError() {
		return false;
	}

	@Override
	public void onRequestSuccess(Object response) {
		int count = ((ShoppingCartCount) response).content;
		activity.updateCartBadge(count);
	}

	@Override
	public void onRequestFinish() {
	}

}
