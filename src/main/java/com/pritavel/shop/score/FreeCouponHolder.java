/*
 * Inflates one free-coupon row and fills it from a coupon: the scope text and the free coupon name
 * as styled text. Colours and the enabled state depend on whether the coupon can be exchanged. The
 * date range appears only when both start and expire times are present.
 */
package com.pritavel.shop.score;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pritavel.pet.model.shoppcart.MYCouPonInfo;
import com.pritavel.shop.R;
import com.pritavel.shop.modules.utils.ColorSpanBuilder;
import com.pritavel.shop.modules.utils.ScreenUtils;
import app.device.DateUtils;
import app.common.core.util.res.ResUtil;

public class FreeCouponHolder {
	private View itemView;
	private TextView couponNameTypeView;
	private View bgScoreView;
	private TextView scoreInView;
	private TextView titleView;
	private TextView timeView;

	public FreeCouponHolder(Context context) {

		itemView = LayoutInflater.from(context).inflate(R.layout.layout_coupon_free_list_item, null);
		titleView = (TextView) itemView.findViewById(R.id.title);
		scoreInView = (TextView) itemView.findViewById(R.id.score_in);
		timeView = (TextView) itemView.findViewById(R.id.time);

		bgScoreView = itemView.findViewById(R.id.bg_score);
		couponNameTypeView = (TextView) itemView.findViewById(R.id.couponNameType);
	}

	public View getView() {
		return itemView;
	}

	public void bind(MYCouPonInfo info) {
		if (null == info) {
			return;
		}
		// 使用范围

		titleView.setText(info.use_rang);
		String free_coupon_name = info.free_coupon_name;
		TextView scoreIn = scoreInView;
		// The name is passed both as the whole text and as the part to highlight, with highlight
		// size 45.
		ColorSpanBuilder builder = new ColorSpanBuilder(free_coupon_name, free_coupon_name);
		builder.setHighlightSize(45);
		scoreIn.setText(builder.build());


		// Exchangeable coupons use the app colour and an enabled background. Others fall back to
		// color_9 and a disabled one.
		couponNameTypeView.setTextColor(ScreenUtils.getColor(info.isExchange() ? R.color.app_color : R.color.color_9));
		bgScoreView.setEnabled(info.isExchange());
		// Reset to visible on each bind, then hidden when either time is empty, so the row never
		// shows a half-filled range.
		timeView.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(info.start_time)) {
			timeView.setVisibility(View.GONE);
		}
		if (TextUtils.isEmpty(info.expire_time)) {
			timeView.setVisibility(View.GONE);
		}
		// The text is formatted only when both times exist.
		if (ScreenUtils.isVisible(timeView)) {
			timeView.setText(ResUtil.getString(R.string.coupon_vaild_date_format,
					DateUtils.formatDate(info.start_time, "yyyy.MM.dd"),
					DateUtils.formatDate(info.expire_time, "yyyy.MM.dd")));
		}

	}



}
