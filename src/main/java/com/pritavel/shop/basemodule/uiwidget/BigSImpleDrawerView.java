/*
 * Fresco drawee view that, once given a URL through setBigUrl, opens a full-screen image preview
 * of that single image when it is tapped.
 */
package com.pritavel.shop.basemodule.uiwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.pet.model.MYImage;
import com.pritavel.shop.basemodule.router.ActivityNavigator;

import java.util.ArrayList;

public class BigSImpleDrawerView extends SimpleDraweeView {
    private String imageUrl;

    public BigSImpleDrawerView(Context context) {
        super(context);
    }

    public BigSImpleDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param imageUrl 放置图片的url
     */
    public void setBigUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        // Each call replaces the previous click listener. The listener keeps the URL passed to
        // this call, so a null URL makes taps do nothing. The preview gets a one-item list, opened
        // at index 0.
        this.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (imageUrl != null) {
                    ArrayList<MYImage> list = new ArrayList<MYImage>();
                    list.add(new MYImage(imageUrl));
                    ActivityNavigator.openImagePreview(getContext(), list, 0);
                }
            }
        });
    }

}
