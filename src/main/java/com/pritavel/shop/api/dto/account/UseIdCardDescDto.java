/*
 * Reply whose content is a free-form map of string keys to string values.
 */
package com.pritavel.shop.api.dto.account;

import com.pritavel.pet.baseclass.BaseDTO;

import java.util.HashMap;

public class UseIdCardDescDto extends BaseDTO {
   public HashMap<String,String>content;
}
