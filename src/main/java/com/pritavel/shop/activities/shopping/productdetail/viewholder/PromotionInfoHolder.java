/*
 * Shows a product's quality tags and promotion list in one inflated block. bind keeps the detail
 * and writes each quality into the matching TextView child of the quality container. It hands the
 * promotions to an adapter that fills the promotion container with recycled tag rows, and it hides
 * the block when there is nothing to show. isDetailEmpty reports whether the last bind got no
 * detail.
 */
package com.pritavel.shop.activities.shopping.productdetail.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritavel.pet.model.shop.MYParams;
import com.pritavel.pet.model.shop.MYPromotionInfo;
import com.pritavel.shop.R;
import com.pritavel.shop.api.dto.productdetail.ProductDetailDTO;
import com.pritavel.shop.basemodule.adapter.DataViewGroupAdapter;

import java.util.ArrayList;

import app.device.DeviceUtils;

public class PromotionInfoHolder {
    private View view;
    private LinearLayout qualityContainer;
    private LinearLayout promotionLayout;
    private DataViewGroupAdapter<MYPromotionInfo> promotionAdapter;
    private View divider;
    /**
     * Null until bind gets a detail, and set back to null by bind(null).
     */
    private ProductDetailDTO.ProductDetail detail;

    public PromotionInfoHolder(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_product_promot_info, null);
        qualityContainer = (LinearLayout) view.findViewById(R.id.quality_container);
        promotionLayout = (LinearLayout) view.findViewById(R.id.promotion_layout);
        divider = view.findViewById(R.id.promot_divider);
        LinearLayout promotionContainer = (LinearLayout) view.findViewById(R.id.promotion_container);
        promotionAdapter = new DataViewGroupAdapter<MYPromotionInfo>(context, promotionContainer) {
            @Override
            public View obtainView(int position, View convertView, ViewGroup parent) {
                ActiveTagViewHolder holder;
                View itemView;
                if (convertView == null) {
                    // This context is the constructor's parameter; reused rows keep their holder
                    // in the view tag.
                    holder = new ActiveTagViewHolder(context);
                    itemView = holder.getRootView();
                    itemView.setTag(holder);
                } else {
                    holder = (ActiveTagViewHolder) convertView.getTag();
                    itemView = convertView;
                }
                holder.bindPromotion(items.get(position));
                return itemView;
            }
        };
    }

    public boolean isDetailEmpty() {
        return detail == null;
    }

    public View getView() {
        return view;
    }

    public void bind(ProductDetailDTO.ProductDetail productDetail) {
        detail = productDetail;
        if (productDetail == null) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        ArrayList<MYParams> qualitys = productDetail.sale_item_qualitys;
        int qualityCount = qualitys == null ? 0 : qualitys.size();
        qualityContainer.setVisibility(qualityCount == 0 ? View.GONE : View.VISIBLE);
        // Every child is hidden first, so tags from an earlier, longer list do not stay visible.
        int childCount = qualityContainer.getChildCount();
        for(int i =0;i<childCount;++i){
            TextView tv = (TextView) qualityContainer.getChildAt(i);
            tv.setVisibility(View.GONE);
        }
        if(qualitys!=null){
            for (int i = 0; i < qualityCount; ++i) {
                MYParams params = qualitys.get(i);
                // The children must all be TextViews and number at least the quality count. With
                // five children and two qualities, the first two show their values and the other
                // three stay hidden. A null entry leaves its slot hidden.
                TextView tv = (TextView) qualityContainer.getChildAt(i);
                if(params!=null){
                    tv.setVisibility(View.VISIBLE);
                    tv.setText(params.value);
                }
            }
        }
        ArrayList<MYPromotionInfo> items = productDetail.promotion_info;
        if (!DeviceUtils.isListEmpty(items)) {
            promotionLayout.setVisibility(View.VISIBLE);
            promotionAdapter.setItems(items);
        } else {
            promotionLayout.setVisibility(View.GONE);
        }
        // The divider follows the quality row: shown when there are qualities, gone otherwise.
        divider.setVisibility(qualityContainer.getVisibility());
        // This overrides the VISIBLE set above, hiding the whole block when there are neither
        // qualities nor promotions.
        view.setVisibility(qualityCount == 0 && DeviceUtils.isListEmpty(items) ? View.GONE : View.VISIBLE);
    }
}
