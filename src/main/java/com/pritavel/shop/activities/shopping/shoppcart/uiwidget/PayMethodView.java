/*
 * One payment-option row with an icon, a name and a selection checkbox. setPayMethod binds a
 * PayPLat and sets the icon, label and checked state from it. Selection only happens through the
 * row-wide click handler, which checks the box and notifies the listener. uncheck lets a caller
 * clear other rows.
 */
package com.pritavel.shop.activities.shopping.shoppcart.uiwidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritavel.pet.model.shoppcart.PayPLat;
import com.pritavel.shop.R;

public class PayMethodView extends RelativeLayout {
    /**
     * This interface declares no methods. The click handler casts it to PayMethodSection to report
     * a selection.
     */
    public interface OnPaySelectedListener {
    }

    private Context context;
    private ImageView icon;
    PayPLat payMethod;
    CheckBox checkBox;
    private RelativeLayout singleLineLayout;
    private TextView nameText;
    private ImageView recommendIcon;
    OnPaySelectedListener paySelectedListener;

    public PayMethodView(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pay_method, this);
        icon = (ImageView) view.findViewById(R.id.pay_icon_imageView);
        checkBox = (CheckBox) view.findViewById(R.id.select_pay_checkBox);
        view.findViewById(R.id.bottomLine);
        singleLineLayout = (RelativeLayout) view.findViewById(R.id.pay_method_singleline_relativeLayout);
        nameText = (TextView) view.findViewById(R.id.pay_method_textView);
        recommendIcon = (ImageView) view.findViewById(R.id.recommend_imageView);
        // The box ignores direct taps, so every selection goes through the row listener.
        checkBox.setClickable(false);
        view.setOnClickListener(new PayMethodClickListener(this));
    }

    /**
     * This only clears the box. It does not notify the listener or change the bound PayPLat.
     */
    public void uncheck() {
        checkBox.setChecked(false);
    }

    public PayPLat getPayMethod() {
        return payMethod;
    }

    /**
     * payMethod must be non-null. The alipay and wechat types set the icon and label. Any other
     * type keeps whatever icon and label the view already had.
     */
    public void setPayMethod(PayPLat payMethod) {
        this.payMethod = payMethod;
        if (PayPLat.PayType.alipay == payMethod.type) {
            icon.setImageResource(R.drawable.pay_alipayapp);
            nameText.setText(R.string.alipay_app);
        }
        if (PayPLat.PayType.wechat == this.payMethod.type) {
            icon.setImageResource(R.drawable.pay_wechat);
            nameText.setText(R.string.wechat_pay);
        }
        // The recommend icon is always hidden, and the box mirrors the PayPLat's selected flag.
        recommendIcon.setVisibility(View.GONE);
        singleLineLayout.setVisibility(View.VISIBLE);
        checkBox.setChecked(this.payMethod.isSelected());
    }

    public void setPaySelectedListener(OnPaySelectedListener listener) {
        this.paySelectedListener = listener;
    }
}
