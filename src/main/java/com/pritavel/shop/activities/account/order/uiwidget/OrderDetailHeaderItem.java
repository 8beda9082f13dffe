/*
 * Shows the top of an order detail: order code, invoice title, delivery address and an entry to
 * the logistics screen. setData keeps the response in a package-visible field that the copy and
 * logistics click listeners read when tapped. Those taps therefore depend on setData having run
 * with a response that has order_info. Each section is shown or hidden from fields of the
 * response.
 */
package com.pritavel.shop.activities.account.order.uiwidget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritavel.pet.model.order.MYOrder_child_infos;
import com.pritavel.pet.model.order.MYRespOrderDetail;
import com.pritavel.shop.R;
import com.pritavel.shop.modules.widget.MiaTextView;

import app.common.core.util.res.ResUtil;
import lib.data.crypto.util.CryptoUtil;

public class OrderDetailHeaderItem extends LinearLayout {
	/**
	 * Set by setData, even when null, and read by OrderCodeCopyListener and
	 * OrderLogisticsClickListener.
	 */
	MYRespOrderDetail orderDetail;
	private TextView orderCodeText;
	private View logisticsLayout;
	private View addressLayout;
	private MiaTextView addressText;
	private View couponLayout;
	private TextView couponInfoText;

	public OrderDetailHeaderItem(Context context) {
		super(context);
		LayoutInflater.from(getContext()).inflate(
				R.layout.order_detail_address_item, this);
		this.setOrientation(VERTICAL);

		orderCodeText = (TextView) this
				.findViewById(R.id.orderdetail_tv_orderno);
		logisticsLayout = this.findViewById(R.id.wuliulay);
		addressLayout = this.findViewById(R.id.addreelay);
		addressText = (MiaTextView) this.findViewById(R.id.address);
		couponLayout = this.findViewById(R.id.couponlay);
		couponInfoText = (TextView) this.findViewById(R.id.couponinfo);
		
		logisticsLayout.setOnClickListener(new OrderLogisticsClickListener(this));
		this.findViewById(R.id.copylay).setOnClickListener(new OrderCodeCopyListener(this));
	}

	public void setData(MYRespOrderDetail resp) {
		this.orderDetail = resp;
		if(resp == null){
			return;
		}
		
		// The row held in couponLayout shows the invoice title and is hidden when that title is
		// null or empty.
		if(TextUtils.isEmpty(resp.invoice_title)){
			couponLayout.setVisibility(GONE);
		} 
		else{
			couponLayout.setVisibility(VISIBLE);
			couponInfoText.setText(ResUtil.getString(R.string.order_detail_header_couponformat, resp.invoice_title));
		}
		// Only a have_express value of 0 hides the logistics entry; any other value shows it.
		if(resp.have_express == 0){
			logisticsLayout.setVisibility(GONE);
		} else{
			logisticsLayout.setVisibility(VISIBLE);
		}
		if (resp.order_info == null) {
			addressLayout.setVisibility(GONE);
		} else {
			addressLayout.setVisibility(VISIBLE);
			String address = "";
			// When the decrypted ID number is empty, the shorter format without it is used;
			// otherwise the ID number is inserted between mobile and address.
			if (TextUtils.isEmpty(CryptoUtil.decrypt(
					resp.order_info.id_number))) {
				address += ResUtil
						.getString(R.string.order_detail_header_addressformat2, resp.order_info.dst_consignee,
										CryptoUtil.decrypt(resp.order_info.dst_mobile), 
										resp.order_info.dst_address);
			} else {
				address += ResUtil
						.getString(R.string.order_detail_header_addressformat, resp.order_info.dst_consignee,
										CryptoUtil.decrypt(resp.order_info.dst_mobile), 
										CryptoUtil.decrypt(resp.order_info.id_number),
										resp.order_info.dst_address);
			}
			// A non-empty remark is appended after the address block in its own format.
			if(!TextUtils.isEmpty(resp.order_info.remark)){
				address +=  ResUtil.getString(R.string.order_detail_header_addressformat3, resp.order_info.remark);
			}
			addressText.setText(address);
		}
		MYOrder_child_infos order = resp.order_info;
		// Without order_info the order code text keeps its previous value.
		if(order != null)
		{
			String orderCode = ResUtil
					.getString(R.string.order_detail_ordercodeformat, order.order_code);
			orderCodeText.setText(orderCode);
		}
	}

}
