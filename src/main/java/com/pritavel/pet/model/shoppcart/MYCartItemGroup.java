package com.pritavel.pet.model.shoppcart;

/**
 * *购物车中专享优惠实体
 * 
 */
public class MYCartItemGroup extends MYPromotion {

}
