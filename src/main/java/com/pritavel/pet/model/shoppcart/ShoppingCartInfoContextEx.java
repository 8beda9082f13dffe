/*
 * Checkout context wrapping the cart content with delivery data; isNoAddressId treats a null,
 * empty or "0" address id as having no address.
 */
package com.pritavel.pet.model.shoppcart;

import android.text.TextUtils;

public class ShoppingCartInfoContextEx {
    public boolean is_checkout;
    public float delivery_price;
    public String delivery_tips;
    public String address_id;
    public String prov_name;
    public ShoppingCartInfoContent cart_info;


    public boolean isNoAddressId() {
        return TextUtils.isEmpty(address_id) || ("0").equals(address_id);
    }
}
