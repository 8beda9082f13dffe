/*
 * Header for a special-offer page: a banner strip plus a title and a time line that shows the
 * start time, the stop time or a live countdown, depending on the activity's status.
 * setSpecialInfo stores the DTO, shows or hides the banner, then calls updateTimeState, which asks
 * ProductApi for the status from the start and stop strings. While the activity runs it starts the
 * CountDownTextView, whose callbacks come back here. A start re-enters updateTimeState, each tick
 * rewrites the remaining time with styled numbers, and the finish shows the stop time.
 */
package com.pritavel.shop.specialinfo;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pritavel.pet.model.MYImage;
import com.pritavel.pet.model.MYRemainTime;
import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.ProductApi;
import com.pritavel.shop.api.dto.productdetail.SpecialInfoDTO;
import com.pritavel.shop.basemodule.uiwidget.CountDownTextView;
import com.pritavel.shop.basemodule.uiwidget.banner.CommonBannerView;
import com.pritavel.shop.modules.utils.ScreenUtils;

import app.common.core.util.res.ResUtil;
import app.device.DateUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpecialInfoHeader implements CountDownTextView.CountDownListener{

	private View headerView;
	private CommonBannerView bannerView;
	private CountDownTextView stopTimeView;
	
	private View leftLine,rightLine;
	private TextView titleView;
	
	private SpecialInfoDTO.SpecailInfo specialInfo;
	
	public SpecialInfoHeader(Context context){
		headerView = LayoutInflater.from(context).inflate(R.layout.layout_special_info_header, null);
		bannerView = (CommonBannerView) headerView.findViewById(R.id.banner);
		leftLine = headerView.findViewById(R.id.time_title_line_left);
		rightLine = headerView.findViewById(R.id.time_title_line_right);
		titleView = (TextView) headerView.findViewById(R.id.time_title);
		stopTimeView = (CountDownTextView) headerView.findViewById(R.id.stop_time);
		stopTimeView.setOnCountDownListener(this);
		// The banner stays hidden until setSpecialInfo finds at least one entry.
		bannerView.setVisibility(View.GONE);
	}

	@Override
	public void onCountDownStart() {
		updateTimeState();
	}

	@Override
	public void onFinish2() {
		// Needs specialInfo to be set, which holds when updateTimeState started the countdown.
		stopTimeView.setText(headerView.getResources().getString(R.string.stop_time, specialInfo.stop_timer));
		titleView.setText("活动结束");
	}

	@Override
	public void onTick2(MYRemainTime time) {
		String str =  ResUtil.getString(R.string.product_remain_time,time.day,time.hour,time.minute,time.second);
		SpannableString span = new SpannableString(str);
		// The character class matches runs of digits, dots and asterisks, so each number in the
		// formatted text gets its own spans. For example, "2" days and "05" hours are both styled,
		// while the words between them stay plain.
		Pattern pattern = Pattern.compile("[\\d.*]+");
		Matcher matcher = pattern.matcher(str);
		while (matcher.find()) {
			// Each range needs fresh span objects, because setting one span instance again moves
			// it to the new range.
			span.setSpan(new ForegroundColorSpan(ScreenUtils.getColor(R.color.app_color)), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The 18dp size is converted to pixels, because this AbsoluteSizeSpan constructor
			// takes pixels.
			span.setSpan(new AbsoluteSizeSpan(ScreenUtils.dpToPx(18.0F)),  matcher.start(),  matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
			span.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		stopTimeView.setText(span);
	}

	public boolean isEmpty(){
		return specialInfo == null;
	}
	
	public View getHeaderView() {
		return headerView;
	}
	
	public void updateTimeState(){
		// Both time strings must be present. Otherwise the lines, the title and the time text are
		// all hidden.
		if(specialInfo !=null && !TextUtils.isEmpty(specialInfo.start_timer) 
				&& !TextUtils.isEmpty(specialInfo.stop_timer)){
			leftLine.setVisibility(View.VISIBLE);
			rightLine.setVisibility(View.VISIBLE);
			titleView.setVisibility(View.VISIBLE);
			stopTimeView.setVisibility(View.VISIBLE);
			
			ProductApi.ActiveStatusType type = ProductApi.calcActvieStatus(specialInfo.start_timer, specialInfo.stop_timer);
			// These are separate checks, so a status that matches none of them keeps the text from
			// the previous call.
			if(type == ProductApi.ActiveStatusType.end){
				stopTimeView.setText(headerView.getResources().getString(R.string.stop_time, specialInfo.stop_timer));
				titleView.setText(R.string.stop_time_tip);
			}
			if(type == ProductApi.ActiveStatusType.noStart){
				stopTimeView.setText(headerView.getResources().getString(R.string.start_time, specialInfo.start_timer));
				titleView.setText(R.string.start_time_tip);
			}
			if(type == ProductApi.ActiveStatusType.start){
				// Milliseconds left until the stop time. For example, a stop at 12:00:00 with now
				// at 11:59:30 gives 30000.
				long diff = DateUtils.parseMillis(specialInfo.stop_timer) - System.currentTimeMillis();
				stopTimeView.startCountDown(diff);
				titleView.setText(R.string.start_time_endtip);
			}
		}
		else{
			leftLine.setVisibility(View.GONE);
			rightLine.setVisibility(View.GONE);
			titleView.setVisibility(View.GONE);
			stopTimeView.setVisibility(View.GONE);
		}
	}
	
	public void setSpecialInfo(SpecialInfoDTO.SpecailInfo specialInfo) {
		this.specialInfo = specialInfo;
		// The header is shown on every call, even when no time info follows.
		headerView.setVisibility(View.VISIBLE);
		// specialInfo must be non-null. A null or empty banner list hides the banner.
		if(specialInfo.banner_list != null && !specialInfo.banner_list.isEmpty() ){
			bannerView.setVisibility(View.VISIBLE);
			// The first banner's image dimensions are passed as the item size for the whole strip.
			MYImage image = specialInfo.banner_list.get(0).image_url;
			bannerView.setItemSize(image.getWidth(), image.getHeight());
			bannerView.updateBanners(specialInfo.banner_list);
		}
		else{
			bannerView.setVisibility(View.GONE);
		}
		updateTimeState();
	}
	
	
}
