/*
 * Option value with an id, a name and an image, plus a selection state kept only on the client.
 */
package com.pritavel.pet.model.shop;

import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.MYImage;

public class MYValueInfo extends MYData {
  public enum SelectStatus {
    SELECT_UNABLE, SELECT_ABLE, SELECT
  }

  public int value_id;
  public String value_name;
  public MYImage value_image;
  /**
   * Transient, so Gson skips it; it starts as SELECT_UNABLE and changes only in code.
   */
  public transient SelectStatus select = SelectStatus.SELECT_UNABLE;
}
