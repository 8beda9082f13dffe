/*
 * Drives the header above the minato list: a row of filter chips and two price lines. It starts
 * hidden. It appears when bindContent receives content with filter_info, which also sets minAmount
 * and amount and fills the filter row. Afterwards amount also changes when an item holder posts a
 * new cart total to AmountShareModel. Both paths redraw the price lines through updatePrices. The
 * filter adapter keeps selectedValue. The activity reads it through getSelectedValue when loading,
 * and a chip tap changes it and makes the activity reload.
 */
package com.pritavel.shop.activities.shopping.minato;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerAdapter2;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerView2;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerViewHolder2;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.common.activity.BaseRecycleViewListActivity;
import com.pritavel.shop.api.dto.minato.MinatoListDTO;
import com.pritavel.shop.basemodule.viewholder.BaseViewHolder;
import com.pritavel.shop.modules.utils.ColorSpanBuilder;

import app.device.DateUtils;

public class MinatoHeader extends BaseViewHolder {
    private final TextView startPriceView;
    private final TextView reducePriceView;
    private FilterAdapter filterAdapter;
    /**
     * Stays null until the filter adapter binds its first row; from then on it names a value in
     * the filter list.
     */
    private String selectedValue;
    /**
     * Threshold that amount is compared against in updatePrices.
     */
    private float minAmount = 0.0f;
    private float amount = 0.0f;
    private HeaderListener listener;

    MinatoHeader(View view) {
        super(view);
        startPriceView = findView(R.id.startprice);
        reducePriceView = findView(R.id.reduceprice);
        // Hidden until bindContent sees filter_info.
        setViewVisible(itemView, false);
        SupetRecyclerView2 filterList = findView(R.id.filterrecycleview);
        filterList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        filterAdapter = new FilterAdapter(context);
        filterList.setAdapter(filterAdapter);
        // The context must be a FragmentActivity, because it is used both as the ViewModel scope
        // and as the lifecycle owner. Only non-null cart totals change amount.
        ViewModelProviders.of((FragmentActivity) context)
                .get(AmountShareModel.class)
                .getLiveData()
                .observe((FragmentActivity) context, new Observer() {
                    @Override
                    public void onChanged(@Nullable Object amount) {
                        if (amount == null) {
                            return;
                        }
                        MinatoHeader.this.amount = (float) amount;
                        updatePrices();
                    }
                });
    }

    private void updatePrices() {
        // Example: minAmount 99 and amount 60 give a reduce amount of 39. The start line then
        // shows ¥60 in the app color, and the second line shows the ¥39 still needed. With amount
        // 120 the difference is -21, which is not above zero. The ¥120 is then drawn in the fixed
        // color and the second line uses the alternate format string.
        float reduceAmount = minAmount - amount;
        String amountStr = DateUtils.formatFloat(amount);
        String amountWithUnit = "¥" + amountStr;
        String startPriceText = context.getString(R.string.minato_list_header_startprice_format, amountStr);
        if (reduceAmount <= 0) {
            ColorSpanBuilder sb3 = new ColorSpanBuilder(startPriceText, amountWithUnit);
            sb3.setColor(Color.parseColor("#67C8B3"));
            SpannableString startPriceSpan = sb3.build();
            startPriceView.setText(startPriceSpan);
            reducePriceView.setText(context.getString(R.string.minato_list_header_reduceprice_format2));
        } else {
            ColorSpanBuilder sb = new ColorSpanBuilder(startPriceText, amountWithUnit);
            sb.setColorRes(R.color.app_color);
            SpannableString startPriceSpan = sb.build();
            startPriceView.setText(startPriceSpan);
            String reduceAmountStr = DateUtils.formatFloat(reduceAmount);
            String reduceAmountWithUnit = "¥" + reduceAmountStr;
            String reducePriceText = context.getString(R.string.minato_list_header_reduceprice_format, reduceAmountStr);
            ColorSpanBuilder sb2 = new ColorSpanBuilder(reducePriceText, reduceAmountWithUnit);
            sb2.setColorRes(R.color.app_color);
            SpannableString reducePriceSpan = sb2.build();
            reducePriceView.setText(reducePriceSpan);
        }
    }

    public void bindContent(MinatoListDTO.MinatoListContent content) {
        // Content without filter_info leaves the header hidden and the amounts unchanged. content
        // itself must be non-null.
        if(content.filter_info != null){
            setViewVisible(itemView, true);
            minAmount = content.min_amount;
            amount = content.amount;
            updatePrices();
            filterAdapter.addHomePage(content.filter_info);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_minato_list_header;
    }

    public String getSelectedValue() {
        return selectedValue;
    }

    public void setListener(HeaderListener listener) {
        this.listener = listener;
    }

    private class FilterAdapter extends SupetRecyclerAdapter2 {
        FilterAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public SupetRecyclerViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType, SupetRecyclerAdapter2 adapter) {
            MinatoFilterHolder holder = new MinatoFilterHolder(parent){
                @Override
                public void onFilterSelected(String value) {
                    if(listener != null){
                        // The selection is stored before notifyDataSetChanged so that the rebind
                        // highlights the tapped chip.
                        selectedValue = value;
                        filterAdapter.notifyDataSetChanged();
                        // the listener is the list activity: clear its items and load again
                        BaseRecycleViewListActivity activity = (MYMinatoListActivity) listener;
                        activity.adapter.getData().clear();
                        activity.refresh();
                    }
                }
            };
            return new SupetRecyclerViewHolder2(holder.itemView, adapter);
        }

        @Override
        public void onBindViewHolder(SupetRecyclerViewHolder2 holder, int position) {
            MinatoFilterHolder view = (MinatoFilterHolder) holder.getWholeView().getTag();
            String matchedValue = null;
            // Runs on every bind and also resolves selectedValue. A null selection becomes the
            // first item's value. A value that is not in the list falls back to item 0. For
            // example, with values [a, b, c], both null and "x" become "a", while "b" stays "b".
            // The list must not be empty, because getData(0) is read.
            for (int i = 0; i < getData().size(); i++) {
                MinatoListDTO.MinatoFilterKeyVaule data = (MinatoListDTO.MinatoFilterKeyVaule) getData(i);
                if (selectedValue == null || selectedValue.equals(data.value)) {
                    matchedValue = data.value;
                    break;
                }
            }
            if (matchedValue == null) {
                MinatoListDTO.MinatoFilterKeyVaule data = (MinatoListDTO.MinatoFilterKeyVaule) getData(0);
                selectedValue = data.value;
            } else {
                selectedValue = matchedValue;
            }
            view.bind((MinatoListDTO.MinatoFilterKeyVaule) getData(position),selectedValue);
        }
    }

    public interface HeaderListener {
    }
}
