/*
 * Inflates one coupon row and fills it from a coupon: scope text, minimum-spend line, and a price
 * string whose amount is passed separately for highlighting. Colours and the enabled state depend
 * on whether the coupon can be exchanged. The validity date range appears only when both dates
 * exist.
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

public class CouponHolder {
	private View itemView;
	private TextView couponNameTypeView;
	private TextView fullMoneyView;
	private View bgScoreView;
	private TextView scoreInView;
	private TextView titleView;
	private TextView timeView;

	public CouponHolder(Context context) {

		// Inflated with no parent, so the caller decides where the view goes.
		itemView = LayoutInflater.from(context).inflate(R.layout.layout_coupon_list_item, null);
		titleView = (TextView) itemView.findViewById(R.id.title);
		scoreInView = (TextView) itemView.findViewById(R.id.score_in);
		timeView = (TextView) itemView.findViewById(R.id.time);
		couponNameTypeView = (TextView) itemView.findViewById(R.id.couponNameType);
		fullMoneyView = (TextView) itemView.findViewById(R.id.fullmoney);
		bgScoreView = itemView.findViewById(R.id.bg_score);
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
		// 消费金额
		String fullMoney = ResUtil.getString(R.string.fullmoney_format, DateUtils.formatFloat(info.min_price));
		fullMoneyView.setText(fullMoney);
		String valueStr = DateUtils.formatFloat(info.value);
		// Prefixes the yen sign. If formatFloat gives "10" for the value, the full text is "¥10"
		// and "10" is the part handed to the span builder.
		String price = "\u00a5" + valueStr;
		TextView scoreIn = scoreInView;
		ColorSpanBuilder builder = new ColorSpanBuilder(price, valueStr);
		builder.setHighlightSize(41);
		scoreIn.setText(builder.build());
		// Exchangeable coupons get an enabled background and the app colour on the type label.
		// Other coupons are disabled and use color_9.
		bgScoreView.setEnabled(info.isExchange());
		int color = ScreenUtils.getColor(info.isExchange() ? R.color.app_color : R.color.color_9);
		couponNameTypeView.setTextColor(color);
		// Visibility is reset on each bind, then hidden if either time is empty. For example, a
		// coupon with a start time but an empty expire_time leaves the line hidden and its text
		// unchanged.
		timeView.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(info.start_time)) {
			timeView.setVisibility(View.GONE);
		}
		if (TextUtils.isEmpty(info.expire_time)) {
			timeView.setVisibility(View.GONE);
		}
		// The date text is set only when both checks above left the view visible.
		if (ScreenUtils.isVisible(timeView)) {

			timeView.setText(ResUtil.getString(R.string.coupon_vaild_date_format,
					DateUtils.formatDate(info.start_time, "yyyy.MM.dd"),
					DateUtils.formatDate(info.expire_time, "yyyy.MM.dd")));
		}

	}



}
