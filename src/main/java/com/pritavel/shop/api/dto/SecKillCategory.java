/*
 * Plain value that pairs a title with a type, where NOW is 1 and NEXT is 2.
 */
package com.pritavel.shop.api.dto;

public class SecKillCategory {
  public static final int NOW = 1;
  public static final int NEXT = 2;
  public String title;
  public int type;

  public SecKillCategory(String title, int type) {
    this.title = title;
    this.type = type;
  }
}
