/*
 * Summary row at the top of the balance list. setData keeps the DTO and shows the total balance
 * with its number highlighted. Tapping the usage-description view opens a dialog showing that
 * DTO's balance_desc.
 */
package com.pritavel.shop.activities.account.balance.uiwidget;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritavel.pet.uiwidget.SocialTextView;
import com.pritavel.shop.R;
import com.pritavel.shop.api.dto.balance.BalanceListDto;
import com.pritavel.shop.cart.balance.CouponDescriptionDialog;
import com.pritavel.shop.modules.utils.ColorSpanBuilder;

import app.device.DateUtils;

public class BalanceListHeaderItem extends LinearLayout implements View.OnClickListener {
    private SocialTextView priceView;
    private TextView useDescView;
    /**
     * Set by setData and read by onClick, so a tap before setData has run would find it null.
     */
    private BalanceListDto.BalanceList balanceList;

    public BalanceListHeaderItem(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.balance_list_header_item, this);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.white);
        priceView = (SocialTextView) findViewById(R.id.balanceTotalPrice);
        useDescView = (TextView) findViewById(R.id.balanceUseDesc);
        useDescView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v == useDescView) {
            // No dialog opens when the description is null or empty.
            if (!TextUtils.isEmpty(balanceList.balance_desc)) {
                CouponDescriptionDialog descriptionDialog = new CouponDescriptionDialog(getContext());
                descriptionDialog.setDescriptionWithTitleRes(balanceList.balance_desc, R.string.balance_use_guice);
                descriptionDialog.show();
            }
        }
    }

    public void setData(BalanceListDto.BalanceList balanceList) {
        this.balanceList = balanceList;
        // Here the currency sign follows the number, so a formatted 12.50 becomes "12.50¥".
        String priceString = DateUtils.formatDouble(balanceList.balancePrice).concat("\u00A5");
        // Highlight the numeric part of the price
        ColorSpanBuilder builder = new ColorSpanBuilder(priceString, "[\\d.]+");
        // The pattern [\d.]+ matches runs of digits and dots. In "12.50¥" it picks out 12.50 and
        // leaves the sign in the default style.
        builder.setColorRes(R.color.app_color);
        builder.setTextSize(35);
        SpannableString ssb = builder.build();
        priceView.setText(ssb);

    }
}
