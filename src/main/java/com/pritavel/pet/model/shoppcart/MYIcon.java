/*
 * Pair of images for one comment picture, origin and small, both set by the constructor.
 */
package com.pritavel.pet.model.shoppcart;

import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.MYImage;

public class MYIcon extends MYData {

  public MYIcon(MYImage item, MYImage item2) {
    origin = item;
    small = item2;
  }

  // 用于放大查看图片URL
  public MYImage origin;
  // 评价中小图URL
  public MYImage small;
}
