/*
 * Renders one banner module inside a list. createView inflates the row and finds the banner
 * widget, getView returns that row, and bindData turns the module's entries into banner items and
 * pushes them to the widget. createView must run before bindData or getView, because both use the
 * fields it sets.
 */
package com.pritavel.shop.activities.shopping.search.saleitem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.MYBannerData;
import com.pritavel.pet.model.MYImage;
import com.pritavel.pet.model.shop.MYContext;
import com.pritavel.pet.model.shop.MYModule;
import com.pritavel.shop.R;
import com.pritavel.shop.basemodule.uiwidget.banner.CommonBannerView;

import app.device.DeviceUtils;

import java.util.ArrayList;

public class BannerModuleHolder implements HomeModule {

    private ViewGroup root;

    private CommonBannerView bannerView;

    @Override
    public void createView(ViewGroup parent) {
        root = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_page_banner, parent, false);
        bannerView = (CommonBannerView) root.findViewById(R.id.banner);
    }

    @Override
    public View getView() {
        return root;
    }

    @Override
    public void bindData(MYData data) {
        MYModule module = ((MYModule) data);
        if (module == null)
            return;
        // A have_gap value of 2 turns the margin off, and any other value, including 0, keeps it.
        // Padding is applied before the empty-list check, so the row spacing is set even when
        // there are no entries.
        boolean needMargin = module.have_gap != 2;
        DeviceUtils.setItemPadding(root, needMargin, module.is_first, module.is_last);

        ArrayList<MYContext> items = module.data;
        if (DeviceUtils.isListEmpty(items))
            return;

        ArrayList<MYBannerData> bannerData = new ArrayList<>();

        for (int i = 0, size = items.size(); i < size; i++) {
            MYContext item = items.get(i);
            // Null entries are dropped, so banner positions can shift. For example, entries [a,
            // null, b] give two banners.
            if (item == null)
                continue;
            MYBannerData data1 = new MYBannerData();
            data1.image_url = item.pic;
            data1.target_url = item.url;
            bannerData.add(data1);
        }
        // The first surviving item's image sizes the banner. If every entry was null, no size is
        // set, but updateBanners still receives the empty list.
        MYBannerData data1 = bannerData.isEmpty() ? null : bannerData.get(0);
        MYImage image = data1 == null ? null : data1.image_url;
        if (image != null) {
            bannerView.setItemSize(image.getWidth(), image.getHeight());
        }
        bannerView.updateBanners(bannerData);
    }
}
