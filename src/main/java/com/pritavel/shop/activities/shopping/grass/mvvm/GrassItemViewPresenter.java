/*
 * Holds the MYGrassInfo bound to one grass list row and turns it into view updates. bind stores
 * the info, sets the row padding and redraws; refreshIfSameId lets the logic presenter redraw
 * after a request only while the row still shows the same id. refreshViews derives the image,
 * description, progress, price visibility and buy-button style from the info's fields.
 */
package com.pritavel.shop.activities.shopping.grass.mvvm;

import app.device.DateUtils;

import com.pritavel.pet.model.grass.MYGrassInfo;
import com.pritavel.pet.mvvm.ViewModelResourceHolder;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.productdetail.viewholder.AuthGuard;
import com.pritavel.shop.modules.utils.ScreenUtils;

public class GrassItemViewPresenter extends ViewModelResourceHolder<GrassItemViewModel> {
    /**
     * Replaced on each bind; if bind was given null, nothing is drawn.
     */
    private MYGrassInfo grassInfo;

    void refreshIfSameId(String id) {
        String selfId = grassInfo.getId();
        // Null-tolerant comparison: two null ids count as equal.
        if (id == null ? selfId == null : id.equals(selfId)) {
            refreshViews();
        }
    }

    GrassItemViewPresenter(GrassItemViewModel viewModel) {
        super(viewModel);
    }

    public MYGrassInfo getGrassInfo() {
        return grassInfo;
    }

    String getInfoId() {
        return grassInfo.getId();
    }

    public void bind(MYGrassInfo grassInfo, boolean isFirst) {
        this.grassInfo = grassInfo;
        // Items in the two-column grid get their half gap on the inner side
        viewModel.getRootView().setPadding(isFirst ? 0 : ScreenUtils.dpToPx(2.5f), ScreenUtils.dpToPx(5.0f), isFirst ? ScreenUtils.dpToPx(2.5f) : 0, 0);
        if (this.grassInfo != null) {
            refreshViews();
        }
    }

    private void refreshViews() {
        String url = "";
        // Only the first image is used; a null or empty list gives an empty url.
        if (grassInfo.show_image != null && grassInfo.show_image.size() > 0) {
            url = grassInfo.show_image.get(0).url;
        }
        ((GrassItemViewImpl) viewModel.getGrassItemView()).setImage(url);

        String desc = grassInfo.desc;
        // Whitespace-only descriptions are shown as empty text.
        if (desc == null || desc.trim().length() == 0) {
            desc = "";
        }
        ((GrassItemViewImpl) viewModel.getGrassItemView()).setDesc(desc);
        ((GrassItemViewImpl) viewModel.getGrassItemView()).setNumAndProgress(viewModel.getContext().getString(R.string.grass_list_item_grassnum_format, grassInfo.selected_out) + "%", grassInfo.selected_out);

        String priceText = DateUtils.formatFloat(grassInfo.sale_price);
        // Hidden when AuthGuard.isFullyAuthorized() returns false or sale_price is not positive,
        // e.g. 0.0f hides it even for a fully authorized user; the formatted text is still set.
        boolean isPriceHidden = !AuthGuard.isFullyAuthorized()
                || grassInfo.sale_price <= 0.0f;
        ((GrassItemViewImpl) viewModel.getGrassItemView()).setPrice(priceText, isPriceHidden);

        String buttonText;
        int color;
        int background;

        // Order matters: status 2, then status 1, then selected == 1, else the default, so a row
        // with status 1 and selected 1 gets the status-1 style; onClick follows the same order.
        if (grassInfo.selected_status == 2) {
            buttonText = getString2(R.string.grass_list_item_grassbuyed_label_view);
            background = R.drawable.bg_grass_btn_shape_viewproduct;
            color = R.color.white;
            ((GrassItemViewImpl) viewModel.getGrassItemView()).setBuyButton(buttonText, background, color);
        } else if (grassInfo.selected_status == 1) {
            buttonText = getString2(R.string.grass_list_item_grassbuyed_label_all2);
            background = R.drawable.bg_grass_btn_shape_grassfinish;
            color = R.color.white;
            ((GrassItemViewImpl) viewModel.getGrassItemView()).setBuyButton(buttonText, background, color);
        } else if (grassInfo.selected == 1) {
            buttonText = getString2(R.string.grass_list_item_grassbuyed_label);
            background = R.drawable.bg_grass_btn_shape_buyed;
            color = R.color.color_9;
            ((GrassItemViewImpl) viewModel.getGrassItemView()).setBuyButton(buttonText, background, color);
        } else {
            buttonText = getString2(R.string.grass_list_item_grassbuy_label);
            background = R.drawable.bg_grass_btn_shape_normal;
            color = R.color.app_color;
            ((GrassItemViewImpl) viewModel.getGrassItemView()).setBuyButton(buttonText, background, color);
        }
    }
}
