/*
 * Image carousel that sizes itself by an aspect ratio and fills an auto-playing slide view with
 * one image per banner entry. updateBanners stores the list, sets the ratio from the item size and
 * passes the data to the slide view. The slide view's strategy asks createItemView for each page,
 * and each page carries its MYBannerData as a tag so onClick can open that entry's target URL.
 * setItemSize must be called before updateBanners for a new size to change the ratio.
 */
package com.pritavel.shop.basemodule.uiwidget.banner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.pet.model.MYBannerData;
import com.pritavel.pet.uiwidget.RatioFrameLayout;
import com.pritavel.pet.uiwidget.banner.MYSlideImageView;
import com.pritavel.shop.R;
import com.pritavel.shop.basemodule.router.ActivityNavigator;

import app.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MYBannerView extends RatioFrameLayout implements View.OnClickListener {

    protected ArrayList<MYBannerData> banners;
    private MYBannerData.BannerType bannerType;
    /**
     * The default item size of 750 by 330 gives a ratio of 750 / 330 ≈ 2.27 width per unit of
     * height.
     */
    private int itemWidth = 750;
    private int itemHeight = 330;
    private MYSlideImageView slideImageView;

    public MYBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MYBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        slideImageView = new MYSlideImageView(context);
        // Stays hidden until updateBanners receives a non-empty list.
        slideImageView.setVisibility(View.GONE);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(slideImageView, params);
        slideImageView.setAutoPlay(true);
        slideImageView.setStrategy(new MYSlideImageView.Strategy() {
            @Override
            public View instantiateItem(final Context context, Object object, int position) {
                // Routing through createItemView lets subclasses such as CommonBannerView supply
                // their own page view.
                return createItemView(context, object);
            }
        });
        setPadding(0, 1, 0, 0);
    }

    public View createItemView(Context context, Object object) {
        // The slide data is expected to hold MYBannerData items; any other type throws
        // ClassCastException here.
        MYBannerData slideObject = (MYBannerData) object;
        SimpleDraweeView img = new SimpleDraweeView(context);
        Drawable placeHolderDrawable = getResources().getDrawable(R.drawable.place_holder);
        img.getHierarchy().setPlaceholderImage(placeHolderDrawable, ScalingUtils.ScaleType.CENTER_CROP);
        img.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        // onClick uses this tag to find the banner behind a tapped image.
        img.setTag(slideObject);
        img.setOnClickListener(this);
        ImageLoader.showImage(slideObject.getBannerUrl(), img);
        return img;
    }

    public void setItemSize(final int pixW, final int pixH) {
        this.itemWidth = pixW;
        this.itemHeight = pixH;
    }

    public MYBannerData.BannerType getBannerType() {
        return bannerType;
    }

    public void setBannerType(MYBannerData.BannerType bannerType) {
        this.bannerType = bannerType;
    }

    /**
     * Only stores the list; the slide view is not refreshed until updateBanners runs.
     */
    public void setBannerData(ArrayList<MYBannerData> banners) {
        this.banners = banners;
    }

    public void updateBanners(ArrayList<MYBannerData> banners) {
        this.banners = banners;
        boolean isVisible = null != banners && !banners.isEmpty();
        // A zero itemHeight makes this float division give Infinity rather than throw.
        setRatio(itemWidth * 1.0f / itemHeight);
        slideImageView.setData(this.banners);
        slideImageView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // A view without a MYBannerData tag is ignored, and a null target_url also leads to no
        // navigation.
        MYBannerData bannerData = (MYBannerData) v.getTag();
        if (bannerData == null) {
            return;
        }
        // 轮播图点击事件
        if (bannerType != null) {
            String bannerUrl = bannerData.target_url;
            if (null != bannerUrl) {
                Map<String, String> keyValues = new HashMap<>();
                keyValues.put("BannerUrl", bannerUrl);
            }
        }
        if (null != bannerData.target_url) {
            ActivityNavigator.openUrl(getContext(), bannerData.target_url);
        }
    }
}
