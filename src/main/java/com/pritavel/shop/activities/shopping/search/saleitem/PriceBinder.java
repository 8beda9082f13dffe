/*
 * Fills a price block inside a LinearLayout for one sale item: the sale price, an optional
 * replacement price and a struck-through market price. What shows depends on whether
 * CurrentUserApi reports the user as authorized; without that, only the market price appears, as
 * plain text. The constructor looks up the three text views once, and bind can then be called
 * repeatedly as items change.
 */
package com.pritavel.shop.activities.shopping.search.saleitem;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritavel.pet.model.shop.MYSaleItemInfo;
import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.CurrentUserApi;

import app.device.DateUtils;

public class PriceBinder {
    private MYSaleItemInfo saleItem;
    private Context context;
    private TextView salePriceView, marketPriceView, replacePriceView;
    private LinearLayout container;
    private Resources resources;

    /**
     * A null item hides the whole block and skips all price work.
     */
    public void bind(MYSaleItemInfo item) {
        this.saleItem = item;
        if (saleItem == null) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);

        if (CurrentUserApi.isAuthPassed()) {
            // no replace price while the seckill is running (status 2)
            if (saleItem.getSeckillStatus() == 2 || saleItem.is_replace != 1) {
                replacePriceView.setVisibility(View.GONE);
                setSalePrice();

            } else {
                setSalePrice();
                String replacePrice = context.getString(R.string.price_symbol, DateUtils.formatFloat(saleItem.replace_sale_price));
                String str = resources.getString(R.string.replace_price);
                // The label and the formatted price are joined, and only the price part, from the
                // label's length to the end, gets the replace color.
                String replace = str + replacePrice;
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(resources.getColor(R.color.replace_color));
                SpannableString spanText = new SpannableString(replace);
                spanText.setSpan(colorSpan, str.length(), replace.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                replacePriceView.setText(spanText);
                replacePriceView.setVisibility(View.VISIBLE);
            }
        } else {
            salePriceView.setVisibility(View.GONE);
            replacePriceView.setVisibility(View.GONE);
        }
        setMarketPrice();

    }


    /**
     * The view passed in must be the LinearLayout itself, because it is cast and used as the
     * container.
     */
    public PriceBinder(View view) {
        this.context = view.getContext();
        this.container = (LinearLayout) view;
        this.resources = context.getResources();
        this.salePriceView = (TextView) view.findViewById(R.id.sale_price);
        this.replacePriceView = (TextView) view.findViewById(R.id.replace_price);
        this.marketPriceView = (TextView) view.findViewById(R.id.market_price);
    }

    /**
     * Skipped while the market view is GONE, so a layout that hides it keeps it hidden.
     */
    private void setMarketPrice() {
        if (this.marketPriceView.getVisibility() == View.GONE)
            return;
        String marketPrice = context.getString(R.string.price_symbol, DateUtils.formatFloat(saleItem.market_price));
        String str = context.getResources().getString(R.string.market_price);
        String original = str + marketPrice;
        StrikethroughSpan spanStr = new StrikethroughSpan();
        SpannableString spanText = new SpannableString(original);
        // Example: with a label of 4 characters and a price text of 6, the strikethrough covers
        // characters 4 to 10 and leaves the label plain.
        spanText.setSpan(spanStr, str.length(), original.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        marketPriceView.setVisibility(View.VISIBLE);
        // Authorized users see the struck-through price in color_9; others see unstyled text in
        // color_3.
        if (CurrentUserApi.isAuthPassed()) {
            marketPriceView.setText(spanText);
            marketPriceView.setTextColor(resources.getColor(R.color.color_9));
        } else {
            marketPriceView.setText(original);
            marketPriceView.setTextColor(resources.getColor(R.color.color_3));
        }
    }

    /**
     * The whole text is drawn in color_3, and the span recolors just the price part with
     * app_color.
     */
    private void setSalePrice() {
        String salePrice = context.getString(R.string.price_symbol, DateUtils.formatFloat(saleItem.sale_price));
        String str = resources.getString(R.string.sale_price);
        String sale = str + salePrice;
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(resources.getColor(R.color.app_color));
        SpannableString spanText = new SpannableString(sale);
        spanText.setSpan(colorSpan, str.length(), sale.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        salePriceView.setTextColor(resources.getColor(R.color.color_3));
        salePriceView.setText(spanText);
        salePriceView.setVisibility(View.VISIBLE);
    }
}
