/*
 * Titled container of layout modules, read through a null-safe getter.
 */
package com.pritavel.pet.model.shop;

import com.pritavel.pet.baseclass.MYData;

import java.util.ArrayList;

public class MYContainer extends MYData {
  public String title;
  public ArrayList<MYModule> modules;

  /**
   * When modules is null, a new empty list comes back on each call, so anything added to it is not
   * kept in the container.
   */
  public ArrayList<MYModule> getModules() {
    return modules == null ? new ArrayList<MYModule>() : modules;
  }
}
