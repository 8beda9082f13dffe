/*
 * A message banner: a title row inflated from a layout, given a fixed starting background and made
 * visible whenever text is set. Callers can swap its background resource and leading icon, and
 * choose whether the text is centred in its parent.
 */
package com.pritavel.shop.activities.shopping.shoppcart.uiwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritavel.pet.model.shoppcart.MYCartMessage;
import com.pritavel.shop.R;

public class CartMessageView extends RelativeLayout {
    private TextView titleText;
    private RelativeLayout titleLayout;
    private Context context;

    public CartMessageView(Context context) {
        super(context);
        this.context = context;
        this.initView();
    }

    public CartMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.shoppingcart_message, this);
        titleLayout = (RelativeLayout) v.findViewById(R.id.msg_title);
        titleLayout.setBackgroundResource(R.color.Color_FFF7CA);
        titleText = (TextView) v.findViewById(R.id.msg_title_textView);
    }

    public void setCartMessage(MYCartMessage message) {
        // A null message leaves the banner as it was, keeping its earlier text and visibility.
        if (message == null) {
            return;
        }
        titleText.setText(message.content);
        titleLayout.setVisibility(VISIBLE);
    }

    /**
     * This overload has no null check and always makes the row visible.
     */
    public void setCartMessage(String msg) {
        titleText.setText(msg);
        titleLayout.setVisibility(VISIBLE);
    }

    /**
     * Expects a resource id, not a colour value, because it goes to setBackgroundResource.
     */
    public void setCartMessageBackColor(int color) {
        titleLayout.setBackgroundResource(color);
    }

    /**
     * Replaces the text's layout params with new wrap-content ones, so any earlier rules or
     * margins are dropped; false simply leaves the text uncentred.
     */
    public void setCartMessageGravity(boolean flag) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.getRules()[RelativeLayout.CENTER_IN_PARENT] = (flag ? RelativeLayout.TRUE : 0);
        titleText.setLayoutParams(params);
    }

    public void setMessageIcon(int icon) {
        titleText.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
    }
}
