/*
 * Gson reply for an ad banner block: content holds a title and the banner list, which is read from
 * the JSON key banner_list into adInfos.
 */
package com.pritavel.shop.api.dto;

import com.google.gson.annotations.SerializedName;
import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.MYBannerInfo;

import java.util.ArrayList;

public class AdBannerInfo extends BaseDTO {
  public AdBannerInfoContent content;

  public static class AdBannerInfoContent extends MYData {
    public String title;
    @SerializedName("banner_list") public ArrayList<MYBannerInfo> adInfos;
  }
}
