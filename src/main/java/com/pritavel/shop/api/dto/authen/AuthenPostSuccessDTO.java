/*
 * Reply whose content gives a title and an info string; AuthenPostSuccess is itself Serializable.
 */
package com.pritavel.shop.api.dto.authen;

import com.pritavel.pet.baseclass.BaseDTO;

import java.io.Serializable;

public class AuthenPostSuccessDTO extends BaseDTO {
  public AuthenPostSuccess content;

  public static class AuthenPostSuccess implements Serializable {
    public String title;
    public String info;
  }
}
