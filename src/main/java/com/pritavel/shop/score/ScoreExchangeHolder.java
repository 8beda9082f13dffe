/*
 * Shows one coupon that can be bought with points and runs the purchase. bind fills the texts,
 * picks background and colour from the exchange type, and attaches the click listener only for
 * exchangeable coupons. A click opens a confirm dialog whose confirm button calls requestExchange.
 * That method shows a loading dialog and sends the coupon's batch code, and ExchangeDelegate
 * handles the reply. The bound coupon and the context are package fields because requestExchange
 * and ExchangeDelegate read them.
 */
package com.pritavel.shop.score;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pritavel.pet.model.score.MYScoreCoupon;
import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.ScoreApi;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.collect.DialogHelper;
import com.pritavel.shop.modules.utils.ColorSpanBuilder;
import com.pritavel.shop.modules.utils.ScreenUtils;
import app.device.DateUtils;
import app.common.core.util.res.ResUtil;

public class ScoreExchangeHolder implements View.OnClickListener {
	private View itemView;
	private TextView scoreNameTypeView;
	private TextView fullMoneyView;
	private View bgScoreView;
	private TextView scoreInView;
	private TextView titleView;
	private TextView totalScoreView;
	private TextView timeView;
	/**
	 * Read by ExchangeDelegate to open the coupon list and to dismiss the loading dialog.
	 */
	Context context;

	public ScoreExchangeHolder(Context context) {
		this.context = context;

		itemView = LayoutInflater.from(context).inflate(R.layout.layout_score_exchange_item, null);
		titleView = (TextView) itemView.findViewById(R.id.title);
		scoreInView = (TextView) itemView.findViewById(R.id.score_in);
		timeView = (TextView) itemView.findViewById(R.id.time);
		scoreNameTypeView = (TextView) itemView.findViewById(R.id.scoreNameType);
		fullMoneyView = (TextView) itemView.findViewById(R.id.fullmoney);
		exchangeRemainingView = (TextView) itemView.findViewById(R.id.exchange_remaining_textview);
		totalScoreView = (TextView) itemView.findViewById(R.id.totalscore);
		bgScoreView = itemView.findViewById(R.id.bg_score);
	}

	public View getView() {
		return itemView;
	}

	private TextView exchangeRemainingView;
	/**
	 * The last bound coupon. requestExchange reads its batch_code, so a click must follow a bind
	 * with a non-null coupon.
	 */
	MYScoreCoupon coupon;

	public void bind(MYScoreCoupon info) {
		this.coupon = info;
		if (null == info) {
			return;
		}
		titleView.setText(info.coupon_desc);
		fullMoneyView.setText(info.use_desc);
		// The remaining count is shown only when above zero; 0 or less gives an empty label.
		exchangeRemainingView.setText(info.coupon_surplus > 0 ? ResUtil.getString(R.string.exchange_remaining, info.coupon_surplus + "") : "");
		String price = "\u00a5" + DateUtils.formatFloat(info.coupon_price);
		TextView scoreIn = scoreInView;
		ColorSpanBuilder builder = new ColorSpanBuilder(price, DateUtils.formatFloat(info.coupon_price));
		builder.setHighlightSize(41);
		scoreIn.setText(builder.build());

		totalScoreView.setText(ResUtil.getString(R.string.totalscore_format,
				info.consumer_score
		));
		// Defaults to the grey background and color_9. Only exchangeable coupons of type 1, 2 or 3
		// get a coloured one; for example, type 2 gives score_exchange_bg_noral2 and rgb(255, 82,
		// 14). An exchangeable coupon of any other type keeps the grey look but still gets the
		// click listener below.
		int color = ScreenUtils.getColor(R.color.color_9);
		int bg = R.drawable.score_exchange_bg_gray;
		if (info.is_exchange) {
			if (info.coupon_exchange_type == 1) {
				bg = R.drawable.score_exchange_bg_noral1;
				color = Color.rgb(253, 56, 73);

			} else if (info.coupon_exchange_type == 2) {
				bg = R.drawable.score_exchange_bg_noral2;
				color = Color.rgb(255, 82, 14);
			} else if (info.coupon_exchange_type == 3) {
				bg = R.drawable.score_exchange_bg_noral3;
				color = Color.rgb(254, 155, 10);
			}
		}
		bgScoreView.setBackgroundResource(bg);
		scoreNameTypeView.setTextColor(color);
		fullMoneyView.setTextColor(color);
		scoreInView.setTextColor(color);

		// Clears any listener from an earlier bind, so a non-exchangeable coupon is not clickable.
		bgScoreView.setOnClickListener(null);
		if (info.is_exchange) {
			bgScoreView.setOnClickListener(this);
		}

		// Type 2 shows a day count from expire_val. Any other type shows a start–end range, hidden
		// unless both start_time and end_time are non-empty.
		if (info.coupon_type == 2) {//N天有效
			timeView.setVisibility(View.VISIBLE);
			timeView.setText(ResUtil.getString(R.string.vaild_date_day_format, info.expire_val));
		} else {
			timeView.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(info.start_time)) {
				timeView.setVisibility(View.GONE);
			}
			if (TextUtils.isEmpty(info.end_time)) {
				timeView.setVisibility(View.GONE);
			}
			if (ScreenUtils.isVisible(timeView)) {

				timeView.setText(ResUtil.getString(R.string.vaild_date_format,
						DateUtils.formatDate(info.start_time, "yyyy.MM.dd"),
						DateUtils.formatDate(info.end_time, "yyyy.MM.dd")));
			}
		}

	}


	@Override
	public void onClick(View v) {
		if (null == context) {
			return;
		}
		// The context is cast to BaseActivity, so this holder must be built with one.
		DialogHelper.show((BaseActivity) context, ResUtil.getString(R.string.exchange_title), ResUtil.getString(R.string.exchange_message), true, new DialogHelper.ConfirmListener() {
			@Override
			public void onConfirm(DialogInterface dialog, int which) {
				// The request is sent before the dialog is dismissed, both on the same confirm
				// press.
				requestExchange(ScoreExchangeHolder.this);
				dialog.dismiss();
			}

			@Override
			public void onCancel(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Static and package-visible, taking the holder explicitly. The loading dialog shown here is
	 * dismissed by ExchangeDelegate.onRequestFinish.
	 */
	static void requestExchange(ScoreExchangeHolder holder) {
		if (holder.context instanceof BaseActivity) {
			((BaseActivity) holder.context).showLoadingDialog();
		}
		ScoreApi.exchangeScore(holder.coupon.batch_code, new ExchangeDelegate(holder));
	}
}
