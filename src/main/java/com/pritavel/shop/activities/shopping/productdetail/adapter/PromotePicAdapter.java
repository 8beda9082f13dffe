/*
 * Shows MYImage pictures in PromotePicHolder cells and opens an image preview on a tap. The holder
 * forwards a click on its picture to onImageClick with the image it was last bound to. The
 * anonymous subclass built in onCreateViewHolder gathers all current items and locates the tapped
 * one to start the preview there.
 */
package com.pritavel.shop.activities.shopping.productdetail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.pet.model.MYImage;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerAdapter2;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerViewHolder2;
import com.pritavel.shop.R;
import com.pritavel.shop.basemodule.router.ActivityNavigator;
import com.pritavel.shop.basemodule.viewholder.BaseViewHolder;

import java.util.ArrayList;

import app.imageloader.ImageLoader;

public class PromotePicAdapter extends SupetRecyclerAdapter2 {
	public PromotePicAdapter(Context context) {
		super(context);
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public void onBindViewHolder(SupetRecyclerViewHolder2 holder, int position) {
		PromotePicHolder hoder = (PromotePicHolder) holder.getWholeView().getTag();
		hoder.bindImage((MYImage) getData(position));
	}

	@Override
	public SupetRecyclerViewHolder2 onCreateViewHolder(ViewGroup parent, int type, SupetRecyclerAdapter2 adapter) {
		BaseViewHolder holder = new PromotePicHolder(parent) {
			@Override
			public void onImageClick(MYImage image) {
				ArrayList<MYImage> images = new ArrayList<>();
				int index = 0;
				// The match is by reference, not equals, so the tapped object itself must be in
				// the list. If it is missing, the preview starts at 0. If the same reference
				// appears twice, the later index wins.
				for (int i = 0; i < getItemCount(); i++) {
					MYImage im = (MYImage) getData(i);
					images.add(im);
					if (im == image) {
						index = i;
					}
				}
				ActivityNavigator.openImagePreview(context, images, index);
			}
		};
		return new SupetRecyclerViewHolder2(holder.itemView, adapter);
	}

	public static class PromotePicHolder extends BaseViewHolder implements View.OnClickListener {
		/**
		 * Set by the latest bindImage call; it is null until the first bind, and a tap before that
		 * passes null.
		 */
		private MYImage image;
		private SimpleDraweeView picView;

		PromotePicHolder(ViewGroup parent) {
			super(parent);
			picView = (SimpleDraweeView) itemView.findViewById(R.id.pic);
			picView.setOnClickListener(this);
		}

		@Override
		protected int getLayoutId() {
			return R.layout.item_promote_list_pic;
		}

		/**
		 * Does nothing by default; the adapter's subclass decides what a tap does.
		 */
		public void onImageClick(MYImage image) {

		}

		public void bindImage(MYImage image) {
			this.image = image;
			// image must not be null, since its URL is read directly.
			ImageLoader.showImage(image.getUrl(), picView);
		}

		@Override
		public void onClick(View v) {
			onImageClick(image);
		}
	}
}
