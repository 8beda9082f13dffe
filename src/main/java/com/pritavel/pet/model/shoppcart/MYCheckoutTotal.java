/*
 * Checkout totals: prices, tax, freight, reduction, coupon counts, a cross order flag and the
 * balance state. Its helpers read the integer flags and work out how much balance can be applied.
 */
package com.pritavel.pet.model.shoppcart;

import com.pritavel.pet.baseclass.MYData;

public class MYCheckoutTotal extends MYData {

	public float total_price;// 已选择商品总计(建议展示值)：
	public float pay_price;// 应支付金额
	public float totalTax;
	public int payTax;// 1: totalTax is part of pay_price, 0: it is not
	public float freight_price;
	public float reduce_price;
	public int usable_coupon_num;
	public int freight_coupon_num;// 可用的运费券数量
	public int total_item_nums;
	public int have_cross_order;// 1:跨境商品，0不是跨境
	public float usable_balance;// 可用的余额 如果没有余额 就是0
	public int balance_locked;// 余额帐户是否锁定：1-锁定，0-未锁定

	public boolean isBalanceLock() {
		return balance_locked == 1;
	}

	/**
	 * Returns the cross order flag as 1.0 or 0.0, so getBalanceMaxBalancePrice can subtract it
	 * directly.
	 */
	public float isHaveCrossOrder() {
		return have_cross_order == 1 ? 1.0f : 0.0f;
	}

	/**
	 * Subtracts the cross order value, freight_price when freigth is true, and final_total_price
	 * from pay_price, then caps the result at usable_balance. For example, with pay_price 100, a
	 * cross order, freight 10 with freigth true and final_total_price 20: 100 - 1 - 10 - 20 = 69,
	 * and a usable_balance of 50 gives 50. The result goes below zero when the deductions exceed
	 * pay_price.
	 */
	public float getBalanceMaxBalancePrice(float final_total_price, boolean freigth) {
		float result = pay_price - isHaveCrossOrder() - (freigth ? freight_price : 0) - final_total_price;
		return Math.min(result, usable_balance);
	}

	/**
	 * True when the balance is not locked and usable_balance is above zero. A locked account gives
	 * false even with a positive balance.
	 */
	public boolean isBalanceInvaild() {
		if (balance_locked == 1) {
			return false;
		}
		return usable_balance > 0;
	}

	/**
	 * Returns freight_coupon_num when it and freight_price are both above zero; otherwise returns
	 * 0.
	 */
	public int isMailInvaild() {
		if (freight_coupon_num > 0 && freight_price > 0) {
			return freight_coupon_num;
		}
		return 0;
	}

}
