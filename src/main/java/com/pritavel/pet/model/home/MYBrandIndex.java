/*
 * Pairs a BrandInfo with show_exchange_coupon, a short flag.
 */
package com.pritavel.pet.model.home;

import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.sort.BrandInfo;

public class MYBrandIndex extends MYData {
    public BrandInfo brand_info;
    public short show_exchange_coupon;
}
