/*
 * Static white, vertical row inflated from balance_list_empoty_item; the balance list shows it
 * when page 1 has a summary but no entries.
 */
package com.pritavel.shop.activities.account.balance.uiwidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.pritavel.shop.R;

public class BalanceListEmpotyItem extends LinearLayout {

    public BalanceListEmpotyItem(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.balance_list_empoty_item, this);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.white);
        findViewById(R.id.balanceLEmpotyLayout);
    }
}
