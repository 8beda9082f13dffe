/*
 * Holds a package's description and the order code it belongs to.
 */
package com.pritavel.pet.model.order;

import com.pritavel.pet.baseclass.MYData;

public class MYPackageinfo extends MYData{
	 public String desc;
	 public String order_code;
}
