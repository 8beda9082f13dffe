/*
 * Simple key and value string pair.
 */
package com.pritavel.pet.model.shop;

import com.pritavel.pet.baseclass.MYData;

public class MYParams extends MYData {
  public String key;
  public String value;
}
