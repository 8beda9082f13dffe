/*
 * Holds one order's logistics: order code, company, sheet code, delivery time, and the tracking
 * entries as MYExpress_item, a list that starts null.
 */
package com.pritavel.pet.model.order;

import com.pritavel.pet.baseclass.MYData;

import java.util.ArrayList;

public class MYOrderLogisticsInfo extends MYData {

	private static final long serialVersionUID = 24124053765206367L;
	// 订单号
	public String OrderCode;
	// 物流公司
	public String express_name;
	// 物流单号
	public String sheet_code;
	// 物流时间
	public String deliver_time;
	// 物流状态
	public ArrayList<MYExpress_item> express_info;
}
