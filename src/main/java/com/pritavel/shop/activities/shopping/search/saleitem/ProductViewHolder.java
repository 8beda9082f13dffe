/*
 * Binds one product tile (picture, name, price and original price) from either a sale item or a
 * content entry, and opens the product detail screen on tap. bind records the sale item id, and
 * for sale items the sku id, in fields that onClick later passes to ActivityNavigator. Prices
 * follow the user's authorization: the current price is hidden behind an icon for users
 * CurrentUserApi does not report as authorized, while the original price is always shown.
 */
package com.pritavel.shop.activities.shopping.search.saleitem;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.MYImage;
import com.pritavel.pet.model.shop.MYContext;
import com.pritavel.pet.model.shop.MYSaleItemInfo;
import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.CurrentUserApi;
import com.pritavel.shop.basemodule.router.ActivityNavigator;
import com.pritavel.shop.modules.widget.DeleteLineTextView;

import app.device.DateUtils;
import app.imageloader.ImageLoader;

import java.util.ArrayList;

public class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private Context context;
    private SimpleDraweeView picView;
    private TextView nameView;
    private TextView discountPriceView;
    private DeleteLineTextView originalPriceView;
    private String saleItemId;
    private String skuId;
    private View itemView;

    public ProductViewHolder(View itemView) {
        super(itemView);
        picView = (SimpleDraweeView) itemView.findViewById(R.id.like_promote_pic);
        nameView = (TextView) itemView.findViewById(R.id.like_promote_name);
        discountPriceView = (TextView) itemView.findViewById(R.id.discount_price);
        originalPriceView = (DeleteLineTextView) itemView.findViewById(R.id.original_price);
        this.context = itemView.getContext();
        this.itemView = itemView;
        itemView.setOnClickListener(this);
    }

    /**
     * Null data and any type other than the two below are ignored, which leaves the previous
     * contents.
     */
    public void bind(MYData data) {
        if (data == null) {
            return;
        }
        if (data instanceof MYSaleItemInfo) {
            MYSaleItemInfo item = (MYSaleItemInfo) data;
            saleItemId = item.sale_item_id;
            // Concatenation turns the sku id into a string.
            skuId = item.sku_id + "";
            ArrayList<MYImage> show_image = item.show_image;
            // With no images, an empty url is passed to the image loader.
            String url = (show_image != null && show_image.size() > 0) ? item.show_image.get(0).getUrl() : "";
            ImageLoader.showImage(url, picView);
            setName(item.name);
            setPrice(item.sale_price);
            setOriginalPrice(item.market_price);
        } else if (data instanceof MYContext) {
            MYContext item = (MYContext) data;
            if (!TextUtils.isEmpty(item.url)) {
                // The product id comes from the url's id query parameter; for example, a url
                // ending in ?id=42 gives "42". An empty url leaves saleItemId unchanged.
                Uri uri = Uri.parse(item.url);
                saleItemId = uri.getQueryParameter("id");
            }
            MYImage image = item.pic;
            if (image != null) {
                ImageLoader.showImage(image.getUrl(), picView);
            }
            setName(item.title);
            setPrice(item.price);
            setOriginalPrice(item.price_strick);
        }
    }

    private void setPrice(float price) {
        String priceStr = context.getString(R.string.price_symbol, DateUtils.formatFloat(price));
        discountPriceView.setText(CurrentUserApi.isAuthPassed() ? priceStr : "");
        // Unauthorized users get empty text with the hide icon on the left; a resource id of 0
        // removes the icon for authorized users.
        int topImgResId = CurrentUserApi.isAuthPassed() ? 0 : R.drawable.icon_hide;
        discountPriceView.setCompoundDrawablesWithIntrinsicBounds(topImgResId, 0, 0, 0);
        discountPriceView.setTextColor(ContextCompat.getColor(context, R.color.app_color));
    }

    private void setName(String name) {
        // A null name hides the view, while an empty string keeps it visible.
        if (name != null) {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(name);
        } else {
            nameView.setVisibility(View.GONE);
        }
    }

    private void setOriginalPrice(float originalPrice) {
        String priceStr = context.getString(R.string.price_symbol, DateUtils.formatFloat(originalPrice));
        originalPriceView.setText(priceStr);
    }

    @Override
    public void onClick(View v) {
        // The id fields hold whatever the most recent bind set.
        String skuIdPost = "0";
        try {
            skuIdPost = skuId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        ActivityNavigator.openProductDetail(context, saleItemId, skuIdPost);
    }
}
