/*
 * Layout module held by a MYContainer: a type string, a gap flag, a list of MYContext entries and
 * two position flags.
 */
package com.pritavel.pet.model.shop;

import com.google.gson.annotations.SerializedName;
import com.pritavel.pet.baseclass.MYData;

import java.util.ArrayList;

public class MYModule extends MYData {
  /**
   * SerializedName maps the wire values "1" to "6" and "9" onto constants; no constant exists for
   * 7 or 8.
   */
  public enum ModuleType {
    @SerializedName("1") Single,
    @SerializedName("2") Double,
    @SerializedName("3") Triple,
    @SerializedName("4") OneFour,
    @SerializedName("5") Banner,
    @SerializedName("6") Group,
    @SerializedName("9") OneMore
  }

  public String type;
  public int have_gap;
  public ArrayList<MYContext> data;

  // begin fake param
  public transient boolean is_first;
  /**
   * Gson skips transient fields, so is_first and is_last keep their default false unless set in
   * code.
   */
  public transient boolean is_last;
}
