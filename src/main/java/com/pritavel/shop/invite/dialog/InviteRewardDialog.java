/*
 * Shows a centered reward dialog that a tap outside can cancel, with a background image rounded
 * only at its top corners. Callers fill the description and title through setContent, and a click
 * on the cancel view dismisses it.
 */
package com.pritavel.shop.invite.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.shop.R;
import com.pritavel.shop.modules.utils.ScreenUtils;

public class InviteRewardDialog extends Dialog implements View.OnClickListener {
    private TextView descText;
    private TextView titleText;

    public InviteRewardDialog(Context context) {
        super(context, R.style.xg_dialog);
        getWindow().setGravity(Gravity.CENTER);

        setContentView(R.layout.dialog_invite_reward);
        setCanceledOnTouchOutside(true);
        int screenWidth = ScreenUtils.getScreenWidth();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Leaves 40dp of total horizontal margin around the dialog; the changed layout params take
        // effect only once written back to the window below.
        lp.width = screenWidth - ScreenUtils.dpToPx(40.0F);
        getWindow().setAttributes(lp);

        descText = (TextView) findViewById(R.id.desc);
        titleText = (TextView) findViewById(R.id.text_dialog_title);
        findViewById(R.id.cancel).setOnClickListener(this);
        SimpleDraweeView iconView = (SimpleDraweeView) findViewById(R.id.dialog_bg);
        RoundingParams roundingParams = new RoundingParams();
        float radius = getContext().getResources().getDimensionPixelOffset(R.dimen.px20);
        // Radii run top-left, top-right, bottom-right, bottom-left, so only the top two corners
        // are rounded.
        roundingParams.setCornersRadii(radius, radius, 0, 0);
        GenericDraweeHierarchy hierarchy = (GenericDraweeHierarchy) iconView.getHierarchy();
        hierarchy.setRoundingParams(roundingParams);
        iconView.setHierarchy(hierarchy);
    }

    /**
     * The title is a string resource id, while the description is literal text.
     */
    public void setContent(String desc, int titleResId) {
        descText.setText(desc);
        titleText.setText(titleResId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            default:
                break;
        }
    }
}
