/*
 * Banner view that behaves like MYBannerView; its createItemView override only delegates to the
 * parent, leaving subclasses a place to change item views.
 */
package com.pritavel.shop.basemodule.uiwidget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CommonBannerView extends MYBannerView {
    public CommonBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View createItemView(Context context, Object object) {
        return super.createItemView(context, object);
    }
}
