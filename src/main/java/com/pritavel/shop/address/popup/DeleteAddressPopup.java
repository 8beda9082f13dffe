/*
 * Shows a small popup holding a delete button beside a tapped address row, and reports a tap on it
 * back with that row's position. show() stores the row, places the popup, marks the anchor
 * selected and starts a three-second countdown on the Handler. A tap on the content or the
 * countdown firing both call dismiss(). onDismiss() then clears the anchor's selection and any
 * pending countdown. show() has to run before the popup can be dismissed, because onDismiss()
 * reads the anchor that show() stores.
 */
package com.pritavel.shop.address.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.address.activity.AddressListActivity;
import com.pritavel.shop.modules.utils.ScreenUtils;

public class DeleteAddressPopup extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener, Handler.Callback {
    private View anchorView;
    /**
     * The Handler calls back into this popup, and message code 0 is the only message it uses.
     */
    private Handler handler = new Handler(this);
    private TextView deleteButton;

    public interface DeleteListener {
    }

    private DeleteListener listener;
    /**
     * Row index from the last show(), handed back to the listener when the button is tapped.
     */
    private int position;
    private int screenWidth;
    private int arrowMargin;
    private int arrowHeight;
    private int arrowWidth;


    public void show(int position, View anchorView, ViewGroup relativeView) {

        this.position = position;
        this.anchorView = anchorView;
        anchorView.setSelected(true);
        // A zero arrowWidth marks the first call, so the dp-to-px conversions and the screen width
        // are computed once and then reused.
        if (arrowWidth == 0) {
            arrowWidth = ScreenUtils.dpToPx(27.0F);
            screenWidth = ScreenUtils.getScreenWidth();
            arrowHeight = ScreenUtils.dpToPx(32.0F);
            arrowMargin = ScreenUtils.dpToPx(4.0F);
        }
        // For example, on a 1080 px wide screen at density 3 the arrow is 81 px wide, so x = 540 -
        // 81 = 459.
        int x = screenWidth / 2 - arrowWidth;

        int[] location = new int[2];
        // With no container given, the anchor's parent is used as the reference for the space
        // check.
        if (relativeView == null) {
            relativeView = (ViewGroup) anchorView.getParent();
        }
        relativeView.getLocationOnScreen(location);
        int rvTop = location[1];
        anchorView.getLocationOnScreen(location);
        int anchorViewTop = location[1];
        // Show above the anchor when there is room under the container's top, otherwise below it
        boolean isUp = anchorViewTop - rvTop > arrowHeight;
        // For example, with the anchor top at 500, the container top at 300, arrowHeight 96 and
        // margin 12: the gap of 200 is more than 96, so the popup goes up with y = 500 - 96 + 12 =
        // 416.
        int y = isUp ? anchorViewTop - arrowHeight + arrowMargin : anchorViewTop + anchorView.getHeight() - arrowMargin;
        // The background image follows the direction, so its arrow points at the anchor.
        deleteButton.setBackgroundResource(isUp ? R.drawable.bg_address_delete : R.drawable.bg_address_delete_up);
        showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);

        // Dismiss automatically after three seconds
        handler.removeMessages(0);
        // Old messages are removed first, so a repeated show() restarts the countdown instead of
        // queuing a second dismissal.
        handler.sendEmptyMessageDelayed(0, 3000);
    }

    public DeleteAddressPopup(Context context) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = View.inflate(context, R.layout.popup_window_delete, null);
        setContentView(contentView);
        setOutsideTouchable(true);
        setFocusable(true);
        // A background drawable lets outside touches dismiss the popup, and alpha 0 keeps it
        // invisible.
        setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        contentView.setOnClickListener(this);
        this.setOnDismissListener(this);
        // The inflated root must be a ViewGroup whose first child is the delete TextView.
        deleteButton = (TextView) ((ViewGroup) contentView).getChildAt(0);
    }

    public void setListener(DeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message dismisses the popup, since the countdown is the only message sent.
        dismiss();
        return true;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a tap only dismisses the popup. Otherwise the listener is cast to
        // AddressListActivity and told which row to delete.
        if (listener != null) {
            ((AddressListActivity) listener).confirmDeleteAt(position);
        }
        dismiss();
    }

    @Override
    public void onDismiss() {
        // Undoes the setSelected(true) from show(), whatever caused the dismissal.
        anchorView.setSelected(false);
        handler.removeMessages(0);
    }
}
