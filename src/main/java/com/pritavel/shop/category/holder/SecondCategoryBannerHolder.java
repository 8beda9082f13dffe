/*
 * Wraps a banner carousel for the second-category page and shows it only when there are banners.
 */
package com.pritavel.shop.category.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.pritavel.pet.model.MYBannerData;
import com.pritavel.shop.R;
import com.pritavel.shop.basemodule.uiwidget.banner.CommonBannerView;

import java.util.ArrayList;

public class SecondCategoryBannerHolder {
    private View view;
    private View contentView;
    private CommonBannerView bannerView;

    public SecondCategoryBannerHolder(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_second_category_banner, null);
        contentView = view.findViewById(R.id.content);
        bannerView = (CommonBannerView) view.findViewById(R.id.banner);
    }

    public View getView() {
        return view;
    }

    public void bind(ArrayList<MYBannerData> bannersList) {
        if (bannersList == null || bannersList.isEmpty()) {
            // Hides the inner content view rather than the root returned by getView; null and
            // empty lists are treated alike.
            contentView.setVisibility(View.GONE);
        } else {
            // The banners are updated first, so the content becomes visible already holding the
            // new list.
            bannerView.updateBanners(bannersList);
            contentView.setVisibility(View.VISIBLE);
        }
    }
}
