/*
 * Fills the grass detail layout through the view model's view helpers: each setter writes to fixed
 * view ids, and the price setter also hides or shows the price row with gone or visible. It keeps
 * no state beyond the view model it was built with.
 */
package com.pritavel.shop.activities.shopping.grass.mvvm;

import com.pritavel.shop.R;
import com.pritavel.shop.basemodule.uiwidget.banner.CommonBannerView;

public class GrassItemDetailViewImpl implements GrassItemDetailViewModel.DetailView {
    private GrassItemDetailViewModel viewModel;

    public GrassItemDetailViewImpl(GrassItemDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public CommonBannerView getBanner() {
        return (CommonBannerView) viewModel.view(R.id.banner);
    }

    public void setDesc(String desc) {
        viewModel.text(R.id.grassDesc, desc);
    }

    public void setPrice(CharSequence value, boolean isHidden) {
        viewModel.text(R.id.grassPrice, value);
        if (isHidden) {
            viewModel.gone(R.id.grassPriceLay);
        } else {
            viewModel.visible(R.id.grassPriceLay);
        }
    }

    public void setNumAndProgress(String num, int progress) {
        viewModel.text(R.id.grassNum, num);
        viewModel.progress(R.id.grassProgress, progress, false);
    }
}
