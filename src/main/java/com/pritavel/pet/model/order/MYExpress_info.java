/*
 * Holds shipment tracking for an order: sheet code and company, the tracking entries, the
 * recipient's address and phones, and the package list. express_change_list starts empty, while
 * packages starts null.
 */
package com.pritavel.pet.model.order;

import com.pritavel.pet.baseclass.MYData;

import java.util.ArrayList;
import java.util.List;

public class MYExpress_info extends MYData {
	
	private static final long serialVersionUID = 6751184402573340855L;
	
	// 物流编号
	public String sheet_code;
	// 快递公司
	public String express_company;
	// 快递明细
	public List<MYExpress_item> express_change_list = new ArrayList<MYExpress_item>();
	// 收货人地址
	public String dst_address;
	// 收货者手机号
	public String dst_mobile;
	// 收货人
	public String dst_consignee;
	// 收货者电话号码
	public String dst_tel;
	// 包裹信息
	public ArrayList<MYPackageinfo> packages;
}
