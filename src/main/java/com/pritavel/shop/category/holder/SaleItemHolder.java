/*
 * Renders one sale item row with its image and labels, name, promotion marks, up to four label
 * icons, price, and a buy button. The button's look and visibility depend on the item's state and
 * on whether the current user passed authentication. The constructor inflates the row and wires up
 * a ProductBuyController, tied to the buy button and the adapter's cart callback, and an
 * AuthGuard. bind fills the views from an MYSaleItemInfo, and onClick routes taps on the row, the
 * buy button or the real-price link.
 */
package com.pritavel.shop.category.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.pet.model.MYImage;
import com.pritavel.pet.model.shop.MYSaleItemInfo;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.productdetail.viewholder.AuthGuard;
import com.pritavel.shop.activities.shopping.productdetail.viewholder.ProductBuyController;
import com.pritavel.shop.activities.shopping.search.viewholder.SaleItemImgLableView;
import com.pritavel.shop.api.descriptions.CurrentUserApi;
import com.pritavel.shop.basemodule.router.ActivityNavigator;
import com.pritavel.shop.home.adapter.SaleItemIconAdapter;
import com.pritavel.shop.activities.shopping.search.saleitem.PriceBinder;

import java.util.ArrayList;

import app.imageloader.ImageLoader;

public class SaleItemHolder implements OnClickListener {
    private View view;
    private Context context;
    private SaleItemImgLableView imageLabelView;
    private TextView nameView;
    private ViewGroup markLayout;
    private TextView realPriceView;
    private TextView buyView;
    private PriceBinder priceHolder;
    private SimpleDraweeView label1View;
    private SimpleDraweeView label2View;
    private SimpleDraweeView label3View;
    private SimpleDraweeView label4View;

    /**
     * Item from the latest bind; onClick reads it, so taps before any bind, or after binding null,
     * do nothing.
     */
    private MYSaleItemInfo saleItem;
    private SaleItemIconAdapter activeMarkHolder;
    private AuthGuard realPriceDialog;
    private ProductBuyController buyHandler;

    public SaleItemHolder(final ViewGroup parent,
                          ProductBuyController.CartChangeListener callback) {
        context = parent.getContext();
        view = LayoutInflater.from(context).inflate(R.layout.item_saleitem,
                parent, false);
        imageLabelView = (SaleItemImgLableView) view.findViewById(R.id.imglable);
        nameView = (TextView) view.findViewById(R.id.name);
        markLayout = (ViewGroup) view.findViewById(R.id.active_mark_layout);
        View priceLayout = view.findViewById(R.id.saleitem_price_layout);
        priceHolder = new PriceBinder(priceLayout);
        realPriceView = (TextView) view.findViewById(R.id.look_real_price);
        buyView = (TextView) view.findViewById(R.id.go);

        activeMarkHolder = new SaleItemIconAdapter(context,
                markLayout);

        label1View = (SimpleDraweeView) view.findViewById(R.id.item_label1);
        label2View = (SimpleDraweeView) view.findViewById(R.id.item_label2);
        label3View = (SimpleDraweeView) view.findViewById(R.id.item_label3);
        label4View = (SimpleDraweeView) view.findViewById(R.id.item_label4);

        view.setOnClickListener(this);
        realPriceView.setOnClickListener(this);
        buyView.setOnClickListener(this);
        // These casts throw ClassCastException unless the parent's context is an Activity.
        realPriceDialog = new AuthGuard((Activity) context);
        buyHandler = new ProductBuyController((Activity) context);
        buyHandler.setBuyButton(buyView);
        buyHandler.addListener(callback);
    }

    public final View getView() {
        return view;
    }

    public void bind(MYSaleItemInfo saleItemInfo) {
        this.saleItem = saleItemInfo;
        if (this.saleItem != null) {
            imageLabelView.setData(this.saleItem);
            nameView.setText(this.saleItem.getName());
            activeMarkHolder.setItems(saleItemInfo.getMarkIconList());

            ArrayList<MYImage> laberUrlList = saleItemInfo.getLabels();
            // All four labels are hidden first so a recycled row never keeps labels from its
            // previous item; then one is shown per available URL. For example, three labels show
            // label1 to label3 and leave label4 hidden, and any label beyond the fourth is
            // ignored.
            label1View.setVisibility(View.GONE);
            label2View.setVisibility(View.GONE);
            label3View.setVisibility(View.GONE);
            label4View.setVisibility(View.GONE);

            if (laberUrlList != null) {
                int count = laberUrlList.size();
                if (count > 0) {
                    ImageLoader.showImage(laberUrlList.get(0).getUrl(),
                            label1View);
                    label1View.setVisibility(View.VISIBLE);
                }
                if (count > 1) {
                    ImageLoader.showImage(laberUrlList.get(1).getUrl(),
                            label2View);
                    label2View.setVisibility(View.VISIBLE);
                }
                if (count > 2) {
                    ImageLoader.showImage(laberUrlList.get(2).getUrl(),
                            label3View);
                    label3View.setVisibility(View.VISIBLE);
                }
                if (count > 3) {
                    ImageLoader.showImage(laberUrlList.get(3).getUrl(),
                            label4View);
                    label4View.setVisibility(View.VISIBLE);
                }
            }

            priceHolder.bind(this.saleItem);
            // status 0 offers an arrival notice instead of the cart
            boolean soldOut = (this.saleItem.status == 0);

            // Seckill items get the outlined go-immediately text whatever their status. In-stock
            // items get a bare cart icon, and sold-out items get the grey arrival-notice text.
            if (this.saleItem.is_seckill == 1) {
                buyView.setText(R.string.go_immediately);
                buyView.setTextColor(ContextCompat.getColor(context, R.color.app_color));
                buyView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                buyView.setBackgroundResource(R.drawable.bg_appcolor_border_round_corner);
            } else if (!soldOut) {
                buyView.setText("");
                buyView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_saleitem_cart, 0);
                buyView.setBackgroundResource(0);
            } else {
                buyView.setText(R.string.arrival_notice);
                buyView.setTextColor(ContextCompat.getColor(context, R.color.color_9));
                buyView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                buyView.setBackgroundResource(R.drawable.bg_gray_border_round_corner);
            }

            boolean showNotice = CurrentUserApi.isAuthPassed()
                    && (soldOut && saleItem.is_seckill == 0);

            // Visibility is decided apart from the look above. When authentication has passed,
            // in-stock items show the button, sold-out non-seckill items show the notice, and
            // sold-out seckill items hide it even though its text was set. Without authentication
            // the button is always hidden.
            boolean showCart = CurrentUserApi.isAuthPassed() && !soldOut;
            buyView.setVisibility(showCart || showNotice ? View.VISIBLE
                    : View.GONE);

            // The real-price link is the counterpart: it is shown exactly when authentication has
            // not passed.
            boolean showLook = !CurrentUserApi.isAuthPassed();
            realPriceView.setVisibility(showLook ? View.VISIBLE
                    : View.GONE);
            view.setVisibility(View.VISIBLE);
        } else {
            // A null item hides the whole row.
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (saleItem == null)
            return;
        if (v == view) {
            // A tap anywhere else on the row opens the product detail for this item and SKU.
            ActivityNavigator.openProductDetail(context, saleItem.sale_item_id, saleItem.sku_id);
        } else if (v == buyView) {
            // The action follows the status alone. Status 0 subscribes with the item and SKU ids;
            // any other status, including seckill, goes to the buy controller.
            boolean soldOut = (saleItem.status == 0);
            if (soldOut) {
                buyHandler.subscribe(saleItem.sale_item_id, saleItem.sku_id);
            } else {
                buyHandler.buy(saleItem);
            }
        } else if (v == realPriceView) {
            realPriceDialog.showPetPriceInfo();
        }
    }
}
