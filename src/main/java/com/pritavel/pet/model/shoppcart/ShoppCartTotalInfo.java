/*
 * Cart summary figures as received: item counts split into wholesale and non-wholesale, plus the
 * payable total and the discount amount.
 */
package com.pritavel.pet.model.shoppcart;

import com.pritavel.pet.baseclass.MYData;

public class ShoppCartTotalInfo extends MYData {
    public int totalItems;// 总的购物车商品数量
    public double totalPrice; //结算总价
    public double reducePrice;// 已优惠的金额
    public int replaceTotoalItems;// 非批发购物数量
    public int wholesaleTotoalItems;// 批发购物数量
}
