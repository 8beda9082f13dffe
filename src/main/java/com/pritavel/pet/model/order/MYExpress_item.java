/*
 * One tracking update: time text, remark, status code and a timestamp in seconds.
 */
package com.pritavel.pet.model.order;

import com.pritavel.pet.baseclass.MYData;

/*********
 * 物流明细信息
 */
public class MYExpress_item extends MYData {
	
	/**
	 * Sets time, remark and status only; change_timestamp stays 0 until it is assigned separately.
	 */
	public MYExpress_item(String change_time, String change_remark,
			int change_status) {
		super();
		this.change_time = change_time;
		this.change_remark = change_remark;
		this.change_status = change_status;
	}

	private static final long serialVersionUID = 2412405376528106367L;
	
	// 更新时间
	public String change_time;
	// 更新备注
	public String change_remark;
	// 更新状态
	public int change_status;
	// 更新时间戳 (秒)
	public int change_timestamp;
}
