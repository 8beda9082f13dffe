/*
 * Product line on the checkout page; the sale_item_id key fills item_id. The getters give an empty
 * string for a missing image and build "title: name" labels for size and style. toOrderInfo
 * converts the line into a new MYOrderProductInfo.
 */
package com.pritavel.pet.model.shoppcart;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.MYImage;
import com.pritavel.pet.model.order.MYOrderProductInfo;

/**
 * 结算页面商品信息
 */

public class MYCheckoutProductInfo extends MYData {
    private static final long serialVersionUID = 3646577893025109502L;
    @SerializedName("sale_item_id")
    public String item_id;
    public int quantity;
    public String item_name;
    public String item_img;
    public String item_sku_id;
    public float sale_price;
    public float market_price;
    public float tax;
    public float freight;
    public String style_title;
    public String size_title;
    public String style_name;
    public String size_name;

    public String getPic() {
        return item_img == null ? "" : item_img;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Gives "title: name"; for example, size_title "Size" and size_name "M" give "Size: M". An
     * empty size_title gives "".
     */
    public String getSizeTitle() {
        return !TextUtils.isEmpty(size_title) ? size_title + ": " + size_name : "";
    }

    /**
     * Same format for style, built from style_title and style_name.
     */
    public String getStyleTitle() {
        return !TextUtils.isEmpty(style_title) ? style_title + ": " + style_name : "";
    }

    /**
     * True when size_title, style_name or size_name is non-empty, with null counting as empty.
     */
    public boolean hasSize() {
        return !TextUtils.isEmpty(size_title) || !TextUtils.isEmpty(style_name) || !TextUtils.isEmpty(size_title) || !TextUtils.isEmpty(size_name);
    }

    /**
     * Builds a new order product. The image string is wrapped in a new MYImage, is_spu and is_gift
     * are set to 0, and market_price is not copied.
     */
    public MYOrderProductInfo toOrderInfo() {
        MYOrderProductInfo result = new MYOrderProductInfo();
        result.sale_item_id = item_id;
        result.item_sku_id = item_sku_id;
        MYImage pic = new MYImage();
        pic.url = item_img;
        result.pic = pic;
        result.name = item_name;
        result.style_title = style_title;
        result.style_name = style_name;
        result.size_name = size_name;
        result.size_title = size_title;
        result.quantity = quantity;
        result.sale_price = sale_price;
        result.is_spu = 0;
        result.is_gift = 0;
        result.tax = tax;
        result.freight = freight;
        return result;
    }
}
