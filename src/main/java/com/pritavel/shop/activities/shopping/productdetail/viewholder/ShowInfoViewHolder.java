/*
 * Binds the top section of a product detail screen: an image banner, a name line with a
 * highlighted source prefix, extra and description text, up to four label images, and a score
 * flag. It then shows either a seckill price panel with a countdown, or the regular price layout
 * with an optional seckill start notice. The holder listens to the countdown timer and forwards
 * onFinish3 to the TickListener given through setCountDownListener. Clicks on the price views go
 * through an AuthGuard, and a click on the score coupon opens score exchange for the bound
 * product.
 */
package com.pritavel.shop.activities.shopping.productdetail.viewholder;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.pet.model.MYBannerData;
import com.pritavel.pet.model.MYImage;
import com.pritavel.pet.model.shop.MYSaleItemInfo;
import com.pritavel.pet.model.shop.MYSecKillInfo;
import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.CurrentUserApi;
import com.pritavel.shop.api.dto.productdetail.ProductDetailDTO;
import com.pritavel.shop.basemodule.router.ActivityNavigator;
import com.pritavel.shop.basemodule.uiwidget.SecKillTimerView;
import com.pritavel.shop.basemodule.uiwidget.banner.CommonBannerView;
import com.pritavel.shop.activities.shopping.search.saleitem.PriceBinder;
import com.pritavel.shop.modules.utils.ScreenUtils;
import com.pritavel.shop.modules.widget.DeleteLineTextView;
import app.device.DateUtils;
import app.imageloader.ImageLoader;
import lib.base.common.util.StringUtils;

import java.util.ArrayList;

public class ShowInfoViewHolder implements SecKillTimerView.SecKillListener, View.OnClickListener {

    private View rootView;
    private TextView nameText;
    private TextView addText;
    private TextView descText;
    private CommonBannerView banner;
    private TextView scoreFlag;
    private SimpleDraweeView label1;
    private SimpleDraweeView label2;
    private SimpleDraweeView label3;
    private SimpleDraweeView label4;
    private ProductDetailDTO.ProductDetail product;
    private ConstraintLayout seckillContainer;
    private TextView realPrice;
    private DeleteLineTextView deleteLinePrice;
    private SecKillTimerView countdownView;
    /**
     * Set from outside through setCountDownListener and may be null, in which case finishing the
     * countdown does nothing here.
     */
    private SecKillTimerView.TickListener listener;
    private PriceBinder priceBinder;
    private View salePriceLayout;
    private TextView lookRealPrice;
    private TextView seckillWish;
    private TextView scoreCoupon;
    private Context context;
    /**
     * Built from the root's context, which the constructor casts to Activity, so a non-Activity
     * context throws ClassCastException.
     */
    private AuthGuard priceDialog;

    public ShowInfoViewHolder(ViewGroup root) {
        context = root.getContext();
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_product_show_info, root, false);
        banner = (CommonBannerView) rootView.findViewById(R.id.banner);
        scoreFlag = (TextView) rootView.findViewById(R.id.scoreflag);
        nameText = (TextView) rootView.findViewById(R.id.name);
        addText = (TextView) rootView.findViewById(R.id.add);
        descText = (TextView) rootView.findViewById(R.id.desc);
        label1 = (SimpleDraweeView) rootView.findViewById(R.id.item_label1);
        label2 = (SimpleDraweeView) rootView.findViewById(R.id.item_label2);
        label3 = (SimpleDraweeView) rootView.findViewById(R.id.item_label3);
        label4 = (SimpleDraweeView) rootView.findViewById(R.id.item_label4);
        seckillContainer = (ConstraintLayout) rootView.findViewById(R.id.seckillContainer);
        realPrice = (TextView) rootView.findViewById(R.id.real_price);
        deleteLinePrice = (DeleteLineTextView) rootView.findViewById(R.id.delete_line_price);
        countdownView = (SecKillTimerView) rootView.findViewById(R.id.countdownContainer);
        lookRealPrice = (TextView) rootView.findViewById(R.id.look_real_price);
        salePriceLayout = rootView.findViewById(R.id.saleitem_price_layout);
        priceBinder = new PriceBinder(salePriceLayout);
        scoreCoupon = (TextView) rootView.findViewById(R.id.scorecoupon);
        scoreCoupon.setOnClickListener(this);
        seckillWish = (TextView) rootView.findViewById(R.id.seckill_wish);
        countdownView.setOnCountDownListener(this);
        realPrice.setOnClickListener(this);
        lookRealPrice.setOnClickListener(this);
        priceDialog = new AuthGuard((Activity) context);
    }

    /**
     * Starting the countdown triggers nothing in this holder.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onFinish3() {
        // Copied to a local so that the null check and the call use the same reference.
        SecKillTimerView.TickListener listener = this.listener;
        if (listener != null) {
            listener.onTick3();
        }
    }

    public boolean isEmpty() {
        return product == null;
    }

    public View getRootView() {
        return this.rootView;
    }

    /**
     * Returns early on a null product or a null sale_item_info, leaving the views and the product
     * they show as they were after the previous bind.
     */
    public void bindProduct(ProductDetailDTO.ProductDetail product) {
        if (product == null) {
            return;
        }
        MYSaleItemInfo info = product.sale_item_info;
        if (info == null) {
            return;
        }
        this.product = product;
        ArrayList<MYBannerData> banners = new ArrayList<>();
        // Each show image url becomes one banner entry; getShowImage() is read on every iteration
        // and must not return null.
        for (int i = 0; i < info.getShowImage().size(); i++) {
            MYBannerData data = new MYBannerData();
            data.image_url = info.getShowImage().get(i);
            banners.add(data);
        }
        if (banners.isEmpty()) {
            this.banner.setVisibility(View.GONE);
        } else {
            this.banner.setItemSize(1, 1);
            this.banner.updateBanners(banners);
            this.banner.setVisibility(View.VISIBLE);
        }
        StringBuilder builder = new StringBuilder();
        // Marks where the padded source text ends in builder, so the spans below cover exactly
        // that prefix; it stays 0 when there is no source.
        int sourceEndIndex = 0;
        if (!TextUtils.isEmpty(info.source_desc)) {
            String source = StringUtils.appendToString(StringUtils.newBuilder(" "), info.source_desc, " ");
            sourceEndIndex = source.length();
            builder.append(source);
        }
        if (!TextUtils.isEmpty(info.name)) {
            if (TextUtils.isEmpty(builder)) {
                builder.trimToSize();
            } else {
                // The separating space sits at index sourceEndIndex, just outside the highlighted
                // range.
                builder.append(" ");
            }
            builder.append(info.name);
            // highlight the source prefix in front of the name
            SpannableString ss = new SpannableString(builder);
            // The spans are applied only when a name exists; a source with no name hides nameText
            // entirely.
            ss.setSpan(new BackgroundColorSpan(ScreenUtils.getColor(R.color.app_color)), 0, sourceEndIndex, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(ScreenUtils.getColor(R.color.white)), 0, sourceEndIndex, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameText.setText(ss);
            nameText.setVisibility(View.VISIBLE);
        } else {
            nameText.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(info.name_added)) {
            addText.setText(info.name_added);
            addText.setVisibility(View.VISIBLE);
        } else {
            addText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(info.desc_text)) {
            descText.setText(info.desc_text);
            descText.setVisibility(View.VISIBLE);
        } else {
            descText.setVisibility(View.GONE);
        }
        ArrayList<MYImage> labels = info.getLabels();
        // All four are hidden first so that a product with fewer labels does not leave earlier
        // labels showing. For example, two labels show label1 and label2, and any labels beyond
        // four are ignored.
        label1.setVisibility(View.GONE);
        label2.setVisibility(View.GONE);
        label3.setVisibility(View.GONE);
        label4.setVisibility(View.GONE);
        if (labels != null) {
            int size = labels.size();
            if (size > 0) {
                ImageLoader.showImage(labels.get(0).getUrl(), label1);
                label1.setVisibility(View.VISIBLE);
            }
            if (size > 1) {
                ImageLoader.showImage(labels.get(1).getUrl(), label2);
                label2.setVisibility(View.VISIBLE);
            }
            if (size > 2) {
                ImageLoader.showImage(labels.get(2).getUrl(), label3);
                label3.setVisibility(View.VISIBLE);
            }
            if (size > 3) {
                ImageLoader.showImage(labels.get(3).getUrl(), label4);
                label4.setVisibility(View.VISIBLE);
            }
        }
        // The seckill panel is used only when is_seckill is 1 and getSeckillStatus() returns 2;
        // every other combination takes the regular price branch.
        boolean isSeckill = false;
        if (info.is_seckill == 1) {
            isSeckill = info.getSeckillStatus() == 2;
        }
        boolean isAuthed = CurrentUserApi.isAuthPassed();
        if (isSeckill) {
            seckillContainer.setVisibility(View.VISIBLE);
            countdownView.setVisibility(View.VISIBLE);

            lookRealPrice.setVisibility(View.GONE);
            salePriceLayout.setVisibility(View.GONE);
            seckillWish.setVisibility(View.GONE);

            // Signed-in users see the formatted sale price, with the view disabled so it no longer
            // delivers clicks. Others see a prompt string, and the view stays enabled so onClick
            // can open the guard.
            if (isAuthed) {
                String realPriceStr = context.getString(R.string.price, DateUtils.formatFloat(info.sale_price));
                realPrice.setText(realPriceStr);
                realPrice.setEnabled(false);
            } else {
                realPrice.setText(R.string.look_10000pets_price);
                realPrice.setEnabled(true);
            }
            String deleteLinePriceStr = context.getString(R.string.price, DateUtils.formatFloat(info.market_price));
            if (!TextUtils.isEmpty(deleteLinePriceStr)) {
                deleteLinePrice.setText(deleteLinePriceStr);
                deleteLinePrice.setVisibility(View.VISIBLE);
            } else {
                deleteLinePrice.setVisibility(View.GONE);
            }

            MYSecKillInfo sku_sec_info = info.seckill_info;
            countdownView.setTitle(R.string.seckill_noend);
            long endTime = DateUtils.parseMillis(sku_sec_info.end_time);
            // Time left is end_time minus now. When that is zero or negative, it falls back to the
            // seckill info's seconds converted to milliseconds, so 90 seconds gives 90000.
            long left = endTime - System.currentTimeMillis();
            if (left <= 0) {
                left = sku_sec_info.seconds * 1000L;
            }
            countdownView.startTimer(left);

        } else {
            seckillContainer.setVisibility(View.GONE);
            countdownView.setVisibility(View.GONE);
            salePriceLayout.setVisibility(View.VISIBLE);
            // Made visible here, but the status check below decides its final visibility.
            seckillWish.setVisibility(View.VISIBLE);
            lookRealPrice.setVisibility(!isAuthed ? View.VISIBLE : View.GONE);
            priceBinder.bind(info);
            MYSecKillInfo sku_sec_info = info.seckill_info;
            int status = info.getSeckillStatus();
            // Builds the notice from fixed positions in start_time: characters 8–9 as the day plus
            // a day suffix, and the five characters ending three before the end. For a "yyyy-MM-dd
            // HH:mm:ss" string, that gives dd and HH:mm. A shorter string throws
            // StringIndexOutOfBoundsException.
            if (status == 1) {//提醒
                String date = sku_sec_info.start_time.substring(8, 10)
                        + "日";
                String time = sku_sec_info.start_time.substring(
                        sku_sec_info.start_time.length() - 8,
                        sku_sec_info.start_time.length() - 3);
                seckillWish.setText(context.getString(R.string.seckill_start_notice, StringUtils.concat(date, time)));
                seckillWish.setVisibility(View.VISIBLE);
            } else {
                seckillWish.setVisibility(View.GONE);
            }

        }

        String scoreflagStr = info.score_desc;
        if (!TextUtils.isEmpty(scoreflagStr)) {
            scoreFlag.setText(scoreflagStr);
            scoreFlag.setVisibility(View.VISIBLE);
        } else {
            scoreFlag.setVisibility(View.GONE);
        }
        // this.product was set to the method's product above, so this reads the current bind.
        boolean isShowCoupon = this.product.exchange_coupon == 1;
        scoreCoupon.setVisibility(isShowCoupon ? View.VISIBLE : View.GONE);
    }

    public void setCountDownListener(SecKillTimerView.TickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Both price views open the same guard; realPrice only delivers clicks while it is
        // enabled, which happens in the unauthenticated seckill case.
        if (v == lookRealPrice || v == realPrice) {
            priceDialog.proceedIfAuthorized();
        }
        if (v == scoreCoupon) {
            // Needs a bound product. The coupon view is made visible by bindProduct only when
            // exchange_coupon is 1.
            ActivityNavigator.openScoreExchange(this.context, this.product.sale_item_info.sale_item_id);
        }
    }
}
