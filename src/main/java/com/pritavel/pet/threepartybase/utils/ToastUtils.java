/*
 * Shows short toasts through the application context, so no Activity is needed, and skips the
 * toast when the input is empty.
 */
package com.pritavel.pet.threepartybase.utils;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.pritavel.shop.AppGlobals;

public class ToastUtils {
    public static void showToastMessage(int textId) {
        // A 0 id is treated as no text, since getString(0) would throw
        // Resources.NotFoundException.
        if (textId == 0) return;
        showToastMessage(AppGlobals.getApplication().getString(textId));
    }

    public static void showToastMessage(String text) {
        if (TextUtils.isEmpty(text)) return;
        Toast.makeText(AppGlobals.getApplication(), text,
                Toast.LENGTH_SHORT).show();
    }

    public static void showToastMessageCENTER(String text) {
        if (TextUtils.isEmpty(text)) return;
        Toast toast = Toast.makeText(AppGlobals.getApplication(),
                text, Toast.LENGTH_SHORT);
        // Centers the toast with zero x and y offsets instead of using the default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
