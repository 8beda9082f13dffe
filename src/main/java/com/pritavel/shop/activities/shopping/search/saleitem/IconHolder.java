/*
 * Builds one clickable icon with a title. The constructor inflates the item and makes the whole
 * row clickable. bind stores the icon data and loads its image and name, and a click opens the
 * stored url when one is present.
 */
package com.pritavel.shop.activities.shopping.search.saleitem;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.pet.model.shoppcart.MYIconInfo;
import com.pritavel.shop.R;
import com.pritavel.shop.basemodule.router.ActivityNavigator;

import app.imageloader.ImageLoader;

public class IconHolder implements View.OnClickListener {

    private View root;

    private TextView titleView;
    private SimpleDraweeView iconImage;
    private MYIconInfo iconInfo;

    public IconHolder(ViewGroup parent) {
        root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_go_buy_icon, parent, false);

        iconImage = (SimpleDraweeView) root.findViewById(R.id.go_buy_icon);
        titleView = (TextView) root.findViewById(R.id.go_buy_title);

        root.setOnClickListener(this);

    }

    public View getView() {
        return root;
    }

    public void bind(MYIconInfo iconInfo) {
        this.iconInfo = iconInfo;
        // The field is assigned before the null check. Binding null therefore clears what a later
        // click would open, while the image and title keep their old content.
        if (iconInfo == null) {
            return;
        }
        ImageLoader.showImage(iconInfo.icon.getUrl(), iconImage);
        // An empty or null name leaves the previous title in place rather than clearing it.
        if (!TextUtils.isEmpty(this.iconInfo.show_name)) {
            titleView.setText(this.iconInfo.show_name);
        }
    }

    @Override
    public void onClick(View v) {
        if (iconInfo != null && !TextUtils.isEmpty(iconInfo.url)) {
            ActivityNavigator.openUrl(v.getContext(), iconInfo.url);
        }
    }
}
