/*
 * Shows one brand as a logo and a name, and opens that brand's page when tapped. bind stores the
 * brand and the second menu id that the click later passes on, so bind must run before the view
 * can be tapped.
 */
package com.pritavel.shop.category.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.pet.model.sort.BrandInfo;
import com.pritavel.shop.R;
import com.pritavel.shop.basemodule.router.ActivityNavigator;

import app.imageloader.ImageLoader;

public class BrandItemHolder implements OnClickListener {
    private View view;
    private SimpleDraweeView logoView;
    private TextView titleView;
    private BrandInfo brand;
    private String secondMenuId;
    private Context context;

    public BrandItemHolder(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.item_second_category, null);
        logoView = (SimpleDraweeView) view.findViewById(R.id.pic);
        titleView = (TextView) view.findViewById(R.id.title);
        view.setOnClickListener(this);
    }

    public View getView() {
        return view;
    }

    public void bind(BrandInfo brand, String secondMenuId) {
        this.brand = brand;
        this.secondMenuId = secondMenuId;
        // A null brand is stored but nothing is redrawn, so the view keeps whatever it showed
        // before.
        if (brand == null)
            return;
        // The logo is loaded only when the brand has an image; the name is always set for a
        // non-null brand.
        if (brand.image != null) {
            ImageLoader.showResized(brand.image.getUrl(), logoView);
        }
        titleView.setText(this.brand.getBrandName());
    }

    @Override
    public void onClick(View v) {
        if (v == view) {
            ActivityNavigator.openBrand(context,
                    brand.getId(), secondMenuId);
        }
    }

}
