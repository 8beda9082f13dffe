/*
 * Public-field, serializable holder for one seckill checkout request: quantity, sale item and SKU
 * ids, seckill id, SPU flag and coupon codes.
 */
package com.pritavel.pet.model.shoppcart;

import java.io.Serializable;
import java.util.ArrayList;

public class SecKillCheckoutParam implements Serializable {

    public Integer qty;
    public String sale_item_id;
    public String sku;
    public String seckill_id;
    public Integer is_spu;
    public ArrayList<String> coupon_code_list;


}
