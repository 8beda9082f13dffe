/*
 * Comment on a sale item: creation time, the commenting user, an image count and images, a status
 * code and a system tips string.
 */
package com.pritavel.pet.model.shop;

import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.MYUser;
import com.pritavel.pet.model.shoppcart.MYIcon;

import java.util.ArrayList;

/**
 * 商品评论
 */
public class MYSaleItemCommentInfo extends MYData {
  /**
   * Gives an empty string when created is null.
   */
  public String getCreated() {
    return created == null ? "" : created;
  }

  public String created;
  public MYUser comment_user;
  public int image_total;
  public ArrayList<MYIcon> image_lists;
  public int status;
  public String comment_system_tips;

}
