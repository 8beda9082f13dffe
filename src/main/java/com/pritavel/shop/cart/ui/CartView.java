/*
 * Cart-package name for OrderDetailProductHolder that passes the context to the parent and adds
 * nothing.
 */
package com.pritavel.shop.cart.ui;

import android.content.Context;

import com.pritavel.shop.order.widget.OrderDetailProductHolder;

public class CartView extends OrderDetailProductHolder {
    public CartView(Context context) {
        super(context);
    }
}
