/*
 * Lays labels over a product image: either a seckill mark or a score text, plus a sold-out text.
 * setData picks the image and the labels' visibility from a MYSaleItemInfo. setIsShowSaleItemType
 * only stores a flag, so it affects the seckill mark from the next setData call on.
 */
package com.pritavel.shop.activities.shopping.search.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.pet.model.MYImage;
import com.pritavel.pet.model.shop.MYSaleItemInfo;
import com.pritavel.shop.R;

import app.imageloader.ImageLoader;

import java.util.ArrayList;

public class SaleItemImgLableView extends FrameLayout {

    /**
     * When false, the seckill mark stays hidden even for seckill items. It defaults to true.
     */
    private boolean showSaleItemType = true;

    private TextView saleOutLabel;

    private TextView saleItemTypeLabel;

    private TextView scoreDescLabel;

    private SimpleDraweeView productImage;

    public SaleItemImgLableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_saleitem_imglable, this);

        productImage = (SimpleDraweeView) findViewById(R.id.product_sale_pic);
        saleItemTypeLabel = (TextView) findViewById(R.id.saleitem_type);
        scoreDescLabel = (TextView) findViewById(R.id.score_desc);
        saleOutLabel = (TextView) findViewById(R.id.sale_out);

        // Both labels stay hidden until setData decides otherwise. The sold-out label keeps its
        // layout default until then.
        saleItemTypeLabel.setVisibility(View.GONE);
        scoreDescLabel.setVisibility(View.GONE);
    }

    public void setData(MYSaleItemInfo saleItem) {
        if (saleItem == null) {
            return;
        }
        // Only the first image is shown. With a null or empty list, an empty URL is passed to
        // ImageLoader.
        String url = "";
        ArrayList<MYImage> images = saleItem.show_image;
        if (images != null && images.size() > 0) url = images.get(0).getUrl();
        ImageLoader.showImage(url, productImage);

        // A seckill item takes precedence: its score text is hidden even when score_desc is
        // present.
        if (saleItem.is_seckill == 1) {
            saleItemTypeLabel.setBackgroundResource(R.drawable.bg_seckill_mark);
            saleItemTypeLabel.setVisibility(showSaleItemType ? View.VISIBLE : View.GONE);
            scoreDescLabel.setVisibility(View.GONE);
        } else {
            saleItemTypeLabel.setVisibility(View.GONE);
            if (TextUtils.isEmpty(saleItem.score_desc)) {
                scoreDescLabel.setVisibility(View.GONE);
            } else {
                scoreDescLabel.setText(saleItem.score_desc);
                scoreDescLabel.setVisibility(View.VISIBLE);
            }
        }

        // A status of 0 shows the label. Its text is still picked on every call, with the seckill
        // wording when is_seckill is 1.
        boolean isSaleOut = saleItem.status == 0;
        saleOutLabel.setVisibility(isSaleOut ? View.VISIBLE : View.GONE);
        int stringId = saleItem.is_seckill == 1 ? R.string.seckill_sale_out : R.string.product_sale_out;
        saleOutLabel.setText(stringId);
    }

    public void setIsShowSaleItemType(boolean isShow) {
        showSaleItemType = isShow;
    }
}
