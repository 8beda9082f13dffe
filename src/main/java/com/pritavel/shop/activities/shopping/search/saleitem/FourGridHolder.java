/*
 * Lays out a module's entries as image tiles in a grid. createView inflates the row. bindData
 * first hides every child of the grid, then for each entry reveals one tile, sets its margins,
 * loads its picture and attaches a listener that opens the entry's url. Hiding everything first
 * means a recycled row never shows tiles left over from an earlier module that had more entries.
 */
package com.pritavel.shop.activities.shopping.search.saleitem;

import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.MYImage;
import com.pritavel.pet.model.shop.MYContext;
import com.pritavel.pet.model.shop.MYModule;
import com.pritavel.shop.R;
import com.pritavel.shop.basemodule.router.ActivityNavigator;

import app.device.DeviceUtils;
import app.imageloader.ImageLoader;

import java.util.ArrayList;

public class FourGridHolder implements HomeModule {

    private ViewGroup rowRoot;

    @Override
    public void bindData(MYData data) {
        ViewGroup bigRoot = (ViewGroup) rowRoot.getChildAt(0);
        int count = bigRoot.getChildCount();
        for (int j = 0; j < count; j++) {
            View sub = bigRoot.getChildAt(j);
            sub.setVisibility(View.GONE);
        }
        MYModule module = ((MYModule) data);
        if (module == null)
            return;
        boolean needMargin = module.have_gap != 2;
        DeviceUtils.setItemPadding(rowRoot, needMargin, module.is_first, module.is_last);

        ArrayList<MYContext> items = module.data;
        if (DeviceUtils.isListEmpty(items))
            return;

        int size = items.size();

        ViewGroup gridRoot = (ViewGroup) rowRoot.getChildAt(0);
        // The px5 spacing is used only when the module wants margins. Otherwise every margin
        // collapses to zero.
        int pixel = needMargin ? rowRoot.getResources().getDimensionPixelOffset(R.dimen.px5) : 0;

        for (int i = 0; i < size; i++) {
            SimpleDraweeView imageView = (SimpleDraweeView) gridRoot.getChildAt(i);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
            // Arguments are left, top, right, bottom. Tile 0 gets none, tile 1 gets left, right
            // and bottom, tile 2 gets left and bottom, and tile 3 gets left, top and right. For
            // example, with pixel 5 and i = 3 the call is setMargins(5, 5, 5, 0).
            layoutParams.setMargins(i == 0 ? 0 : pixel, i > 2 ? pixel : 0, (i == 1 || i == 3) ? pixel : 0, (i == 1 || i == 2) ? pixel : 0);
            imageView.setLayoutParams(layoutParams);
            imageView.setVisibility(View.VISIBLE);

            MYContext subInfo = items.get(i);
            // A null entry or a missing picture still leaves the tile visible with its margins
            // set. No image or new listener is attached, so any listener from an earlier bind
            // stays on that tile.
            if (subInfo == null)
                continue;
            MYImage mainImage = subInfo.pic;
            if (mainImage == null)
                continue;
            ImageLoader.showImage(mainImage.getUrl(), imageView);
            imageView.setOnClickListener(new ItemClickListener(subInfo));
        }
    }

    /**
     * Captures the entry at bind time, so each tile opens its own url. A null entry or an empty
     * url makes the click do nothing.
     */
    private class ItemClickListener implements View.OnClickListener {
        private MYContext context;

        ItemClickListener(MYContext context) {
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            if (context != null && !TextUtils.isEmpty(context.url)) {
                ActivityNavigator.openUrl(rowRoot.getContext(), context.url);
            }
        }
    }

    @Override
    public void createView(ViewGroup parent) {
        rowRoot = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_page_one_four, parent, false);
    }

    @Override
    public View getView() {
        return rowRoot;
    }
}
