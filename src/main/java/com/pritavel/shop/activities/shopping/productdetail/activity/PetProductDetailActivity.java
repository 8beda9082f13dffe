/*
 * Product detail screen that hosts a ProductShowFragment and drives the bottom action bar from the
 * data that fragment reports. onCreate wires the views and leaves the buy button disabled and the
 * collect, promote and replace views hidden. It then attaches the fragment with the sale item and
 * sku ids from the intent and registers itself as the fragment's host. showProductDetail reveals
 * those views and calls handleDataInternal, which stores the item, sku and seckill state and sets
 * the buy button's text and enabled state from the item status and the user's login and auth
 * state. The buy button goes through an AuthGuard to onAuthorized, which picks seckill checkout,
 * arrival subscription or the fragment's normal buy flow. Cart changes reported by the
 * ProductBuyController make the fragment reload.
 */
package com.pritavel.shop.activities.shopping.productdetail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pritavel.pet.model.shop.MYItemSkuInfo;
import com.pritavel.pet.model.shop.MYSaleItemInfo;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.common.activity.HomeActivity;
import com.pritavel.shop.activities.common.activity.HomeTab;
import com.pritavel.shop.activities.shopping.productdetail.fragment.ProductShowFragment;
import com.pritavel.shop.activities.shopping.productdetail.viewholder.AuthGuard;
import com.pritavel.shop.activities.shopping.productdetail.viewholder.MYCollectTextView;
import com.pritavel.shop.activities.shopping.productdetail.viewholder.ProductBuyController;
import com.pritavel.shop.activities.shopping.shoppcart.activity.CartActivity;
import com.pritavel.shop.activities.shopping.shoppcart.uiwidget.CartNumBroadcastTextView;
import com.pritavel.shop.api.descriptions.CurrentUserApi;
import com.pritavel.shop.api.dto.productdetail.ProductDetailDTO;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.activity.XiaonengMsgActivity;
import com.pritavel.shop.modules.supetsrouter.uinav.UINav;

import java.util.HashMap;
import java.util.Map;

public class PetProductDetailActivity extends BaseActivity implements View.OnClickListener, ProductShowFragment.ProductDetailHost,
        AuthGuard.AuthCallback,
        ProductBuyController.CartChangeListener {
    private ProductShowFragment productShowFragment;

    private TextView titleTextView;

    private TextView goButton;
    private TextView replaceButton;
    private TextView cartButton;

    /**
     * Built with this activity as its AuthCallback, so authorized buy clicks come back through
     * onAuthorized.
     */
    private AuthGuard purchaseHolder;
    /**
     * Owns the buy button for seckill checkout and subscription, and reports cart changes back
     * through onCartChanged.
     */
    private ProductBuyController actionHelper;

    private MYCollectTextView collectTextView;
    /**
     * Hidden until detail data arrives, then shown only for items flagged is_promote.
     */
    private View promoteButton;

    @Override
    public void showProductDetail(ProductDetailDTO.ProductDetail productDetail) {
        // The collect view stays hidden from onCreate until there is item data to bind to it.
        collectTextView.setVisibility(View.VISIBLE);
        collectTextView.setCollectData(productDetail.sale_item_info);

        if (productDetail.sale_item_info.is_promote) {
            promoteButton.setVisibility(View.VISIBLE);
        } else {
            promoteButton.setVisibility(View.GONE);
        }

        handleDataInternal(productDetail.sale_item_info, productDetail.selected_sku_info);
    }

    @Override
    public void onClick(View v) {
        // Clicks from views with other ids fall through and are ignored.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.collect:
                collectTextView.onClick(v);
                break;
            case R.id.customer: {
                // Takes the id from the launch intent, not from the saleItemId field that
                // handleDataInternal may have overwritten.
                String saleItemId = getIntent().getStringExtra("id");
                Intent intent = new Intent(PetProductDetailActivity.this, XiaonengMsgActivity.class);
                intent.putExtra("goodsId", saleItemId);
                UINav.pushStandard(PetProductDetailActivity.this, intent);
            }
            break;
            case R.id.product_go:
                // Does not buy directly: the guard decides, and authorized clicks continue in
                // onAuthorized.
                purchaseHolder.proceedIfAuthorized();
                break;
            case R.id.product_replace:
                // Starts the fragment's buy flow directly, without the auth guard that the main
                // button uses.
                productShowFragment.startBuy();
                break;
            case R.id.show_shopping_cart: {
                Intent intent = new Intent(PetProductDetailActivity.this, CartActivity.class);
                intent.putExtra("shopType", 0);
                UINav.pushStandard(PetProductDetailActivity.this, intent);
            }
            break;
        }
    }

    @Override
    protected boolean allowFastClick() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);

        this.titleTextView = (TextView) findViewById(R.id.title);
        titleTextView.setText(R.string.product_detail);

        //commonHeader
        View back = findViewById(R.id.back);
        collectTextView = (MYCollectTextView) findViewById(R.id.collect);
        collectTextView.setVisibility(View.GONE);
        promoteButton = findViewById(R.id.btn_promote);
        promoteButton.setOnClickListener(new PromoteButtonListener(this));
        promoteButton.setVisibility(View.GONE);

        TextView customerService = (TextView) findViewById(R.id.customer);

        goButton = (TextView) findViewById(R.id.product_go);
        // Disabled until handleDataInternal has the item status, so the button cannot act on
        // missing data.
        goButton.setEnabled(false);
        replaceButton = (TextView) findViewById(R.id.product_replace);
        replaceButton.setVisibility(View.GONE);
        cartButton = (TextView) findViewById(R.id.show_shopping_cart);
        CartNumBroadcastTextView left_msg_count = (CartNumBroadcastTextView) findViewById(R.id.tab_item_count);
        // The cart badge starts from HomeActivity's cached cart count.
        left_msg_count.setSwitchEnable(true);
        left_msg_count.setHomeTabType(HomeTab.Cart);
        left_msg_count.setMsgCount(HomeActivity.getCartCount());

        back.setOnClickListener(this);
        collectTextView.setOnClickListener(collectTextView);
        customerService.setOnClickListener(this);

        purchaseHolder = new AuthGuard(this, this);
        actionHelper = new ProductBuyController(this);
        actionHelper.setBuyButton(goButton);
        actionHelper.addListener(this);

        goButton.setOnClickListener(this);
        replaceButton.setOnClickListener(this);
        cartButton.setOnClickListener(this);

        // Initial ids from the intent. handleDataInternal later replaces both with the loaded
        // values.
        saleItemId = getIntent().getStringExtra("id");
        skuId = getIntent().getStringExtra("sku_id");

        if (productShowFragment == null) {
            productShowFragment = new ProductShowFragment();
            Bundle arguments = new Bundle();
            arguments.putString("sale_item_id", saleItemId);
            arguments.putString("sku_id", skuId);
            productShowFragment.setArguments(arguments);
        }
        // Set outside the null check so the fragment always reports back to this instance.
        productShowFragment.setDetailHost(this);

        getSupportFragmentManager().beginTransaction().replace(R.id.product_info_container, productShowFragment).commit();

        Map<String, Object> attributes = new HashMap<>();
        attributes.put("SaleItemId", saleItemId);
    }

    /**
     * Null until showProductDetail runs, and onAuthorized dereferences it, so data must load
     * before the buy path is used.
     */
    private MYSaleItemInfo saleItemInfo;
    String saleItemId;
    private String skuId;
    /**
     * True only for an item in seckill whose seckill_status is 2. Set in handleDataInternal.
     */
    private boolean isSeckill;

    private void handleDataInternal(MYSaleItemInfo saleItemInfo,
                                    MYItemSkuInfo selectedSkuInfo) {
        this.saleItemInfo = saleItemInfo;
        this.saleItemId = saleItemInfo.sale_item_id;
        // A missing selected sku is stored as "0".
        skuId = selectedSkuInfo != null ? selectedSkuInfo.sku_id : "0";

        boolean isnot_seckill = saleItemInfo.is_seckill == 1;
        int status = saleItemInfo.status;
        // Short-circuit evaluation means seckill_info is read only when is_seckill is 1.
        isSeckill = isnot_seckill && saleItemInfo.seckill_info.seckill_status == 2;
        boolean can_go_on_shelves = 1 == status;
        // Reset on every call, so statuses 2, 3 and any unknown value leave the button disabled
        // and only cases 0 and 1 enable it.
        goButton.setEnabled(false);
        switch (status) {
            case 0:
                // Status 0 example: not seckill with auth passed gives arrival_notice and an
                // enabled button. Not seckill without auth gives product_sale_out, disabled.
                // Seckill gives seckill_sale_out, disabled.
                goButton.setText(!isSeckill ? CurrentUserApi.isAuthPassed() ? R.string.arrival_notice : R.string.product_sale_out : R.string.seckill_sale_out);
                goButton.setEnabled(!isSeckill && CurrentUserApi.isAuthPassed());
                break;
            case 1:
                goButton.setText(R.string.add_to_shopping_cart);
                // Taken only when the user is logged in and getAuthenPassed() returns 2. A seckill
                // item then shows go_immediately instead of add_to_shopping_cart.
                if (CurrentUserApi.isLogin() &&
                        CurrentUserApi.getAuthenPassed() != 0 &&
                        CurrentUserApi.getAuthenPassed() == 2) {// 已登录 已认证
                    if (isSeckill)
                        goButton.setText(R.string.go_immediately);
                } else {
                    // Not logged in gives go_after_login. Logged in with getAuthenPassed() 0 gives
                    // go_after_authen. Any other value gives look_authen. The button stays enabled
                    // in each case.
                    goButton.setText(!CurrentUserApi.isLogin() ? R.string.go_after_login : CurrentUserApi.getAuthenPassed() == 0 ? R.string.go_after_authen : R.string.look_authen);
                }
                goButton.setEnabled(true);
                break;
            case 2:
                goButton.setText(R.string.lower_shelf);
                break;
            case 3:
                goButton.setText(R.string.has_go);
                break;
            default:
                goButton.setText(R.string.add_to_shopping_cart);
                break;
        }
        // The replace button shows only when status is 1, auth has passed, the item is not in
        // seckill and is_replace is 1.
        can_go_on_shelves = can_go_on_shelves && CurrentUserApi.isAuthPassed();
        replaceButton.setVisibility(can_go_on_shelves && !isSeckill && saleItemInfo.is_replace == 1 ? View.VISIBLE : View.GONE);
    }

    public void setTitleRes(int resource) {
        titleTextView.setText(resource);
    }

    @Override
    public void onAuthorized() {
        // Seckill checks out one unit. A sold-out item (status 0) subscribes to an arrival notice.
        // Any other status starts the fragment's buy flow.
        if (isSeckill) {
            actionHelper.seckillCheckout(saleItemInfo, skuId + "", 1);
        } else {
            if (saleItemInfo.status == 0) {
                actionHelper.subscribe(saleItemId, skuId);
            } else {
                productShowFragment.startBuy();
            }
        }
    }

    /**
     * Reloads the fragment's product details after a cart change made by the buy controller.
     */
    @Override
    public void onCartChanged() {
        productShowFragment.loadData();
    }
}
