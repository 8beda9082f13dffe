/*
 * Builds the header of a flash-sale list from one inflated layout: a banner strip, a status line
 * and a countdown timer. setBanners shows the banner only for a non-empty list. bindSecKill picks
 * the timer title, countdown length and status text from the sale's status and the position it is
 * given. The holder listens to its own timer: a start event rebinds with the last stored info and
 * position, and onFinish3 is forwarded as onTick3 to the listener set through setTimerListener.
 */
package com.pritavel.shop.seckill.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pritavel.pet.model.MYBannerData;
import com.pritavel.pet.model.shop.MYSecKillInfo;
import com.pritavel.shop.R;
import com.pritavel.shop.basemodule.uiwidget.SecKillTimerView;
import com.pritavel.shop.basemodule.uiwidget.banner.CommonBannerView;

import app.device.DeviceUtils;
import app.device.DateUtils;

import java.util.ArrayList;

public class SecKillHeadViewHolder implements SecKillTimerView.SecKillListener {

    private Context context;
    private View headView;
    private CommonBannerView bannerView;
    private View infoView;
    private TextView statusText;
    private SecKillTimerView timerView;

    private ArrayList<MYBannerData> bannerList;

    private MYSecKillInfo secKillInfo;
    private int secKillPosition;
    private SecKillTimerView.TickListener timerListener;

    public SecKillHeadViewHolder(Context context){
        this.context = context;
        headView = LayoutInflater.from(context).inflate(R.layout.layout_seckill_list_head, null);
        bannerView = (CommonBannerView) headView.findViewById(R.id.banner);
        infoView = headView.findViewById(R.id.seckill_info);
        statusText = (TextView) headView.findViewById(R.id.seckill_status);
        timerView = (SecKillTimerView) headView.findViewById(R.id.seckill_time);
        // The listener is registered before anything is bound, so onStart can fire while
        // secKillInfo is still null; bindSecKill handles that by hiding the info area.
        timerView.setOnCountDownListener(this);
    }

    @Override
    public void onStart() {
        // Rebinding reuses the stored info, so the countdown is recomputed from the stored times
        // against the current clock.
        bindSecKill(secKillInfo, secKillPosition);
    }

    @Override
    public void onFinish3() {
        if(timerListener != null){
            timerListener.onTick3();
        }
    }

    public View getHeadView() {
        return headView;
    }

    public boolean isEmpty()
    {
        // True only when neither setBanners nor bindSecKill has stored anything, and an empty but
        // non-null banner list still counts as content.
        return bannerList == null && secKillInfo == null;
    }

    public void setBanners(ArrayList<MYBannerData> bannerList) {
        this.bannerList = bannerList;
        if (!DeviceUtils.isListEmpty(this.bannerList)) {
            bannerView.updateBanners(bannerList);
            bannerView.setVisibility(View.VISIBLE);
        } else {
            bannerView.setVisibility(View.GONE);
        }
    }

    public void setTimerListener(SecKillTimerView.TickListener listener){
        this.timerListener = listener;
    }

    public void bindSecKill(MYSecKillInfo secKillInfo, int pos) {
        this.secKillInfo = secKillInfo;
        this.secKillPosition = pos;
        if (this.secKillInfo != null) {
            // seckill_status: 1 not started, 2 running, 3 ended
            if (this.secKillInfo.seckill_status == 3) {
                timerView.setVisibility(View.INVISIBLE);
                statusText.setText(R.string.seckill_nowend);
            } else if (this.secKillInfo.seckill_status == 1) {
                // Position 1 shows a live countdown to the start time, while any other position
                // writes the start time into the title and starts a zero-length timer.
                if (pos == 1) {
                    timerView.setTitle(R.string.seckill_nostart);
                    // The countdown runs in milliseconds. If the parsed start time has already
                    // passed, the seconds field is used instead, so seconds of 90 gives 90000 ms.
                    long diff = DateUtils.parseMillis(secKillInfo.start_time) - System.currentTimeMillis();
                    if (diff <= 0) {
                        diff = secKillInfo.seconds * 1000L;
                    }
                    timerView.startTimer(diff);
                    statusText.setText(R.string.seckill_nowstart);
                } else {
                    timerView.setTitleText(context.getString(R.string.seckill_next_time, secKillInfo.start_time));
                    timerView.startTimer(0L);
                    statusText.setText(R.string.seckill_next_pro);
                }
                timerView.setVisibility(View.VISIBLE);
            } else if (this.secKillInfo.seckill_status == 2) {
                timerView.setTitle(R.string.seckill_noend);
                // This uses the same fallback to seconds as the not-started case, but counts down
                // to end_time instead.
                long diff = DateUtils.parseMillis(secKillInfo.end_time) - System.currentTimeMillis();
                if (diff <= 0) {
                    diff = secKillInfo.seconds * 1000L;
                }
                timerView.startTimer(diff);
                statusText.setText(R.string.seckill_nowing);
                timerView.setVisibility(View.VISIBLE);
            }
            // The info area is shown for any non-null info. For a status outside 1 to 3, the timer
            // and status text keep whatever the previous bind set.
            infoView.setVisibility(View.VISIBLE);
        } else {
            infoView.setVisibility(View.GONE);
        }
    }

}
