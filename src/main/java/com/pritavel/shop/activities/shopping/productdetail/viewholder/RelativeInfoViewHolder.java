/*
 * Builds the related-info section of a product detail screen from three parts: key/value purchase
 * info rows, a column of clickable notice images, and a horizontal list of related sale items. The
 * constructor inflates the layout and wires a horizontal layout manager and adapter once.
 * bindProduct then rebuilds the dynamic rows for a product and hides each part that has no data,
 * or the whole section when the product is null. isEmpty reports whether the last bind received
 * null.
 */
package com.pritavel.shop.activities.shopping.productdetail.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.pet.model.MYBannerInfo;
import com.pritavel.pet.model.shop.MYParams;
import com.pritavel.pet.model.shop.MYSaleItemInfo;
import com.pritavel.shop.R;
import com.pritavel.shop.api.dto.productdetail.ProductDetailDTO;
import com.pritavel.shop.basemodule.router.ActivityNavigator;
import com.pritavel.shop.basemodule.uiwidget.MYRecyclerView;
import com.pritavel.shop.home.adapter.SaleItemAdapter;
import com.pritavel.shop.modules.utils.ScreenUtils;
import app.imageloader.ImageLoader;

import java.util.ArrayList;

public class RelativeInfoViewHolder {

    private View rootView;
    private ProductDetailDTO.ProductDetail product;
    private LinearLayout buyInfoContainer;
    private LinearLayout buyNeedKnowContainer;
    private TextView relativeGoods;
    private MYRecyclerView relativeGoodsList;
    private SaleItemAdapter adapter;

    public RelativeInfoViewHolder(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_product_relative_info, null);

        buyInfoContainer = (LinearLayout) rootView.findViewById(R.id.buy_info_container);
        buyNeedKnowContainer = (LinearLayout) rootView.findViewById(R.id.buy_need_know_container);
        relativeGoods = (TextView) rootView.findViewById(R.id.relative_goods);
        relativeGoodsList = (MYRecyclerView) rootView.findViewById(R.id.relative_goods_listview);

        adapter = new SaleItemAdapter();

        // Replaces the default measuring, so the horizontal list reports the full width from
        // widthSpec and a cached height, whatever the adapter holds; heightSpec is ignored.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {

            // Boxed so that null can mean "not yet measured"; once set it is reused for every
            // later measure pass.
            private Integer measuredHeight;

            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                int width = View.MeasureSpec.getSize(widthSpec);
                // height is measured once from a single item layout
                if (null == measuredHeight) {
                    measuredHeight = ScreenUtils.measureHeight(LayoutInflater.from(context).inflate(R.layout.item_like_promote, null));

                }
                setMeasuredDimension(width, measuredHeight);

            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        relativeGoodsList.setLayoutManager(linearLayoutManager);
        relativeGoodsList.setAdapter(adapter);


    }

    public boolean isEmpty() {
        return product == null;
    }

    public View getRootView() {
        return this.rootView;
    }

    public void bindProduct(final ProductDetailDTO.ProductDetail product) {
        // Stored before the null check so that a null bind makes isEmpty() return true.
        this.product = product;
        if (product == null) {
            rootView.setVisibility(View.GONE);
            return;
        } else {
            rootView.setVisibility(View.VISIBLE);
        }
        LayoutInflater layoutInflater = LayoutInflater.from(this.rootView.getContext());
        // Both containers are cleared before refilling because every bind inflates new rows;
        // without this, rebinding would append a second set.
        buyInfoContainer.removeAllViews();
        ArrayList<MYParams> buyInfos = product.sale_item_buy_info;
        if (buyInfos != null && !buyInfos.isEmpty()) {
            buyInfoContainer.setVisibility(View.VISIBLE);
            for (MYParams info : buyInfos) {
                View view = layoutInflater.inflate(R.layout.layout_buy_info, null);
                TextView key = (TextView) view.findViewById(R.id.buy_info_key);
                // An empty key or value leaves that TextView with whatever text its layout
                // defines; a key "Brand" shows as "Brand：" with the full-width colon.
                if (!TextUtils.isEmpty(info.key)) {
                    key.setText(info.key + "：");
                }
                TextView value = (TextView) view.findViewById(R.id.buy_info_value);
                if (!TextUtils.isEmpty(info.value)) {
                    value.setText(info.value);
                }
                buyInfoContainer.addView(view);

            }
        } else {
            buyInfoContainer.setVisibility(View.GONE);
        }
        buyNeedKnowContainer.removeAllViews();
        ArrayList<MYBannerInfo> notices = product.conf_pics;
        if (notices != null && !notices.isEmpty()) {
            buyNeedKnowContainer.setVisibility(View.VISIBLE);
            // bannerInfo is final so that each click listener captures its own entry and opens
            // that entry's url.
            for (final MYBannerInfo bannerInfo : notices) {
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) layoutInflater.inflate(R.layout.item_simpledrawee, null);
                // The aspect ratio comes from the image data, so the view's height follows the
                // picture's proportions at the container's width.
                simpleDraweeView.setAspectRatio(bannerInfo.pic.getAspectRatio());
                simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.openUrl(v.getContext(), bannerInfo.url);
                    }
                });
                ImageLoader.showImage(bannerInfo.pic.getUrl(), simpleDraweeView);
                buyNeedKnowContainer.addView(simpleDraweeView);

            }

        } else {
            buyNeedKnowContainer.setVisibility(View.GONE);
        }
        ArrayList<MYSaleItemInfo> items = product.relation_sale_items;
        // With a null list the adapter keeps the items it already had; visibility below is decided
        // from the adapter's count, not from this product's list.
        if (items != null) {
            adapter.setItems(items);
        }
        // The title and the list are shown or hidden together, so the heading never appears
        // without items.
        if (adapter.getItemCount() != 0) {
            relativeGoods.setVisibility(View.VISIBLE);
            relativeGoodsList.setVisibility(View.VISIBLE);
        } else {
            relativeGoodsList.setVisibility(View.GONE);
            relativeGoods.setVisibility(View.GONE);
        }

    }
}
