/*
 * Holds a balance-list response: a total, a status, a description, a count and the list of
 * MYBalance entries.
 */
package com.pritavel.shop.api.dto.balance;

import com.google.gson.annotations.SerializedName;
import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.balance.MYBalance;

import java.util.ArrayList;

public class BalanceListDto extends BaseDTO{
	public BalanceList	content;
	
	
	public static class BalanceList extends MYData {
		
		
		/**
		 * Gson reads the JSON key total_balance into this field, so the Java name differs from the
		 * wire name.
		 */
		@SerializedName(value = "total_balance")
		public double balancePrice;
		public Integer balance_status;
		public String balance_desc;

		public int total;

		public ArrayList<MYBalance> balance_lists;

	}
}
