/*
 * Binds one sale-item cell and handles its two click targets. Tapping the cart icon shows a
 * loading dialog and sends an add-to-cart request. On success it posts the returned total price to
 * the activity's AmountShareModel, so the header recomputes its prices, and shows a success toast.
 * Tapping anywhere else on the cell opens the product detail screen.
 */
package com.pritavel.shop.activities.shopping.minato;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritavel.pet.model.shop.MYSaleItemInfo;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.search.viewholder.SaleItemImgLableView;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.descriptions.MinatoApi;
import com.pritavel.shop.api.dto.minato.MinatoAddCartDTO;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.router.ActivityNavigator;
import com.pritavel.shop.basemodule.viewholder.BaseViewHolder;

import app.device.DateUtils;
import app.device.DeviceUtils;

public class MinatoItemHolder extends BaseViewHolder implements View.OnClickListener {
    private final SaleItemImgLableView imageLabel;
    private final TextView nameView;
    private final TextView priceView;
    private final View cartView;
    /**
     * The item from the last bind; the click handler reads it.
     */
    private MYSaleItemInfo saleItem;

    MinatoItemHolder(ViewGroup parent) {
        super(parent);
        imageLabel = findView(R.id.imglable);
        nameView = findView(R.id.name);
        priceView = findView(R.id.sale_price);
        cartView = findView(R.id.cart);
        itemView.setOnClickListener(this);
        cartView.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_minato_list;
    }

    public void bind(MYSaleItemInfo saleItem) {
        this.saleItem = saleItem;
        // A null item leaves the views showing whatever they were bound to before, while clicks
        // are ignored.
        if (saleItem == null) {
            return;
        }
        imageLabel.setData(saleItem);
        nameView.setText(saleItem.name);
        priceView.setText("¥" + DateUtils.formatFloat(saleItem.sale_price));
        // The cart button is shown only when status is non-zero.
        setViewVisible(cartView, saleItem.status != 0);
    }

    @Override
    public void onClick(View view) {
        if (saleItem == null) {
            return;
        }
        if (view == cartView) {
            // The dialog is only shown when the context is a BaseActivity; onRequestFinish
            // dismisses it under the same check.
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).showLoadingDialog();
            }
            MinatoApi.cartMinatoAdd(saleItem.is_spu, saleItem.sku_id, saleItem.sale_item_id, new ApiBaseDelegate<MinatoAddCartDTO>() {
                @Override
                public void onRequestFinish() {
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).dismissLoadingDialog();
                    }
                }

                @Override
                public void onRequestSuccess(MinatoAddCartDTO dtoWrapper) {
                    // Requires a FragmentActivity context and a non-null content in the response.
                    // The header's observer picks this value up and updates its prices.
                    ViewModelProviders.of((FragmentActivity) context)
                            .get(AmountShareModel.class)
                            .setValue(dtoWrapper.content.total_price);
                    DeviceUtils.showToast("加车成功");
                }
            });
        }
        // Checked separately from the cart branch, so a cart tap never also opens the detail
        // screen.
        if (view == itemView) {
            ActivityNavigator.openProductDetail(context, saleItem.sale_item_id, saleItem.sku_id);
        }
    }
}
