/*
 * Coupon picker for checkout. It receives the price, checkout type and seckill parameters, loads
 * usable coupons into a list, and lets the user check coupons within value limits. The OK button
 * sends the selected codes to the server for a check, while submitCheckout runs the order checkout
 * with a code list the caller gives. The adapter's selectedCoupons is the single selection state:
 * holders read it when binding, and getSelectedCouponCodes reads it when sending. The loading
 * view's refresh event calls onEventErrorRefresh, which repeats the list request.
 */
package com.pritavel.shop.activities.shopping.shoppcart.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pritavel.pet.model.shoppcart.CheckOutType;
import com.pritavel.pet.model.shoppcart.MYCheckoutCouPonInfo;
import com.pritavel.pet.model.shoppcart.SecKillCheckoutParam;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshListView;
import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.ShoppingApi;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.adapter.DataListAdapter;
import com.pritavel.shop.cart.balance.CouponDescriptionDialog;
import com.pritavel.shop.cart.ui.CouponItemHolder;
import com.pritavel.shop.modules.widget.CommonHeader;
import com.pritavel.shop.modules.widget.PageLoadingView;
import app.device.DeviceUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class UseCouponActivity extends BaseActivity {

    private PullToRefreshListView listView;
    PageLoadingView loadingView;
    CouponAdapter adapter;
    Button okButton;
    /**
     * The total the selected coupons may reach. It is 0 when the price extra is missing, so any
     * coupon with a positive value is refused.
     */
    private float price = 0.0f;
    private CheckOutType checkOutType;
    private SecKillCheckoutParam secKillParam;
    String description;

    /**
     * Shows the loading dialog and sends the checkout type, seckill parameters and selected codes.
     * UseCouponDelegate handles the reply.
     */
    static void checkCoupon(UseCouponActivity activity) {

        activity.showLoadingDialogWithMessage(null, false);
        ShoppingApi.requestCheckuseCoupon(activity.checkOutType, activity.secKillParam, activity.getSelectedCouponCodes(),
                new UseCouponDelegate(activity));
    }

    /**
     * Unlike checkCoupon, takes its code list from the caller. It passes that list, with ex, to
     * UseCouponResultDelegate for the reply.
     */
    static void submitCheckout(UseCouponActivity activity, Float ex, ArrayList<String> codes) {
        activity.showLoadingDialogWithMessage(null, false);
        ShoppingApi.orderCheckout(activity.checkOutType, activity.secKillParam, codes, new UseCouponResultDelegate(activity, codes, ex));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usecoupon);
        loadingView = (PageLoadingView) findViewById(R.id.page_view);
        listView = ((PullToRefreshListView) findViewById(R.id.list));

        price = getIntent().getFloatExtra("price", 0.0f);
        secKillParam = (SecKillCheckoutParam) getIntent().getSerializableExtra("secKillCheckoutParam");
        checkOutType = (CheckOutType) getIntent().getSerializableExtra("CheckOutType");
        if (checkOutType == null) {
            checkOutType = CheckOutType.normal;
        }
        setupHeader();
        okButton = (Button) findViewById(R.id.ok);
        okButton.setVisibility(View.GONE);
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // At least one coupon must be selected before the server check runs.
                if (adapter.selectedCoupons == null
                        || adapter.selectedCoupons.isEmpty()) {
                    DeviceUtils.showToast("还没有选择代金券!");
                    return;
                }
                checkCoupon(UseCouponActivity.this);

            }
        });
        listView.setPtrEnabled(false);
        loadingView.setContentView(listView);
        loadingView.subscribeRefreshEvent(this);

        adapter = new CouponAdapter(this);
        // 清空之前选择的代金券
        adapter.selectedCoupons.clear();
        listView.setAdapter(adapter);
        // The loading state is shown before the request; CouponListDelegate receives the reply.
        loadingView.showLoading();

        ShoppingApi.getUseablecoupons(checkOutType, secKillParam,
                new CouponListDelegate(this));
    }

    public void onEventErrorRefresh() {
        ShoppingApi
                .getUseablecoupons(checkOutType, secKillParam,
                        new CouponListDelegate(this));
    }

    /**
     * Builds a new list of codes in selection order. It is empty when nothing is selected.
     */
    final ArrayList<String> getSelectedCouponCodes() {
        ArrayList<String> coupons = new ArrayList<>();
        for (MYCheckoutCouPonInfo cup : adapter.selectedCoupons) {
            coupons.add(cup.code);
        }
        return coupons;
    }

    class CouponAdapter extends DataListAdapter implements
            CouponItemHolder.OnCouponCheckedListener {
        /**
         * Selection state, changed only in onCouponChecked and passed to each holder when its row
         * is bound.
         */
        public ArrayList<MYCheckoutCouPonInfo> selectedCoupons = new ArrayList<MYCheckoutCouPonInfo>();

        private Context context;

        public CouponAdapter(Context context) {
            this.context = context;
        }

        /**
         * A normal coupon (is_unbridled 0) replaces the whole selection when its value does not
         * exceed price; for example, with price 30, a coupon of 30 is taken and one of 31 is
         * refused with a toast. Any other coupon first causes all normal coupons to be dropped. It
         * is then added only if the remaining coupons plus itself stay within price; for example,
         * with price 50 and 20 plus 20 selected, adding 15 gives ex 55, so a toast is shown and
         * nothing is added. The normal coupons stay dropped even when the new one is refused.
         */
        @Override
        public void onCouponChecked(final MYCheckoutCouPonInfo coupon,
                                    boolean checked) {
            if (checked) {
                //如果是普通代金券,需要和需要支付的价格进行比较,不足的时候需要提示
                if (coupon.is_unbridled == 0) {
                    //加入之后已经可以抵消金额,就不能添加了(非通用)
                    if (!(price - coupon.value_price >= 0)) {
                        DeviceUtils.showToast("代金券已经够用了");
                    } else {
                        selectedCoupons.clear();
                        selectedCoupons.add(coupon);
                    }
                } else {
                    //只能添加一张非通用代金券,将以前的代金券给踢出去
                    Iterator<MYCheckoutCouPonInfo> iterator = selectedCoupons.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().is_unbridled == 0) {
                            iterator.remove();
                        }
                    }

                    float ex = 0;
                    //代金券已经有抵消的了,就不能添加了(通用)
                    if (!selectedCoupons.isEmpty()) {
                        for (MYCheckoutCouPonInfo couPon : selectedCoupons) {
                            ex = ex + couPon.value_price;
                        }
                    }
                    ex += coupon.value_price;


                    if (!(price - ex >= 0)) {
                        DeviceUtils.showToast("代金券已经够用了");
                    } else {
                        selectedCoupons.add(coupon);
                    }
                }
                // Redraws the rows so each holder binds against the changed selection.
                notifyDataSetChanged();
            } else {
                // Unchecking only removes the coupon; this branch triggers no refresh.
                selectedCoupons.remove(coupon);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A holder is created and wired to this adapter once per new row view and stored as
            // its tag; every call then rebinds it to the item and the selection.
            if (convertView == null) {
                CouponItemHolder holder = new CouponItemHolder(context);
                holder.setSelectListener(this);
                convertView = holder.getView();
                convertView.setTag(holder);
            }
            CouponItemHolder holder = (CouponItemHolder) convertView.getTag();
            holder.bind((MYCheckoutCouPonInfo) getItem(position),
                    selectedCoupons);
            return convertView;
        }
    }

    @Override
    public void setupHeader() {
        super.setupHeader();
        // The right button opens a description dialog showing the description field, but it starts
        // hidden.
        if (commonHeader != null) {
            commonHeader.getTitleTextView().setText(
                    getString(R.string.use_coupon));
            commonHeader.getRightButton().setText(
                    R.string.use_coupon_description);
            commonHeader.getRightButton().setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CouponDescriptionDialog dialog = new CouponDescriptionDialog(
                                    UseCouponActivity.this);
                            dialog.setDescriptionWithTitleRes(description,
                                    R.string.use_coupon_description_title);
                            dialog.show();
                        }
                    });
            commonHeader.getRightButton().setVisibility(View.GONE);
        }
    }

}
