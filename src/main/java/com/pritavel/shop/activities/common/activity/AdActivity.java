/*
 * Shows a full-screen ad image with a seconds countdown, then hands over to the home tab. onCreate
 * fixes an absolute deadline from the intent's "data" model. onResume starts the countdown for
 * whatever time is left and onPause cancels it, so time spent paused still counts against the ad.
 * The ad ends when the image is tapped (home plus the ad URL), when the countdown area is tapped,
 * or when the countdown finishes.
 */
package com.pritavel.shop.activities.common.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.pet.model.MYImage;
import com.pritavel.pet.model.MYRemainTime;
import com.pritavel.pet.model.common.AdPagesModel;
import com.pritavel.shop.R;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.activity.SwipeBackActivity;
import com.pritavel.shop.basemodule.router.ActivityNavigator;
import com.pritavel.shop.basemodule.uiwidget.CountDownTextView;

import app.imageloader.ImageLoader;

@SwipeBackActivity.DisableSwipeBack
public class AdActivity extends BaseActivity implements View.OnClickListener, CountDownTextView.CountDownListener {

    private LinearLayout countDownContainer;
    private SimpleDraweeView adImageView;
    private CountDownTextView countDownView;

    /**
     * Absolute wall-clock end time in milliseconds; onCountDownStart measures the remaining time
     * against it on every resume.
     */
    private long deadline;
    private AdPagesModel adModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        adModel = (AdPagesModel) getIntent().getSerializableExtra("data");
        // With no model or a show_time of 0 the ad lasts 3 seconds; a show_time of 5 gives now +
        // 5000 ms.
        if (adModel == null || adModel.show_time == 0) {
            deadline = System.currentTimeMillis() + 3 * 1000;
        } else {
            deadline = System.currentTimeMillis() + adModel.show_time * 1000;
        }
        adImageView = (SimpleDraweeView) findViewById(R.id.ad_imageviw);
        countDownView = (CountDownTextView) findViewById(R.id.countdownTextView);
        countDownContainer = (LinearLayout) findViewById(R.id.countdownContainer);
        countDownView.setOnCountDownListener(this);
        ImageLoader.showImage(adModel.show_img.adPic, adImageView);
        adImageView.setOnClickListener(this);
        countDownContainer.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ad_imageviw:
                // Home is opened first so the ad URL, when present, is launched after it.
                ActivityNavigator.openHomeTab(this, null);
                if (!TextUtils.isEmpty(adModel.url)) {
                    ActivityNavigator.openUrl(this, adModel.url);
                }
                finish();
                break;
            case R.id.countdownContainer:
                closeAd();
                break;
        }
    }

    public void closeAd() {
        ActivityNavigator.openHomeTab(this, null);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    @Override
    public void onCountDownStart() {
        // Example: with a deadline 5000 ms after creation, a pause at 2000 ms and a resume at
        // 12000 ms, the remainder is negative, so the ad closes instead of counting.
        if (deadline - System.currentTimeMillis() >= 0) {
            countDownView.startCountDown(deadline - System.currentTimeMillis());
        } else {
            closeAd();
        }
    }

    @Override
    public void onTick2(MYRemainTime remainTime) {
        // Only the whole-seconds part of the remaining time is shown.
        String count = remainTime.second + "";
        countDownView.setText(count);
    }

    @Override
    public void onFinish2() {
        closeAd();
    }

    /**
     * Left empty so the back key cannot dismiss the ad; it ends only through a tap or the
     * countdown.
     */
    @Override
    public void onBackPressed() {
    }
    @Override
    protected void onPause() {
        super.onPause();
        this.countDownView.cancelCountDown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onCountDownStart();
    }

    @Override
    protected boolean shouldSkipRouting() {
        return true;
    }
}
