/*
 * Feeds a list whose row 0 is a detail card and whose every later row is one large image.
 * getItemViewType splits positions into those two kinds. onCreateViewHolder builds a
 * GrassItemDetailViewModel root for kind 0 or a cropping BigSImpleDrawerView with a placeholder
 * for kind 1. onBindViewHolder casts the row's data to match: MYGrassInfo at position 0 and
 * MYImage elsewhere. The data list must hold items in that order, or the casts throw.
 */
package com.pritavel.shop.grass.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.imagepipeline.image.ImageInfo;
import com.pritavel.pet.model.MYBannerData;
import com.pritavel.pet.model.MYImage;
import com.pritavel.pet.model.grass.MYGrassInfo;
import com.pritavel.pet.mvvm.ViewModelResourceHolder;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerAdapter2;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerViewHolder2;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.grass.mvvm.GrassItemDetailViewImpl;
import com.pritavel.shop.activities.shopping.grass.mvvm.GrassItemDetailViewModel;
import com.pritavel.shop.activities.shopping.productdetail.viewholder.AuthGuard;
import com.pritavel.shop.basemodule.uiwidget.BigSImpleDrawerView;
import com.pritavel.shop.AppGlobals;

import app.device.DateUtils;
import app.imageloader.ImageControllerListener;
import app.imageloader.ImageLoader;

import java.util.ArrayList;

public class GrassItemAdapter extends SupetRecyclerAdapter2 {

    public GrassItemAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on position. For example, position 0 gives 0, and positions 1, 2
        // and 3 each give 1.
        return position > 0 ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(SupetRecyclerViewHolder2 holder, int position) {
        View view = holder.getWholeView();
        if (getItemViewType(position) > 0) {
            final BigSImpleDrawerView drawerView = (BigSImpleDrawerView) view;
            MYImage image = (MYImage) getData().get(position);
            drawerView.setBigUrl(image.getUrl());
            // The model's ratio sizes the cell before the image arrives. The listener below
            // replaces it with the decoded image's width over height, so an 800 by 600 image gives
            // about 1.33.
            drawerView.setAspectRatio(image.getAspectRatio());
            ImageLoader.showImageWithListener(image.getUrl(), drawerView, new ImageControllerListener() {
                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
                    final ImageInfo info = (ImageInfo) imageInfo;
                    super.onFinalImageSet(id, info, anim);
                    if (info != null) {
                        try {
                            // Any exception thrown while applying the ratio is printed, and the
                            // earlier ratio set from the model stays.
                            drawerView.setAspectRatio(info.getWidth() * 1.0f / info.getHeight());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            // The row view's tag must be a GrassItemDetailViewModel, or this cast throws. This
            // adapter never sets that tag itself.
            ViewModelResourceHolder presenter = ((GrassItemDetailViewModel) view.getTag()).getViewPrenster();
            MYGrassInfo grassInfo = (MYGrassInfo) getData(position);
            if (grassInfo != null) {
                String desc = grassInfo.desc;
                // A null or whitespace-only description becomes an empty string. Any other text
                // passes through untrimmed, leading spaces included.
                String description = desc == null || desc.trim().length() == 0 ? "" : desc;
                ((GrassItemDetailViewImpl) ((GrassItemDetailViewModel) presenter.viewModel).getGrassItemDetailView())
                        .setDesc(description);
                GrassItemDetailViewImpl grassNumView = (GrassItemDetailViewImpl) ((GrassItemDetailViewModel) presenter.viewModel)
                        .getGrassItemDetailView();
                // A percent sign is appended after formatting. The raw selected_out value also
                // drives the progress display.
                String grassNum = presenter.viewModel.getContext()
                        .getString(R.string.grass_list_item_grassnum_format, grassInfo.selected_out).concat("%");
                grassNumView.setNumAndProgress(grassNum, grassInfo.selected_out);
                // The price is formatted even when it will be hidden, and setPrice receives both
                // the text and the hide flag.
                String price = DateUtils.formatFloat(grassInfo.sale_price);
                GrassItemDetailViewImpl priceView = (GrassItemDetailViewImpl) ((GrassItemDetailViewModel) presenter.viewModel)
                        .getGrassItemDetailView();
                // the price is hidden when not authorized or when it is not positive
                boolean hidePrice = !AuthGuard.isFullyAuthorized() || grassInfo.sale_price <= 0.0f;
                priceView.setPrice(price, hidePrice);
                // Each show_image entry becomes a banner with only its image set and no target
                // url. The banner is then given a 1 by 1 item size before the list is pushed to
                // it.
                ArrayList<MYBannerData> banners = new ArrayList<>();
                for (int i = 0; i < grassInfo.show_image.size(); i++) {
                    MYBannerData banner = new MYBannerData();
                    banner.image_url = grassInfo.show_image.get(i);
                    banners.add(banner);
                }
                ((GrassItemDetailViewImpl) ((GrassItemDetailViewModel) presenter.viewModel).getGrassItemDetailView())
                        .getBanner().setItemSize(1, 1);
                ((GrassItemDetailViewImpl) ((GrassItemDetailViewModel) presenter.viewModel).getGrassItemDetailView())
                        .getBanner().updateBanners(banners);
            }
        }
    }

    @Override
    public SupetRecyclerViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType, SupetRecyclerAdapter2 adapter) {
        if (viewType == 0) {
            // Each kind-0 holder gets a fresh view model, and that model's root view becomes the
            // row.
            final View view = new GrassItemDetailViewModel(getContext()).getRootView();
            return new SupetRecyclerViewHolder2(view, adapter);
        } else {
            final BigSImpleDrawerView drawerView = new BigSImpleDrawerView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            drawerView.setLayoutParams(layoutParams);
            // The placeholder is loaded through the application-wide context rather than the
            // adapter's context.
            final Drawable d = ResourcesCompat.getDrawable(AppGlobals.getContext().getResources(), R.drawable.place_holder, null);
            drawerView.getHierarchy().setPlaceholderImage(d, ScalingUtils.ScaleType.CENTER_CROP);
            // Both the placeholder and the final image crop to fill, so the aspect ratio set
            // during binding decides the cell's shape.
            drawerView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            return new SupetRecyclerViewHolder2(drawerView, adapter);
        }
    }
}
