/*
 * Inflates one checkout coupon row, shows its use range, value and validity dates, and reports
 * checkbox clicks to an OnCouponCheckedListener. A tap on the row becomes a click on the checkbox
 * when the checkbox is enabled, so both paths report through the same listener call.
 */
package com.pritavel.shop.cart.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.device.DateUtils;
import com.pritavel.pet.model.shoppcart.MYCheckoutCouPonInfo;
import com.pritavel.shop.R;
import com.pritavel.shop.modules.utils.ScreenUtils;
import app.common.core.util.res.ResUtil;

import java.util.ArrayList;

public class CouponItemHolder implements View.OnClickListener {
	private View rootView;
	private TextView userRangeText;
	private TextView scoreText;
	private TextView validDateText;
	private CheckBox checkBox;
	private OnCouponCheckedListener selectListener;
	private MYCheckoutCouPonInfo coupon;

	public CouponItemHolder(Context context) {
		rootView = LayoutInflater.from(context).inflate(R.layout.layout_checkout_usecoupon_list_item, null);
		userRangeText = (TextView) rootView.findViewById(R.id.userang);
		scoreText = (TextView) rootView.findViewById(R.id.score_in);
		validDateText = (TextView) rootView.findViewById(R.id.time);
		checkBox = (CheckBox) rootView.findViewById(R.id.select_checkBox);
		checkBox.setOnClickListener(this);
		rootView.setOnClickListener(this);
	}

	public View getView() {
		return rootView;
	}

	/**
	 * A null coupon is stored and the method returns early, leaving the previous texts and
	 * checkbox state on screen.
	 */
	public void bind(MYCheckoutCouPonInfo coupon, ArrayList<MYCheckoutCouPonInfo> selectedList) {
		this.coupon = coupon;
		if (coupon == null) {
			return;
		}

		String userRange = ResUtil.getString(R.string.use_coupon_item_userang, coupon.use_rang);
		userRangeText.setText(userRange);

		String valuePrice = DateUtils.formatFloat(coupon.value_price);
		String scoreInText = ResUtil.getString(R.string.use_coupon_item_score_in, valuePrice);
		scoreText.setText(scoreInText);

		validDateText.setVisibility(View.VISIBLE);
		// The date line is hidden when either the start or the expire time is empty. Its text is
		// set only if ScreenUtils.isTextDisplayable then accepts the view.
		if (TextUtils.isEmpty(coupon.start_time)) {
			validDateText.setVisibility(View.GONE);
		}
		if (TextUtils.isEmpty(coupon.expire_time)) {
			validDateText.setVisibility(View.GONE);
		}
		if (ScreenUtils.isTextDisplayable(validDateText)) {
			String expireDate = ResUtil.getString(R.string.use_coupon_item_vaild_date_format,
					DateUtils.formatDate(coupon.start_time, "yyyy.MM.dd"),
					DateUtils.formatDate(coupon.expire_time, "yyyy.MM.dd"));
			validDateText.setText(expireDate);

		}
		// Only is_useable equal to 1 enables the checkbox; any other value disables it.
		if (this.coupon.is_useable == 1) {
			checkBox.setEnabled(true);
		} else {
			checkBox.setEnabled(false);
		}
		// The checkbox is checked when selectedList contains the coupon by equals; a null list
		// leaves it unchecked.
		if (selectedList != null && selectedList.contains(coupon)) {
			checkBox.setChecked(true);
		} else {
			checkBox.setChecked(false);
		}

	}

	public void setSelectListener(OnCouponCheckedListener selectListener) {
		this.selectListener = selectListener;
	}

	@Override
	public void onClick(View v) {
		// Reached after the checkbox has toggled itself, so isChecked reports the new state.
		if (v == checkBox) {
			if (selectListener != null) {
				selectListener.onCouponChecked(coupon, checkBox.isChecked());
			}
		}
		// When the checkbox is disabled, row taps do nothing.
		if (v == rootView && checkBox.isEnabled()) {
			checkBox.performClick();
		}
	}

	public static interface OnCouponCheckedListener {
		void onCouponChecked(MYCheckoutCouPonInfo coupon, boolean checked);
	}
}
