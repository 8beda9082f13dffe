/*
 * Describes one product line in an order: ids, image, name, price, quantity, gift, comment and SPU
 * flags, style and size labels, freight and tax. Its getters turn raw fields into display text,
 * and ProductListComparator orders product lists by the gift flag.
 */
package com.pritavel.pet.model.order;

import android.text.TextUtils;

import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.MYImage;

import java.util.Comparator;

public class MYOrderProductInfo extends MYData {

    public static class ProductListComparator implements Comparator<MYOrderProductInfo> {

        /**
         * Returns lhs.is_gift minus rhs.is_gift, so non-gifts sort before gifts. For example, lhs
         * gift 1 and rhs 0 give stat -1, the method returns 1, and lhs goes after rhs. Equal flags
         * return 0, which keeps the existing order.
         */
        @Override
        public int compare(MYOrderProductInfo lhs, MYOrderProductInfo rhs) {
            try {
                int stat = rhs.is_gift - lhs.is_gift;
                if (stat != 0) {
                    return -stat;
                }
            } catch (Exception e) {
            }
            return 0;
        }
    }

    private static final long serialVersionUID = 3646577893025109502L;
    /**
     * 商品id
     */
    public String sale_item_id;

    /**
     * 商品对应的单品id
     */
    public String item_sku_id;

    /**
     * 订单的order_code
     */
    public String order_code;

    /**
     * 商品图片
     */
    public MYImage pic;

    /**
     * 品牌名称
     */
    public String name;

    /**
     * 商品原价
     */
    public float sale_price;

    /**
     * 商品数量
     */
    public int quantity;

    /**
     * 是否赠品
     */
    public int is_gift;

    /**
     * 是否能评论
     */
    public int is_comment;

    public int is_spu;

    public String style_name;
    public String style_title;

    public String size_title;
    public String size_name;

    /**
     * transient, so Java serialization and Gson's default settings skip it; it holds only what
     * code assigns.
     */
    public transient Integer if_split;

    /**
     * Returns pic.getUrl() when pic is present and an empty string otherwise.
     */
    public String getPic() {
        return pic == null ? "" : pic.getUrl();
    }

    /**
     * Gives "title: name" only when size_title is non-empty; for example, "Size" and "L" give
     * "Size: L". size_name is not checked. getStyleTitle follows the same rule for the style
     * fields.
     */
    public String getSizeTitle() {
        if (!TextUtils.isEmpty(size_title)) {
            return size_title + ": " + size_name;
        }
        return "";
    }

    /**
     * True as soon as any one of the four style or size fields is non-empty.
     */
    public boolean hasSize() {
        return !TextUtils.isEmpty(style_title) || !TextUtils.isEmpty(style_name) || !TextUtils.isEmpty(size_title)
                || !TextUtils.isEmpty(size_name);
    }

    public String getStyleTitle() {
        if (!TextUtils.isEmpty(style_title)) {
            return style_title + ": " + style_name;
        }
        return "";
    }

    public float freight;
    public float tax;
    public String comment_id;
    public String comment_tips;

    //是否为赠品
    public boolean isGift() {
        return is_gift == 1;
    }

    public boolean isSpu() {
        return is_spu == 1;
    }

    /**
     * Same test as isSpu; both return true only for is_spu equal to 1.
     */
    public boolean isSPU() {
        return is_spu == 1;
    }
}
