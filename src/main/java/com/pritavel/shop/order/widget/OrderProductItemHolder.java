/*
 * Binds an existing list-item view to one order product. bind fills the picture, gift icon, size,
 * name, price and quantity. A tap on the row opens the order detail, and a tap on the photo opens
 * the product detail, both for the product stored by bind. The constructor wires both listeners
 * once, so binding again only changes which product the clicks read.
 */
package com.pritavel.shop.order.widget;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.pet.model.order.MYOrderProductInfo;
import com.pritavel.shop.R;
import com.pritavel.shop.basemodule.router.ActivityNavigator;
import com.pritavel.shop.modules.utils.ScreenUtils;

import app.device.DateUtils;
import app.imageloader.ImageLoader;
import app.common.core.util.res.ResUtil;

@SuppressLint("InflateParams")
public class OrderProductItemHolder
        implements View.OnClickListener {
    private View allLayout;
    private ImageView giftIconView;
    private View itemView;
    private TextView nameView;
    private SimpleDraweeView photoView;
    private TextView priceView;
    private MYOrderProductInfo productInfo;
    private TextView sizeView;
    private TextView amountView;

    public OrderProductItemHolder(View paramView) {
        this.itemView = paramView;
        this.allLayout = paramView.findViewById(R.id.all_layout);
        // Indents the row by 13dp converted to pixels, and sets the top, right and bottom padding
        // to zero.
        this.allLayout.setPadding(ScreenUtils.dpToPx(13.0F), 0, 0, 0);
        this.photoView = ((SimpleDraweeView) this.itemView.findViewById(R.id.cart_list_item_product_photo));
        this.giftIconView = ((ImageView) this.itemView.findViewById(R.id.cart_list_item_product_gifticon));
        this.nameView = ((TextView) this.itemView.findViewById(R.id.cart_list_item_product_name));
        this.priceView = ((TextView) this.itemView.findViewById(R.id.cart_list_item_product_price));
        this.sizeView = ((TextView) this.itemView.findViewById(R.id.cart_list_item_product_size));
        this.amountView = ((TextView) this.itemView.findViewById(R.id.cart_list_item_product_amount));
        this.allLayout.setOnClickListener(this);
        this.photoView.setOnClickListener(this);
    }

    public void bind(MYOrderProductInfo paramMYOrderProductInfo) {
        this.productInfo = paramMYOrderProductInfo;
        // The product is used with no null check, so bind needs a non-null product.
        ImageLoader.showImage(paramMYOrderProductInfo.getPic(), this.photoView);
        this.giftIconView.setVisibility(this.productInfo.isGift() ? View.VISIBLE : View.GONE);
        // Size text appears only for non-SPU products that have a size; otherwise the view is
        // hidden, so a reused row loses the old size.
        if ((!this.productInfo.isSpu()) && (this.productInfo.hasSize())) {
            this.sizeView.setVisibility(View.VISIBLE);
            this.sizeView.setText(ResUtil.getString(R.string.product_size, new Object[]{this.productInfo.getStyleTitle(), this.productInfo.getSizeTitle()}));
        } else {
            this.sizeView.setVisibility(View.GONE);
        }
        this.nameView.setText(this.productInfo.name);
        // The name is limited to two lines, and this is set again on every bind.
        this.nameView.setMaxLines(2);
        // A gift always shows 0 as its price; any other product shows sale_price through
        // formatFloat, inside the ¥ format.
        String priceText = ResUtil.getString(R.string.order_list_rmbformat, new Object[]{"¥", this.productInfo.isGift() ? "0" : DateUtils.formatFloat(this.productInfo.sale_price)});
        this.priceView.setText(priceText);
        String amountText = ResUtil.getString(R.string.order_list_product_amout_format, new Object[]{this.productInfo.quantity + ""});
        this.amountView.setText(amountText);
    }

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.all_layout:
                // The row opens the order detail by the product's own order_code and if_split,
                // with false as the third argument.
                ActivityNavigator.openOrderDetail(this.itemView.getContext(), this.productInfo.order_code, false, this.productInfo.if_split);
                break;
            case R.id.cart_list_item_product_photo:
                // Taps on the photo reach this case because the photo has its own listener; it
                // opens the product detail by sale item and SKU ids.
                ActivityNavigator.openProductDetail(this.itemView.getContext(), this.productInfo.sale_item_id, this.productInfo.item_sku_id);
                break;
            default:
                break;
        }
    }
}
