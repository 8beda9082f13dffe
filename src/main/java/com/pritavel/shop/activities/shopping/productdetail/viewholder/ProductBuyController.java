/*
 * Drives a product page's buy actions for one activity, which must be a BaseActivity: cart add or
 * replace, seckill checkout, the style picker and subscribing. Each network action shows the
 * loading dialog before its request and dismisses it in the delegate's onRequestFinish. Cart and
 * seckill actions also disable the buy button for that span, so setBuyButton must be called before
 * them. A successful cart add raises the app-wide cart count by the quantity. Listeners hear of a
 * change only when the subscribe error dialog is confirmed.
 */
package com.pritavel.shop.activities.shopping.productdetail.viewholder;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.shop.MYSaleItemInfo;
import com.pritavel.pet.model.shoppcart.CheckOutType;
import com.pritavel.pet.model.shoppcart.OrderCheckoutInfoContent;
import com.pritavel.pet.model.shoppcart.SecKillCheckoutParam;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.common.activity.HomeActivity;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.descriptions.ProductApi;
import com.pritavel.shop.api.descriptions.ShoppingApi;
import com.pritavel.shop.api.dto.productdetail.SubscribeDesDTO;
import com.pritavel.shop.api.dto.shoppcart.OrderCheckoutInfo;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.dialog.OptionDialog;
import com.pritavel.shop.basemodule.router.ActivityNavigator;
import com.pritavel.shop.productstyle.dialog.ProductSpuDialog;
import com.pritavel.shop.productstyle.dialog.ProductStyleDialog;

import java.util.ArrayList;
import java.util.HashMap;

import app.device.DeviceUtils;

public class ProductBuyController {
    private Activity           activity;
    private View               buyButton;
    /**
     * Notified when the subscribe error dialog's OK button is pressed; duplicates are kept and
     * each entry is notified.
     */
    private ArrayList<CartChangeListener> listeners = new ArrayList<>();

    public ProductBuyController(Activity activity) {
        this.activity = activity;
    }

    public final void addToCart(String saleItemId, String isReplace, String skuId, final int quantity) {
        // An empty sale item id or replace flag, or a zero quantity, makes the call do nothing,
        // with no dialog or button change. A negative quantity still goes through.
        if (!TextUtils.isEmpty(saleItemId) && !TextUtils.isEmpty(isReplace) && quantity != 0) {
            ((BaseActivity) activity).showLoadingDialog();
            // Stays disabled until AddCartDelegate.onRequestFinish re-enables it, so the button
            // cannot start a second request meanwhile.
            buyButton.setClickable(false);
            ProductApi.requestAddCart(saleItemId, isReplace, skuId, quantity, new AddCartDelegate(saleItemId,
                                                                                                  isReplace,
                                                                                                  skuId,
                                                                                                  quantity));
        }
    }

    public void addListener(CartChangeListener listener){
        listeners.add(listener);
    }

    /**
     * Same guard and button handling as addToCart, but sends the replace-add request; the reply
     * goes to the same AddCartDelegate.
     */
    public final void replaceAddToCart(final String saleItemId, final String isReplace, String skuId, int quantity) {
        if (!TextUtils.isEmpty(saleItemId) && !TextUtils.isEmpty(isReplace) && quantity != 0) {
            ((BaseActivity) activity).showLoadingDialog();
            buyButton.setClickable(false);
            ProductApi.requestReplaceAddCart(saleItemId,
                                             isReplace,
                                             skuId, quantity,
                                             new AddCartDelegate(saleItemId,
                                                                 isReplace,
                                                                 skuId,
                                                                 quantity));
        }
    }

    /**
     * There is no input guard here: saleItemInfo must be non-null, and the loading dialog and
     * disabled button last until this delegate finishes.
     */
    public void seckillCheckout(final MYSaleItemInfo saleItemInfo, String sku, int quantity) {
        ((BaseActivity) activity).showLoadingDialog();
        buyButton.setClickable(false);
        final SecKillCheckoutParam param = new SecKillCheckoutParam();
        // The seckill id is converted to text by string concatenation.
        param.seckill_id = saleItemInfo.getSeckillId() + "";
        param.qty = quantity;
        param.is_spu = saleItemInfo.is_spu;
        param.sale_item_id = saleItemInfo.sale_item_id;
        param.sku = sku;
        ShoppingApi.requestSecKillCheckOut(param, new ApiBaseDelegate() {
            @Override
            protected boolean needShowError() {
                // Returns false; the error feedback in this delegate is the alert dialog built in
                // onRequestError.
                return false;
            }

            @Override
            public void onRequestSuccess(Object responses) {
                OrderCheckoutInfo checkoutInfo = (OrderCheckoutInfo) responses;
                OrderCheckoutInfoContent infoContent = checkoutInfo.content;
                if (infoContent != null) {
                    // The request parameters ride along on the checkout content for the checkout
                    // screen; a null content opens nothing.
                    infoContent.seckillParam = param;
                    ActivityNavigator.openCheckOut(activity, infoContent, CheckOutType.seckill);
                }
            }

            @Override
            public void onRequestError(BaseDTO baseDTO) {
                // A dialog appears only when the error carries non-empty alert text, with a single
                // OK button that just closes it.
                if (baseDTO != null && !TextUtils.isEmpty(baseDTO.alert)) {
                    final OptionDialog dialog = new OptionDialog(activity, baseDTO.alert);
                    dialog.hideNegativeButton();
                    dialog.setPositiveButtonRes(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }

            @Override
            public void onRequestFinish() {
                ((BaseActivity) activity).dismissLoadingDialog();
                // Runs after success or error, undoing the dialog and button state set before the
                // request.
                buyButton.setClickable(true);
            }
        });
    }

    public void setBuyButton(View buyButton) {
        this.buyButton = buyButton;
    }

    public final void buy(MYSaleItemInfo info) {
        // An is_spu of 1 opens the SPU picker with only the sale item id. Any other value opens
        // the SKU picker with the item's sku id and replace flag.
        if (info.is_spu == 1) {
            new ProductSpuDialog(activity).showForSpu(info.sale_item_id, (BaseActivity) activity);
        } else {
            new ProductStyleDialog(activity).showForSku(info.sale_item_id,
                                                        info.sku_id,
                                                        info.is_replace,
                                                        (BaseActivity) activity);
        }
    }

    /**
     * Unlike the cart calls, this leaves the buy button alone and only shows the loading dialog.
     */
    public void subscribe(final String saleItemId, String contentId) {
        ((BaseActivity) activity).showLoadingDialog();
        ProductApi.requestSubscribe(saleItemId, contentId, new ApiBaseDelegate() {
            @Override
            protected boolean needShowDialog(int dtoCode) {
                // Returns true only for code 730.
                return dtoCode == 730;
            }

            @Override
            public void onRequestSuccess(Object response) {
                SubscribeDesDTO subscribeDesDTO = (SubscribeDesDTO) response;
                SubscribeDesDTO.SubscribeDes subscribeDes = subscribeDesDTO.content;
                if (subscribeDes != null) {
                    // A reply without content shows no toast.
                    DeviceUtils.showToast(subscribeDes.sub_desc);
                }
            }

            @Override
            public void onRequestErrorEx(BaseDTO baseDTO) {
                // baseDTO must be non-null here, since its alert text becomes the dialog message.
                final OptionDialog dialog = new OptionDialog(activity, R.string.alert_title);
                dialog.setMessage(baseDTO.alert);
                dialog.setPositiveButtonRes(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialog.dismiss();

                        // After closing, each registered listener gets onCartChanged in the order
                        // added.
                        if(!DeviceUtils.isListEmpty(listeners)){
                            for (CartChangeListener listener : listeners){
                                listener.onCartChanged();
                            }
                        }
                    }
                });
                dialog.hideNegativeButton();
                dialog.show();
            }

            @Override
            public void onRequestFinish() {
                ((BaseActivity) activity).dismissLoadingDialog();
            }
        });
    }

    /**
     * Shared reply handler for both cart requests, holding the request's item, replace flag, sku
     * and quantity.
     */
    private class AddCartDelegate extends ApiBaseDelegate {
        private String saleItemId;
        private String isReplace;
        private String skuId;
        private int    quantity;

        AddCartDelegate(String saleItemId, String isReplace, String skuId, int quantity) {
            this.saleItemId = saleItemId;
            this.isReplace = isReplace;
            this.skuId = skuId;
            this.quantity = quantity;
        }

        @Override
        public void onRequestSuccess(Object response) {
            BaseDTO addCartDTO = (BaseDTO) response;
            // Only code 200 counts as success; any other code shows a failure toast and leaves the
            // cart count unchanged.
            if (addCartDTO.code == 200) {
                DeviceUtils.showToast("加车成功");
                final String productId = saleItemId;
                // Replaced items are reported with sku "0"
                final String sku = "1".equals(isReplace) ? "0" : skuId;
                HashMap<String, String> eventbuy_tocart = new HashMap<String, String>();
                eventbuy_tocart.put("SaleItemId", productId);
                eventbuy_tocart.put("SkuId", sku);
                // The new count is the current one plus the quantity sent: 3 in the cart plus 2
                // added broadcasts 5.
                int num = HomeActivity.getCartCount();
                num += quantity;
                HomeActivity.broadcastCartCount(num);
            } else {
                DeviceUtils.showToast("加车失败");
            }
        }

        @Override
        public void onRequestFinish() {
            ((BaseActivity) activity).dismissLoadingDialog();
            // Runs for both outcomes, re-enabling the button disabled before the request.
            buyButton.setClickable(true);
        }
    }

    /**
     * Fired from the subscribe error dialog's OK button.
     */
    public interface CartChangeListener {
        void onCartChanged();
    }
}
