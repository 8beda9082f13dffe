/*
 * Reply whose content gives two strings, origin and small, for an uploaded file.
 */
package com.pritavel.shop.api.dto;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.baseclass.MYData;

public class UpLoadFileDto extends BaseDTO {

  public UpLoadFileData content;

  public static class UpLoadFileData extends MYData {
    public String origin;
    public String small;
  }

}
