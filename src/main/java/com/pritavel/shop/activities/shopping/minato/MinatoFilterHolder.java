/*
 * Binds one filter chip: its text is the key, and it is marked selected when its value equals the
 * header's current selection. A tap passes the bound value to onFilterSelected, a no-op hook that
 * MinatoHeader overrides.
 */
package com.pritavel.shop.activities.shopping.minato;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritavel.shop.R;
import com.pritavel.shop.api.dto.minato.MinatoListDTO;
import com.pritavel.shop.basemodule.viewholder.BaseViewHolder;

public class MinatoFilterHolder extends BaseViewHolder implements View.OnClickListener{
    private final TextView nameView;
    private MinatoListDTO.MinatoFilterKeyVaule filterKey;

    MinatoFilterHolder(ViewGroup parent) {
        super(parent);
        nameView = findView(R.id.name);
        itemView.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_minato_filter_list;
    }

    /**
     * Empty by default; MinatoHeader's adapter overrides it to switch the filter and reload the
     * list.
     */
    public void onFilterSelected(String value){

    }

    public void bind(MinatoListDTO.MinatoFilterKeyVaule data,String selectedValue) {
        filterKey = data;
        nameView.setText(data.key);
        // data.value must be non-null, since equals is called on it.
        nameView.setSelected(data.value.equals(selectedValue));
    }

    @Override
    public void onClick(View view) {
        // Ignores taps that arrive before any bind.
        if(filterKey != null){
            onFilterSelected(filterKey.value);
        }
    }
}
