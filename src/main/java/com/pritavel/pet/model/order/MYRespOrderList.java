/*
 * Response body for an order list: the order count, a caption string, and the order groups as
 * MYOrderInfos in a list that starts empty.
 */
package com.pritavel.pet.model.order;

import com.pritavel.pet.baseclass.MYData;

import java.util.ArrayList;
import java.util.List;

public class MYRespOrderList extends MYData {

	private static final long serialVersionUID = 5822521617047136270L;
	
	/**  订单数量 */
	public int order_amount;
	/**  订单描述语 */
	public String order_words;
	/**
	 * 订单信息
	 */
	public List<MYOrderInfos> order_infos = new ArrayList<MYOrderInfos>();
}
