/*
 * Shows one flash-sale product row from one inflated layout: image label, title, mark icons,
 * sold-percentage bar, prices and a buy button. bindSaleItem sets these from the item, the sale's
 * status and the list position, and hides the price behind an icon unless the current user passes
 * authorization. Tapping the row opens the product detail. Tapping the button goes through
 * AuthGuard, whose onAuthorized callback asks ProductBuyController to buy the last bound item.
 */
package com.pritavel.shop.seckill.viewholder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pritavel.pet.model.shop.MYSaleItemInfo;
import com.pritavel.pet.model.shop.MYSecKillInfo;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.productdetail.viewholder.AuthGuard;
import com.pritavel.shop.activities.shopping.productdetail.viewholder.ProductBuyController;
import com.pritavel.shop.activities.shopping.search.viewholder.SaleItemImgLableView;
import com.pritavel.shop.api.descriptions.CurrentUserApi;
import com.pritavel.shop.basemodule.router.ActivityNavigator;
import com.pritavel.shop.home.adapter.SaleItemIconAdapter;
import com.pritavel.shop.modules.widget.DeleteLineTextView;

import app.device.DateUtils;

public class SecKillItemViewHolder implements View.OnClickListener, AuthGuard.AuthCallback {

    private Context context;
    private View itemView;
    private SaleItemImgLableView saleItemImgLabel;
    private TextView titleText;
    private LinearLayout markLayout;
    private TextView percentText;
    private ProgressBar progressBar;
    private TextView priceText;
    private DeleteLineTextView marketPriceText;
    private TextView goButton;

    private SaleItemIconAdapter markAdapter;

    private MYSaleItemInfo saleItem;
    private MYSecKillInfo secKillInfo;
    private int position;

    private AuthGuard buyButtonHolder;
    private ProductBuyController productDetailHolder;

    public SecKillItemViewHolder(Context context) {
        this.context = context;
        itemView = LayoutInflater.from(context).inflate(R.layout.item_seckill_list, null);
        saleItemImgLabel = (SaleItemImgLableView) itemView.findViewById(R.id.saleitem_imglable);
        titleText = (TextView) itemView.findViewById(R.id.title);
        markLayout = (LinearLayout) itemView.findViewById(R.id.active_mark_layout);
        percentText = (TextView) itemView.findViewById(R.id.sale_precent);
        progressBar = (ProgressBar) itemView.findViewById(R.id.sale_progress);
        priceText = (TextView) itemView.findViewById(R.id.sale_price);
        marketPriceText = (DeleteLineTextView) itemView.findViewById(R.id.market_price);
        goButton = (TextView) itemView.findViewById(R.id.go);

        markAdapter = new SaleItemIconAdapter(context, markLayout);
        itemView.setOnClickListener(this);
        goButton.setVisibility(View.GONE);
        goButton.setOnClickListener(this);
        // Both helpers cast the context to Activity, so the holder must be built with an Activity
        // context or construction throws ClassCastException.
        buyButtonHolder = new AuthGuard((Activity) context, this);
        productDetailHolder = new ProductBuyController((Activity) context);
        // The controller is handed the go button, so the buy flow and the status display below
        // both act on the same button.
        productDetailHolder.setBuyButton(goButton);
    }

    public View getItemView() {
        return itemView;
    }

    @Override
    public void onAuthorized() {
        // saleItem is read when the callback runs, so a recycled row buys whatever item it was
        // bound to last.
        productDetailHolder.buy(saleItem);
    }

    public void bindSaleItem(MYSaleItemInfo saleItem, MYSecKillInfo secKillInfo, int pos) {
        this.saleItem = saleItem;
        this.secKillInfo = secKillInfo;
        this.position = pos;
        // With a null item the fields are still stored, but the views keep what the previous bind
        // showed.
        if (this.saleItem == null) {
            return;
        }
        saleItemImgLabel.setIsShowSaleItemType(false);
        saleItemImgLabel.setData(this.saleItem);
        if (this.secKillInfo != null) {
            // seckill_status: 1 not started, 2 running, 3 ended
            if (this.secKillInfo.seckill_status == 2) {
                // Item status 0 hides the progress and button, and status 1 shows them with an
                // enabled, selected go-now button. Any other item status leaves these views as the
                // previous bind set them.
                if (this.saleItem.status == 0) {
                    percentText.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    goButton.setVisibility(View.GONE);
                } else if (this.saleItem.status == 1) {
                    percentText.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    goButton.setText(R.string.seckill_go_now);
                    goButton.setGravity(Gravity.CENTER);
                    goButton.setSelected(true);
                    goButton.setEnabled(true);
                    goButton.setVisibility(View.VISIBLE);
                }
            } else if (this.secKillInfo.seckill_status == 1) {
                // Before the sale starts, no row shows a button or progress, whatever its item
                // status.
                goButton.setVisibility(View.GONE);
                percentText.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            } else if (this.secKillInfo.seckill_status == 3) {
                // After the sale ends, the button stays visible with the ended text but is
                // disabled.
                percentText.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                goButton.setText(R.string.seckill_end);
                goButton.setGravity(Gravity.CENTER);
                goButton.setSelected(true);
                goButton.setEnabled(false);
                goButton.setVisibility(View.VISIBLE);
            }
        }

        if (!TextUtils.isEmpty(saleItem.name)) {
            titleText.setText(saleItem.name);
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
        }
        markAdapter.setItems(saleItem.getMarkIconList());
        // Position 1 fills the sold-percentage text and bar without making them visible, since
        // visibility comes from the status branch above. Other positions hide both even if that
        // branch showed them.
        if (this.position == 1) {
            // For example, seckill_out of 45 gives the text "已售45%" and progress 45.
            String str = "已售" + this.saleItem.seckill_out + "%";
            percentText.setText(str);
            progressBar.setProgress(this.saleItem.seckill_out);
        } else {
            percentText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }

        String salePrice = context.getResources().getString(R.string.price_symbol, DateUtils.formatFloat(saleItem.sale_price));
        // The same check drives text and icon: when it fails, the price text is empty and
        // icon_hide is drawn on the left. The market price below is set either way.
        priceText.setText(CurrentUserApi.isAuthPassed() ? salePrice : "");
        priceText.setCompoundDrawablesWithIntrinsicBounds(CurrentUserApi.isAuthPassed() ? 0 : R.drawable.icon_hide, 0, 0, 0);
        marketPriceText.setText(context.getResources().getString(R.string.price_symbol, DateUtils.formatFloat(saleItem.market_price)));
    }

    @Override
    public void onClick(View v) {
        if (v == goButton) {
            // The button does not buy directly; the guard decides, and on success it calls
            // onAuthorized, which buys the bound item.
            buyButtonHolder.showPetPriceInfo();
        } else if (v == itemView) {
            // This opens the detail screen using the ids of the item from the last bind.
            ActivityNavigator.openProductDetail(context, saleItem.sale_item_id, saleItem.sku_id);
        }
    }

}
