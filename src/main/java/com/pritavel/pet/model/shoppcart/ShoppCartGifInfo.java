/*
 * Describes one gift attached to a cart promotion; Gson maps the JSON keys giftName and isSpu onto
 * name and is_spu, and the other fields by their own names.
 */
package com.pritavel.pet.model.shoppcart;

import com.google.gson.annotations.SerializedName;
import com.pritavel.pet.baseclass.MYData;

public class ShoppCartGifInfo extends MYData {
    public String saleItemId;//赠品的PID
    @SerializedName("giftName")
    public String name;//赠品名称
    @SerializedName("isSpu")
    public int is_spu;//是否SPU改商品的赠送属于SPU 0/1
    public String sku;
    public int ifSelect;//是否已经选择了赠品 0/1
    public String promotionId; // 该赠品对应的促销ID



}
