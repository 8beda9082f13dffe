/*
 * Reply listing invited users: a title, an int total, and the InviteUserInfo entries in users.
 */
package com.pritavel.shop.api.dto.authen;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.account.InviteUserInfo;

import java.util.ArrayList;

public class InviteUserListDTO extends BaseDTO {
  public InviteUserList content;

  public static class InviteUserList {
    public String title;
    public int total;
    public ArrayList<InviteUserInfo> users;
  }
}
