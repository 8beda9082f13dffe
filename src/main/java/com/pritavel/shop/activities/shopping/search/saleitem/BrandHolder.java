/*
 * Shows one brand tile in a recycler list. The constructor finds the icon and flag views and
 * registers a click listener, and bind stores the brand and loads its image. A click opens that
 * brand's page from the stored brand. Clicks before any bind do nothing, because the stored brand
 * is still null.
 */
package com.pritavel.shop.activities.shopping.search.saleitem;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.pet.model.home.MYBrandIndex;
import com.pritavel.shop.R;
import com.pritavel.shop.basemodule.router.ActivityNavigator;
import com.pritavel.shop.basemodule.viewholder.BaseViewHolder;

import app.imageloader.ImageLoader;

public class BrandHolder extends BaseViewHolder implements View.OnClickListener {

    private SimpleDraweeView brandIcon;
    private ImageView flagView;
    private MYBrandIndex brandIndex;

    public BrandHolder(ViewGroup parent) {
        super(parent);
        brandIcon = (SimpleDraweeView) findView(R.id.brandicon);
        brandIcon.setOnClickListener(this);
        flagView = (ImageView) findView(R.id.brandflag);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_home_recommend_brand;
    }

    public void bind(MYBrandIndex brand) {
        this.brandIndex = brand;
        ImageLoader.showResized(brand.brand_info.image.getUrl(), brandIcon);
        // The flag view's visibility follows whether show_exchange_coupon equals 1. Any other
        // value, such as 0 or 2, counts as false.
        setViewVisible(flagView, brand.show_exchange_coupon == 1);
    }

    @Override
    public void onClick(View v) {
        if (brandIndex != null)
            ActivityNavigator.openBrand(context, brandIndex.brand_info.getId(), brandIndex.brand_info.brand_name);
    }

}
