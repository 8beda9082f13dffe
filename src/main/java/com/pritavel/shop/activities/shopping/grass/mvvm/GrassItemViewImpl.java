/*
 * Writes grass list item data into the item_grass_list views through the view model's chainable
 * helpers; each setter targets fixed view ids and keeps no state. GrassItemViewPresenter calls
 * these setters when it redraws, and GrassItemLogicPresenter compares tapped views against
 * getBuyButton.
 */
package com.pritavel.shop.activities.shopping.grass.mvvm;

import android.support.annotation.AnyRes;
import android.support.annotation.ColorRes;
import android.widget.TextView;

import com.pritavel.shop.R;

public class GrassItemViewImpl implements GrassItemViewModel.ItemView {
    private GrassItemViewModel viewModel;

    public GrassItemViewImpl(GrassItemViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public TextView getBuyButton() {
        return (TextView) viewModel.view(R.id.grassBuy);
    }

    /**
     * background and textColor are resource ids, as their annotations mark, not resolved drawables
     * or colors.
     */
    public void setBuyButton(String text, @AnyRes int background, @ColorRes int textColor) {
        viewModel
                .text(R.id.grassBuy, text)
                .background(R.id.grassBuy, background)
                .color(R.id.grassBuy, textColor)
        ;
    }

    public void setDesc(String desc) {
        viewModel.text(R.id.grassDesc, desc);
    }

    public void setImage(String url) {
        viewModel.imgRatio(R.id.grassImage, url);
    }

    public void setNumAndProgress(String num, int progress) {
        viewModel
                .text(R.id.grassNum, num)
                .progress(R.id.grassProgress, progress, false)
        ;
    }

    public void setPrice(CharSequence value, boolean isHidden) {
        viewModel.text(R.id.grassPrice, value);
        if (isHidden) {
            // A hidden price uses invisible here, while the detail view's setPrice uses gone.
            viewModel.invisible(R.id.grassPriceLay);
        } else {
            viewModel.visible(R.id.grassPriceLay);
        }
    }
}
