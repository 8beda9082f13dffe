/*
 * Wraps a user's addresses with address_max_count; the list starts empty rather than null.
 */
package com.pritavel.pet.model.account;

import com.pritavel.pet.baseclass.MYData;

import java.util.ArrayList;

public class MYAddressList extends MYData {

	private static final long serialVersionUID = 1L;

	public Integer address_max_count;
	public ArrayList<MYAddress> address_list = new ArrayList<MYAddress>();
}
