/*
 * Holds the three shop-type sub-forms of the merchant step and shows the one that matches the shop
 * type in the shared MYShopInfo. setActivity passes the flow host to all three forms.
 * showShopTypeForm then makes one form visible and fills it, and onActivityResult forwards results
 * to one form chosen by shop type.
 */
package com.pritavel.shop.authen.merchant;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pritavel.pet.model.MYShopInfo;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.authen.activity.AuthenFlowHost;

public class ShopTypeSwitcher {
	private Activity hostActivity;
	private AuthenFlowHost activity;
	private View petShopView;
	private ShopInfoForm petShopForm;
	private View breedCenterView;
	private BusinessLicenceStep breedCenterForm;
	private View distributorView;
	private DistributorStep distributorForm;
	private MYShopInfo shopInfo;

	/**
	 * Does nothing without a host, shop info or shop type. shop_type is shifted to a 0-based
	 * value: 1 shows the pet shop form, 2 the breed center form and 3 the distributor form. Any
	 * other value leaves all three hidden.
	 */
	public void showShopTypeForm() {
		if (activity == null)
			return;
		shopInfo = activity.getShopInfo();
		if (shopInfo == null)
			return;
		if (shopInfo.shop_type == null)
			return;
		int type = shopInfo.shop_type - 1;
		petShopView.setVisibility(View.GONE);
		breedCenterView.setVisibility(View.GONE);
		distributorView.setVisibility(View.GONE);
		if (type == 0) {
			petShopView.setVisibility(View.VISIBLE);
			petShopForm.setActivity(activity);
			petShopForm.showShopInfo();
		}
		if (type == 1) {
			breedCenterView.setVisibility(View.VISIBLE);
			breedCenterForm.setAuthenActivity(activity);
			breedCenterForm.fillFromShopInfo();
		}
		if (type == 2) {
			distributorView.setVisibility(View.VISIBLE);
			distributorForm.setAuthenActivity(activity);
			distributorForm.fillFromShopInfo();
		}
	}

	public ShopTypeSwitcher(Activity hostActivity, View rootView) {
		this.hostActivity = hostActivity;
		petShopView = rootView.findViewById(R.id.sub_pet_shop);
		petShopForm = new ShopInfoForm(this.hostActivity, petShopView);
		breedCenterView = rootView.findViewById(R.id.sub_breed_center);
		breedCenterForm = new BusinessLicenceStep(this.hostActivity, breedCenterView);
		distributorView = rootView.findViewById(R.id.sub_data_distributor);
		distributorForm = new DistributorStep(this.hostActivity, distributorView);
	}

	/**
	 * Dispatches getShopType values 1, 2 and 3 to the three forms in the same order; any other
	 * value drops the result.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (activity == null)
			return;
		MYShopInfo shopInfo = activity.getShopInfo();
		int type = shopInfo.getShopType();
		if (type == 1) {
			petShopForm.onActivityResult(requestCode, resultCode, data);
		}
		if (type == 2) {
			breedCenterForm.onActivityResult(requestCode, resultCode, data);
		}
		if (type == 3) {
			distributorForm.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Must run before showShopTypeForm or onActivityResult, which return early while no host is
	 * set.
	 */
	public void setActivity(AuthenFlowHost activity) {
		this.activity = activity;
		petShopForm.setActivity(activity);
		breedCenterForm.setAuthenActivity(activity);
		distributorForm.setAuthenActivity(activity);
	}
}
