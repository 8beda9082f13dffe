/*
 * Reply whose content reports success either as a Boolean result or as an int response code.
 */
package com.pritavel.shop.api.dto;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.baseclass.MYData;

public class BooleanBaseDto extends BaseDTO {
  private static final long serialVersionUID = 8041220715535548550L;
  public BooleanData content;

  /**
   * Returns false when content or result is missing; Boolean.TRUE.equals avoids unboxing a null
   * result.
   */
  public boolean isSuccess() {
    return content != null && Boolean.TRUE.equals(content.result);
  }

  /**
   * A response key missing from the JSON leaves the int at 0, so only an explicit 1 counts as
   * success.
   */
  public boolean isIntSuccess() {
    return content != null && content.response == 1;
  }

  public static class BooleanData extends MYData {
    public Boolean result;
    public int response;
    public String desc;
  }
}
