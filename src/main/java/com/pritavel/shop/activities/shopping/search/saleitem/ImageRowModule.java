/*
 * Lays out one row of images from a module's entries, reusing the image views already present in
 * the inflated row layout. bindData hides every child, then shows one view per entry and spaces
 * the views apart. It gives them a shared aspect ratio, loads each picture and attaches a click
 * handler that opens the entry's url.
 */
package com.pritavel.shop.activities.shopping.search.saleitem;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.MYImage;
import com.pritavel.pet.model.shop.MYContext;
import com.pritavel.pet.model.shop.MYModule;
import com.pritavel.shop.R;
import com.pritavel.shop.basemodule.router.ActivityNavigator;

import app.device.DeviceUtils;
import app.imageloader.ImageLoader;

import java.util.ArrayList;

public class ImageRowModule implements HomeModule {
    private ViewGroup container;

    @Override
    public void createView(ViewGroup viewGroup) {
        container = (ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_page_one_raw, viewGroup, false);
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void bindData(MYData data) {
        // Hiding all children first means a row with fewer entries than views leaves the extra
        // views hidden.
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            container.getChildAt(i).setVisibility(View.GONE);
        }
        MYModule rowInfo = (MYModule) data;
        if (rowInfo == null) {
            return;
        }
        // A have_gap value of 2 turns gaps off; any other value keeps them.
        DeviceUtils.setItemPadding(container, rowInfo.have_gap != 2, rowInfo.is_first, rowInfo.is_last);
        ArrayList<MYContext> rows = rowInfo.data;
        if (DeviceUtils.isListEmpty(rows)) {
            return;
        }
        float aspectRatio = 1;
        MYImage pic;
        int rowItemMargin;
        // The entry count must not exceed the number of children in the layout, since each index
        // is read with getChildAt and cast.
        int rowCount = rows.size();
        // Example: with gaps on and three entries, the second and third images get a left margin
        // of the px10 dimension; the first keeps its layout margin.
        rowItemMargin = (rowInfo.have_gap != 2) ? container.getResources().getDimensionPixelOffset(R.dimen.px10) : 0;
        for (int i = 0; i < rowCount; i++) {
            SimpleDraweeView imageItem = (SimpleDraweeView) container.getChildAt(i);
            LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) imageItem.getLayoutParams();
            if (i != 0) {
                imageParams.setMargins(rowItemMargin, 0, 0, 0);
            }
            imageItem.setLayoutParams(imageParams);
            imageItem.setVisibility(View.VISIBLE);
            MYContext moduleItem = rows.get(i);
            // An entry without a picture stays visible but gets no image, aspect ratio or click
            // handler in this pass.
            if (moduleItem == null || (pic = moduleItem.pic) == null) {
                continue;
            }
            // every image in the row takes the aspect ratio of the first one
            if (i == 0) {
                // If the first entry has no picture, the ratio stays 1 for the rest of the row.
                aspectRatio = pic.getAspectRatio();
            }
            imageItem.setAspectRatio(aspectRatio);
            ImageLoader.showImage(pic.getUrl(), imageItem);
            imageItem.setOnClickListener(new ImageClickListener(moduleItem));
        }
    }

    private class ImageClickListener implements View.OnClickListener {
        private MYContext tradeInfo;

        ImageClickListener(MYContext item) {
            tradeInfo = item;
        }

        @Override
        public void onClick(View v) {
            // Entries with an empty url do nothing on tap.
            if (tradeInfo != null) {
                if (!TextUtils.isEmpty(tradeInfo.url)) {
                    ActivityNavigator.openUrl(container.getContext(),tradeInfo.url);
                }
            }
        }
    }
}
