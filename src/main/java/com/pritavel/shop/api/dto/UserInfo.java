/*
 * Reply carrying a MYUser under the JSON key user_info. getUser reads it null-safely, and
 * updateData replaces it with whatever DataCache.cacheData returns.
 */
package com.pritavel.shop.api.dto;

import com.google.gson.annotations.SerializedName;
import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.MYUser;

import app.device.DataCache;

public class UserInfo extends BaseDTO {
  private static final long serialVersionUID = -4060824759997258242L;

  public UserInfoData content;

  public MYUser getUser() {
    return content == null ? null : content.user;
  }

  /**
   * The result is stored back into content, so later getUser calls return the object that
   * cacheData gave back.
   */
  @Override public void updateData() {
    if (content != null && content.user != null) {
      content.user = DataCache.cacheData(content.user);
    }
  }

  /**
   * Private, so callers reach the user only through getUser; Gson fills it by reflection.
   */
  private static class UserInfoData extends MYData {
    @SerializedName("user_info") public MYUser user;
  }
}
