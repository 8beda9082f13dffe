/*
 * Shows a section title and hides the whole view when there is no title to show.
 */
package com.pritavel.shop.category.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pritavel.pet.model.MYModuleTitle;
import com.pritavel.shop.R;

public class ModuleTitleHolder {
    private View view;

    public ModuleTitleHolder(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_brand_category_title, null);
    }

    public View getView() {
        return view;
    }

    /**
     * Only a non-null title with non-empty text makes the view visible; a null title or empty text
     * ends in GONE. The early return keeps a shown title from being hidden again.
     */
    public void bind(MYModuleTitle moduleTitle) {
        if (moduleTitle != null) {
            String title = moduleTitle.title;
            if (!TextUtils.isEmpty(title)) {
                view.setVisibility(View.VISIBLE);
                TextView titleView = (TextView) view.findViewById(R.id.find_moudle_title);
                titleView.setText(title);
                return;
            }
        }
        view.setVisibility(View.GONE);
    }
}
