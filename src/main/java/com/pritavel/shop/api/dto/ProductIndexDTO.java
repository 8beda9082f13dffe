/*
 * Gson reply holding the shop index content: banners, seckill info and items with their int show
 * flags, templates, brands and icons. Its updateData forwards the passed value to CurrentUserApi,
 * but only when the server sent one.
 */
package com.pritavel.shop.api.dto;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.MYBannerData;
import com.pritavel.pet.model.home.MYBrandIndex;
import com.pritavel.pet.model.shop.MYContainer;
import com.pritavel.pet.model.shop.MYSaleItemInfo;
import com.pritavel.pet.model.shop.MYSecKillInfo;
import com.pritavel.pet.model.shoppcart.MYIconInfo;
import com.pritavel.shop.api.descriptions.CurrentUserApi;

import java.util.ArrayList;

public class ProductIndexDTO extends BaseDTO {
  public ProductIndex content;

  public static class ProductIndex {
    public ArrayList<MYBannerData> banner_list;
    public int seckill_show;
    public MYSecKillInfo seckill_info;
    public int seckill_item_show;
    public ArrayList<MYSaleItemInfo> seckill_items;
    public ArrayList<MYContainer> template_list;
    public ArrayList<MYBrandIndex> brands;
    public ArrayList<MYIconInfo> icon_list;
    /**
     * Boxed, so a missing key stays null and can be told apart from 0.
     */
    public Integer passed;
  }

  @Override
  public void updateData() {
    // Skipping on null leaves CurrentUserApi untouched when the reply has no passed key.
    if (content != null && content.passed != null) {
      CurrentUserApi.setAuthPassed(content.passed);
    }
  }
}
