/*
 * One balance entry row. setData keeps an MYBalance and fills the description, signed amount,
 * in/out tag and creation time from it. Tapping the row opens the order detail when the entry came
 * from an order that has a code.
 */
package com.pritavel.shop.activities.account.balance.uiwidget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritavel.pet.model.balance.MYBalance;
import com.pritavel.pet.uiwidget.SocialTextView;
import com.pritavel.shop.R;
import com.pritavel.shop.basemodule.router.ActivityNavigator;

import app.device.DateUtils;

public class BalanceListItem extends LinearLayout implements View.OnClickListener {
    private SocialTextView descView;
    private TextView priceView;
    private TextView typeView;
    private TextView timeView;
    /**
     * Kept by setData for onClick, so a tap before setData has run would find it null.
     */
    private MYBalance balance;

    public BalanceListItem(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.balance_list_item, this);
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.bg_text_color_wg_selector);
        priceView = (TextView) findViewById(R.id.balancePrice);
        descView = (SocialTextView) findViewById(R.id.balancedesc);
        typeView = (TextView) findViewById(R.id.balanceIn);
        timeView = (TextView) findViewById(R.id.balanceTime);
        setOnClickListener(this);

    }

    public void setData(MYBalance data) {
        this.balance = data;
        // A null or empty desc leaves descView's current text unchanged.
        if (!TextUtils.isEmpty(data.desc)) {
            descView.setText(this.balance.desc);
        }

        String priceString = "";
        // Only BalanceType.in gets the plus sign and the in-style tag. Every other type is shown
        // as an outflow with a minus sign.
        if (this.balance.type == MYBalance.BalanceType.in) {
            priceString = "+";
            typeView.setText(R.string.balance_in);
            typeView.setBackgroundResource(R.drawable.balance_in_appcolor);
        } else {
            priceString = "-";
            typeView.setText(R.string.balance_out);
            typeView.setBackgroundResource(R.drawable.balance_out_green);
        }
        // Sign, then currency, then amount. An outflow of 8.5 gives "-¥" followed by the result of
        // formatFloat(8.5).
        priceString = priceString.concat("\u00A5").concat(DateUtils.formatFloat(data.balance));
        priceView.setText(priceString);
        timeView.setText(this.balance.created);

    }

    @Override
    public void onClick(View v) {
        if (v == this) {
            // Both an order source and a non-null order_code are required. Any other entry ignores
            // the tap.
            if (balance.source_type == MYBalance.BalanceSourceType.order && balance.order_code != null) {
                ActivityNavigator.openOrderDetail(getContext(), balance.order_code, false, 0);
            }
        }

    }
}
