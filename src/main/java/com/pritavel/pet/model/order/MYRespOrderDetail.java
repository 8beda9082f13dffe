/*
 * Response body for an order detail: the child order, plus have_express and invoice_title with the
 * meanings their comments give.
 */
package com.pritavel.pet.model.order;

import com.pritavel.pet.baseclass.MYData;

public class MYRespOrderDetail extends MYData {

	private static final long serialVersionUID = -2309809964864268884L;

	public MYOrder_child_infos order_info;

	/**是否返回物流信息，0 不返回 1 返回*/
	public int have_express;

	/**是否开发票 为空没有发票*/
	public String invoice_title;

}
