/*
 * Inflates one promotion tag row and fills it from a promotion. A null promotion or an
 * unrecognized type hides the row. Each of the five recognized type strings sets its own fixed
 * title text, and the promotion's title goes into the info text. Callers add getRootView() to
 * their layout and call bindPromotion for each promotion shown.
 */
package com.pritavel.shop.activities.shopping.productdetail.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pritavel.pet.model.shop.MYPromotionInfo;
import com.pritavel.shop.R;

public class ActiveTagViewHolder {

    private View rootView;

    private TextView titleText;
    private TextView infoText;

    public ActiveTagViewHolder(Context context) {
        // Inflated with a null parent, so the root's XML layout params are not applied here; the
        // caller attaches the view.
        rootView = LayoutInflater.from(context).inflate(R.layout.item_saleitem_active_tag, null);

        titleText = (TextView) rootView.findViewById(R.id.title);
        infoText = (TextView) rootView.findViewById(R.id.info);

    }

    public View getRootView() {
        return this.rootView;
    }

    public void bindPromotion(MYPromotionInfo promotion) {
        if (promotion == null) {
            rootView.setVisibility(View.GONE);
            return;
        } else {
            // Visibility is restored on each non-null bind because an earlier bind may have hidden
            // the row.
            rootView.setVisibility(View.VISIBLE);
        }
        switch (promotion.type) {
            case "full_reduce":
                titleText.setText("满减");
                break;
            case "full_gift":
                titleText.setText("满赠");
                break;
            case "bargain_price":
                titleText.setText("特价");

                break;
            case "normal_reduce":
                titleText.setText("立减");

                break;
            case "normal_gift":
                titleText.setText("赠品");

                break;
            // An unknown type hides the row and returns before infoText is set, so that view keeps
            // the text from the previous bind.
            default:
                rootView.setVisibility(View.GONE);
                return;

        }
        infoText.setText(promotion.title);

    }
}
