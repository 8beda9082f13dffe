/*
 * Named option key with a show flag and its list of MYValueInfo values.
 */
package com.pritavel.pet.model.shop;

import com.pritavel.pet.baseclass.MYData;

import java.util.ArrayList;

public class MYKeyInfo extends MYData {

  public String key_name;
  public int show;
  public ArrayList<MYValueInfo> value_info;

  /**
   * Gives an empty string instead of null when key_name is absent.
   */
  public String getKeyName() {
    return key_name == null ? "" : key_name;
  }

}
