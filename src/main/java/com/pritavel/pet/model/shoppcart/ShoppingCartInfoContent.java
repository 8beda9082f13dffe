/*
 * Cart payload holding totals plus rows grouped by promotion, with helpers that derive badge
 * counts and whole-cart flags from them. getMYCartCount reads cartTotalInfo, so that field must be
 * non-null before it is called; isAllFail and isAllSelected walk every group's rows and stop at
 * the first row that settles the answer.
 */
package com.pritavel.pet.model.shoppcart;

import com.pritavel.pet.baseclass.MYData;
import com.pritavel.shop.api.descriptions.ShoppingApi;

import java.util.ArrayList;

public class ShoppingCartInfoContent extends MYData {

    private static final long serialVersionUID = 5120340345375321019L;

    public ShoppCartTotalInfo cartTotalInfo;
    public ArrayList<MYCartItemGroup> groupByPromotionItems;
    public MYCartCount getMYCartCount(ShoppingApi.ShopCartType cartType){
        MYCartCount myCartCount = new MYCartCount();
        // A null or normal cart type takes the wholesale count as official, any other type the
        // non-wholesale count; with 3 wholesale and 2 others, official is 3 or 2 and totalNum is
        // 5.
        myCartCount.official_count = cartType==null|| cartType== ShoppingApi.ShopCartType.normal? cartTotalInfo.wholesaleTotoalItems:cartTotalInfo.replaceTotoalItems;
        myCartCount.totalNum = cartTotalInfo.replaceTotoalItems + cartTotalInfo.wholesaleTotoalItems;
        return myCartCount;
    }

    //是否全部都是失效
    public boolean isAllFail(){
        // A missing group list, or groups with no rows, counts as all failed; only a row with
        // isAvailable equal to 1 makes the result false.
        if(this.groupByPromotionItems!=null){
            for(MYCartItemGroup group:this.groupByPromotionItems){
                if(group.listItemInfos!=null){
                    for(MYCartRow row:group.listItemInfos){
                        if(row.isAvailable==1){
                            return false;
                        }
                    }
                }
            }
            return true;
        }
        return true;
    }

    //是否全部都是选中了
    public boolean isAllSelected(){
        // Unlike isAllFail, a null group list gives false here, while an existing list whose
        // groups have no rows gives true.
        if(this.groupByPromotionItems!=null) {
            for (MYCartItemGroup group : this.groupByPromotionItems) {
                if (group.listItemInfos != null) {
                    for (MYCartRow row : group.listItemInfos) {
                        if (!row.isSelected()){
                            return false;
                        }
                    }
                }
            }
            return true;
        }
        return false;
    }
}
