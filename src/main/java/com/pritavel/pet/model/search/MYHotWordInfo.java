/*
 * Search hot word entry holding a single name string.
 */
package com.pritavel.pet.model.search;

import com.pritavel.pet.baseclass.MYData;

public class MYHotWordInfo extends MYData {
  public String name;
}
