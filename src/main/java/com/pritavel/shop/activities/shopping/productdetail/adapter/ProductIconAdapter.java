/*
 * Shows the origin image of each MYIcon in a CommentPicHolder cell and opens an image preview when
 * a cell is tapped. The preview receives the whole current data list converted to MYImage objects,
 * starting at the tapped position, so every picture can be paged through.
 */
package com.pritavel.shop.activities.shopping.productdetail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.MYImage;
import com.pritavel.pet.model.shoppcart.MYIcon;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerAdapter2;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerViewHolder2;
import com.pritavel.shop.activities.shopping.productdetail.viewholder.CommentPicHolder;
import com.pritavel.shop.basemodule.router.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

public class ProductIconAdapter extends SupetRecyclerAdapter2 {

	@Override
	public void onBindViewHolder(SupetRecyclerViewHolder2 holder, final int position) {
		// Recovers the CommentPicHolder stored as the view's tag in onCreateViewHolder.
		CommentPicHolder hoder = (CommentPicHolder) holder.getWholeView().getTag();
		hoder.bindImage(((MYIcon) getData(position)).origin);
		hoder.getView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rebuilt on every click from the current data, and every entry must be an MYIcon
				// for the cast below. With five icons, tapping position 2 opens the preview on the
				// third of five images.
				ArrayList<MYImage> images = new ArrayList<>();
				List<MYData> list = getData();
				for (int i = 0; i < list.size(); i++) {
					MYIcon icon = (MYIcon) list.get(i);
					images.add(new MYImage(icon.origin.getUrl()));
				}
				ActivityNavigator.openImagePreview(getContext(), images, position);
			}
		});
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public SupetRecyclerViewHolder2 onCreateViewHolder(ViewGroup parent, int type, SupetRecyclerAdapter2 adapter) {
		CommentPicHolder holder = new CommentPicHolder(parent.getContext());
		holder.getView().setTag(holder);
		return new SupetRecyclerViewHolder2(holder.getView(), adapter);
	}

	public ProductIconAdapter(Context context) {
		super(context);
	}
}
