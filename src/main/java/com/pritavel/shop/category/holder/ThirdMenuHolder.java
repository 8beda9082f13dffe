/*
 * Shows one third-level menu entry as a title whose selected state follows the category's isselect
 * flag. A tap hands the category to the listener, which is expected to be a SortFragment.
 */
package com.pritavel.shop.category.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.pritavel.pet.model.sort.MYMenuCategoryInfo;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.sort.fragment.SortFragment;

public class ThirdMenuHolder implements OnClickListener {
    private View view;
    private TextView titleView;
    private MYMenuCategoryInfo category;
    private ThirdMenuListener listener;

    public interface ThirdMenuListener {
    }

    public ThirdMenuHolder(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.item_third_menu, null);
        titleView = (TextView) view.findViewById(R.id.thrid_category_menu);
        view.setOnClickListener(this);
    }

    public View getView() {
        return view;
    }

    public void bind(MYMenuCategoryInfo category) {
        this.category = category;
        // A null category is stored, so clicks are ignored, but the text and selection from any
        // earlier bind stay on screen.
        if (category == null)
            return;
        titleView.setText(this.category.getMenuCategoryShowName());
        titleView.setSelected(this.category.isselect);
    }

    public void setListener(ThirdMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Both a bound category and a listener are required; the adapter sets the listener on
        // every bind.
        if (this.category != null && this.listener != null) {
            ((SortFragment) this.listener).selectCategory(this.category);
        }
    }
}
