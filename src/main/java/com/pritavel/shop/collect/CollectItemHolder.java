/*
 * Inflates and binds one row of the collected-items list. bind copies a sale item into the image,
 * name, mark icon and price views. The click handler sends taps on the image to the product page,
 * and taps on the collect marker start a confirm-then-delete flow. The bound item sits in a field
 * that both the click handler and the network callback read, so bind must run before clicks do
 * anything. After the server deletes the item, the registered callback is told to drop it from its
 * list.
 */
package com.pritavel.shop.collect;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.core.util.res.ResUtil;
import com.pritavel.pet.model.shop.MYSaleItemInfo;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.collect.activity.MYCollectListActivity;
import com.pritavel.shop.activities.shopping.search.viewholder.SaleItemImgLableView;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.descriptions.UserInfoApi;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.router.ActivityNavigator;
import com.pritavel.shop.home.adapter.SaleItemIconAdapter;
import com.pritavel.shop.activities.shopping.search.saleitem.PriceBinder;

public class CollectItemHolder implements View.OnClickListener {
    private View itemView;

    private Context context;
    private SaleItemImgLableView imageLabel;
    private TextView nameView;
    private PriceBinder priceHolder;
    private LinearLayout markLayout;
    private SaleItemIconAdapter markIconHolder;
    private View collectView;

    private MYSaleItemInfo saleItem;
    private CollectCallback callback;

    /**
     * Receives the item whose collection was removed on the server, so the owner can drop it from
     * its data.
     */
    public interface CollectCallback {
        void removeItem(MYSaleItemInfo item);
    }

    public CollectItemHolder(ViewGroup parent) {
        context = parent.getContext();
        // Inflated against the parent for layout params but not attached; the caller attaches the
        // view returned by getView.
        itemView = LayoutInflater.from(context).inflate(R.layout.item_saleitem_collect, parent, false);
        imageLabel = (SaleItemImgLableView) itemView.findViewById(R.id.imglable);
        nameView = (TextView) itemView.findViewById(R.id.name);
        markLayout = (LinearLayout) itemView.findViewById(R.id.active_mark_layout);
        View priceLayout = itemView.findViewById(R.id.price_layout);
        priceHolder = new PriceBinder(priceLayout);
        collectView = itemView.findViewById(R.id.collect);

        markIconHolder = new SaleItemIconAdapter(context, markLayout);
        imageLabel.setOnClickListener(this);
        collectView.setOnClickListener(this);
    }

    public final View getView() {
        return itemView;
    }

    /**
     * A null item is stored too, so onClick ignores later taps, while the views keep whatever the
     * previous bind showed.
     */
    public void bind(MYSaleItemInfo saleItemInfo) {
        saleItem = saleItemInfo;
        if (saleItem == null) {
            return;
        }
        imageLabel.setData(saleItem);
        nameView.setText(saleItem.getName());

        markIconHolder.setItems(saleItem.getMarkIconList());

        priceHolder.bind(saleItem);
        // The marker is always shown selected, since every row here is an item already collected.
        collectView.setSelected(true);
    }

    public void setCallback(CollectCallback back) {
        callback = back;
    }

    @Override
    public void onClick(View v) {
        // Ignores taps before bind or after bind(null).
        if (saleItem == null) {
            return;
        }
        if (v == imageLabel) {
            ActivityNavigator.openProductDetail(context, saleItem.sale_item_id, saleItem.sku_id);
        } else if (v == collectView) {
            // The context is cast to Activity, so the parent's context must be an Activity.
            DialogHelper.show((Activity) context,
                    ResUtil.getString(R.string.alert_title),
                    ResUtil.getString(R.string.my_collect_cancel_msg),
                    true, new DialogHelper.ConfirmListener() {
                        @Override
                        public void onConfirm(final DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The loading dialog is shown only for a BaseActivity context, and
                            // onRequestFinish checks the same type before dismissing it.
                            if (context instanceof BaseActivity) {
                                ((BaseActivity) context).showLoadingDialogWithMessage(null, true);
                            }
                            UserInfoApi.delectCollect(saleItem.sale_item_id, new ApiBaseDelegate() {

                                @Override
                                public void onRequestSuccess(Object t) {
                                    if (callback != null) {
                                        ((MYCollectListActivity.CollectListAdapter) callback).removeItem(saleItem);
                                    }
                                }

                                @Override
                                public void onRequestFinish() {
                                    if (context instanceof BaseActivity) {
                                        ((BaseActivity) context).dismissLoadingDialog();
                                    }
                                }

                            });
                        }

                        @Override
                        public void onCancel(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
    }
}
