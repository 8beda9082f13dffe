/*
 * Handles taps on a grass list row and the request made once authorization is granted. onClick
 * routes the buy button to the product page, the grass detail page or the AuthGuard tip based on
 * the bound info's status, and sends a tap on the row itself to the grass detail page.
 * onAuthorized posts the wish request for the bound id behind a loading dialog, updates the cached
 * info on success and redraws the row only if it still shows that id.
 */
package com.pritavel.shop.activities.shopping.grass.mvvm;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import app.device.DataCache;
import app.device.DeviceUtils;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.grass.MYGrassInfo;
import com.pritavel.pet.mvvm.ViewModelRef;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.grass.activity.GrassListActivity;
import com.pritavel.shop.activities.shopping.productdetail.viewholder.AuthGuard;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.descriptions.GrassApi;
import com.pritavel.shop.api.dto.grass.GrassWishDTO;
import com.pritavel.shop.basemodule.dialog.OptionDialog;
import com.pritavel.shop.basemodule.router.ActivityNavigator;

public class GrassItemLogicPresenter extends ViewModelRef<GrassItemViewModel> implements View.OnClickListener, AuthGuard.AuthCallback {
    /**
     * Built with this presenter as its AuthCallback, which is how onAuthorized is wired to it.
     */
    private AuthGuard skuHolder;

    @Override
    public void onAuthorized() {
        if (viewModel.getContext() != null)
            viewModel.getContext().showLoadingDialogWithMessage(null, false);
        // The id is captured before the request so the reply updates that info even if the row is
        // rebound in the meantime.
        final String id = viewModel.getViewPrenster().getInfoId();
        GrassApi.requestWishSelected(id, new ApiBaseDelegate() {
            @Override
            public void onRequestSuccess(Object content) {
                GrassWishDTO resp = (GrassWishDTO) content;
                // A blank desc in the reply skips the toast, the cache update and the redraw.
                if (DeviceUtils.isNotBlank(resp.content.desc)) {
                    DeviceUtils.showToast(resp.content.desc);
                    MYGrassInfo info = DataCache.getGrassInfo(id);
                    info.selected_status = resp.content.selected_status;
                    info.selected_out = resp.content.selected_out;
                    // Status 0 also sets selected to 1, the value that makes onClick open the
                    // grass detail page and refreshViews pick the bg_grass_btn_shape_buyed style.
                    if (info.selected_status == 0) {
                        info.selected = 1;
                    }
                    viewModel.getViewPrenster().refreshIfSameId(id);
                }
            }

            @Override
            protected boolean needShowDialog(int code) {
                // True only for code 1412, which onRequestErrorEx answers with its own one-button
                // dialog.
                return code == 1412;
            }

            @Override
            public void onRequestErrorEx(BaseDTO resp) {
                boolean isOutOfDate = resp.code == 1412;
                if (isOutOfDate) {
                    final OptionDialog dlg = new OptionDialog(viewModel.getContext(), R.string.alert_title);
                    dlg.hideNegativeButton();
                    dlg.setMessage(resp.msg);
                    dlg.setPositiveButtonRes(R.string.I_get_it, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Only a GrassListActivity host is refreshed; any other context just
                            // closes the dialog.
                            if (viewModel.getContext() instanceof GrassListActivity) {
                                ((GrassListActivity) viewModel.getContext()).refresh();
                            }
                        }
                    });
                    dlg.show();
                }
            }

            @Override
            public void onRequestFinish() {
                if (viewModel.getContext() != null)
                    viewModel.getContext().dismissLoadingDialog();
            }
        });
    }

    GrassItemLogicPresenter(GrassItemViewModel viewModel) {
        super(viewModel);
        skuHolder = new AuthGuard(viewModel.getContext(), this);
    }

    @Override
    public void onClick(View v) {
        Context context;
        // The cast holds because GrassItemViewModel always creates a GrassItemViewImpl.
        if (v == ((GrassItemViewImpl) viewModel.getGrassItemView()).getBuyButton()) {
            // Checked in the same order as refreshViews styles the button, so status 2 opens the
            // product page by sale_item_id even when selected is 1.
            if (viewModel.getViewPrenster().getGrassInfo().selected_status == 2) {
                String id = viewModel.getViewPrenster().getGrassInfo().sale_item_id;
                ActivityNavigator.openProductDetail(viewModel.getContext(), id, null);
                return;
            } else if (viewModel.getViewPrenster().getGrassInfo().selected_status == 1
                    || (viewModel.getViewPrenster().getGrassInfo().selected == 1)) {
                context = viewModel.getContext();
            } else {
                // Any other state, e.g. status 0 with selected 0, shows the guard's tip and opens
                // nothing.
                skuHolder.showGrassBuyAuthTip();
                return;
            }
        } else if (v == viewModel.getRootView()) {
            context = v.getContext();
        } else {
            return;
        }
        ActivityNavigator.openGrassDetail(context, viewModel.getViewPrenster().getGrassInfo().getId());
    }
}
