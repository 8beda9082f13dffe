/*
 * Base subscriber for every API call, turning RxJava's onNext and onError into request callbacks
 * routed by response code. Code 200 goes to onRequestSuccess. Code 1000 clears the stored user and
 * calls onSessionFailure. Any other code, or a null body, goes to onRequestError, and transport or
 * parsing errors go to onNetworkFailure. Each path then calls onRequestFinish, and exceptions
 * thrown by callbacks are caught and printed so that one failing hook does not skip the rest.
 * Subclasses control toasts through needShowError and needShowDialog.
 */
package com.pritavel.shop.api.descriptions;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.shop.R;
import com.pritavel.shop.AppGlobals;
import com.pritavel.shop.modules.supetsrouter.uinav.UINav;

import app.device.DeviceUtils;

import rx.Subscriber;

public abstract class ApiBaseDelegate<T extends BaseDTO> extends Subscriber<T> implements HttpApiBase.RequestCallback<T> {

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable e) {
        if (e instanceof JsonSyntaxException) {
            e.printStackTrace();
        }

        try {
            onNetworkFailure(e);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Runs even when onNetworkFailure threw, because that failure was already caught above.
        try {
            onRequestFinish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onNetworkFailure(Throwable throwable) {
        if (needShowError()) {
            Throwable cause = throwable.getCause();
            if (cause != null) {
                cause.getMessage();
            }
            // A JSON parsing failure gets its own message and skips the generic network toast.
            if (throwable instanceof JsonSyntaxException) {
                DeviceUtils.showToastRes(R.string.json_data_parse_error);
                return;
            }
            showNetworkErrorToast();
        }
    }

    @Override
    public final void onNext(T baseDTO) {
        try {
            if (baseDTO != null && baseDTO.code == 200) {
                onRequestSuccess(baseDTO);
                try {
                    onRequestFinish();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            // Code 1000 is treated as a lost session: the user is cleared before onSessionFailure,
            // which by default opens the login route.
            if (baseDTO != null && baseDTO.code == 1000) {
                CurrentUserApi.clearCurrentUser();
                onSessionFailure();
                try {
                    onRequestFinish();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            // For other codes the server's alert text is shown as a toast, unless a subclass
            // claims the code for a dialog through needShowDialog; a null body skips this step and
            // is handled in onRequestError.
            if (baseDTO != null && needShowError() && !this.needShowDialog(baseDTO.code)) {
                DeviceUtils.showToast(baseDTO.alert);
            }
            onRequestError(baseDTO);
            try {
                onRequestFinish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                onRequestFinish();
            } catch (Exception finishError) {
                finishError.printStackTrace();
            }
        } catch (Throwable th) {
            try {
                onRequestFinish();
            } catch (Exception finishError) {
                finishError.printStackTrace();
            }
            throw th;
        }
    }

    protected boolean needShowDialog(int ret_code) {
        return false;
    }

    protected boolean needShowError() {
        return true;
    }

    @Override
    public void onRequestError(BaseDTO baseDTO) {
        if (baseDTO != null) {
            // With a non-null body, onRequestErrorEx runs only when the alert is non-empty and
            // errors are shown. A null body gets the parse-error toast and an empty BaseDTO
            // instead, so onRequestErrorEx never receives null.
            if (TextUtils.isEmpty(baseDTO.alert) || !needShowError()) {
                return;
            }
        } else {
            DeviceUtils.showToastRes(R.string.json_data_parse_error);
            baseDTO = new BaseDTO();
        }
        onRequestErrorEx(baseDTO);
    }

    public void onRequestErrorEx(BaseDTO baseDTO) {
    }

    @Override
    public void onSessionFailure() {
        UINav.pushUri(AppGlobals.getApplication(), "wanchongpets://login");
    }

    public final void showNetworkErrorToast() {
        DeviceUtils.showToastRes(R.string.netwrok_error_hint);
    }
}
