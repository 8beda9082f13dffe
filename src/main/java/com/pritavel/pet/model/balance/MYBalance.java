/*
 * One balance change record: the amount, the direction (in or out), and the time, reason, order
 * code and source (order or rechage) given in the comments.
 */
package com.pritavel.pet.model.balance;

import com.pritavel.pet.baseclass.MYData;

public class MYBalance extends MYData {

	public static enum BalanceType {
		in, out
	}

	public static enum BalanceSourceType {
		order, rechage
	}

	public float balance;
	public BalanceType type;
	
	/** 变动时间 */
	public String created;
	/** 变动原因 */
	public String desc;
	/** 变动原因标识 */
	public String order_code;
	/** 变动来源标识 */
	public BalanceSourceType source_type;
}
