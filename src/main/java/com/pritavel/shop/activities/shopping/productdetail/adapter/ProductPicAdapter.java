/*
 * Shows MYIcon pictures in PicViewHolder cells that do not span the full width, each loading the
 * icon's origin URL. The count set through setPicCount is passed to every bind, but only the cell
 * at position 3 shows it as text. A tap on a cell is routed to onPicClick with the position it was
 * bound at.
 */
package com.pritavel.shop.activities.shopping.productdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.pet.model.shoppcart.MYIcon;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerAdapter;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerViewHolder;
import com.pritavel.shop.R;

import app.imageloader.ImageLoader;
import app.common.core.util.res.ResUtil;
import app.device.DeviceUtils;

public class ProductPicAdapter extends SupetRecyclerAdapter {
	/**
	 * Total shown in the count label; it stays 0 until setPicCount is called.
	 */
	private int picCount;

	public ProductPicAdapter() {
		picCount = 0;
	}

	@Override
	protected void onBindHolder(SupetRecyclerViewHolder holder, final int position) {
		PicViewHolder viewHolder = (PicViewHolder) holder.getWholeView().getTag();
		viewHolder.bindPic((MYIcon) getData(position));
		viewHolder.bindPicCount(position, picCount);
		viewHolder.getView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onPicClick(position);
			}
		});
	}

	@Override
	protected int getItemType(int position) {
		return 0;
	}

	@Override
	protected SupetRecyclerViewHolder onCreateHolder(ViewGroup parent, int type) {
		PicViewHolder holder = new PicViewHolder(parent.getContext());
		holder.getView().setTag(holder);
		return new SupetRecyclerViewHolder(holder.getView());
	}

	@Override
	protected boolean isFullSpan(int position) {
		return false;
	}

	public void onPicClick(int position) {
		throw null;
	}

	public void setPicCount(int totalNums) {
		picCount = totalNums;
	}

	public static class PicViewHolder {
		private View itemView;
		private SimpleDraweeView picView;
		private TextView numsView;

		public View getView() {
			return itemView;
		}

		public PicViewHolder(Context context) {
			// Inflated with no parent, so the layout's root layout attributes are not applied
			// here.
			itemView = LayoutInflater.from(context).inflate(R.layout.item_comment_list_pic, null);
			picView = (SimpleDraweeView) itemView.findViewById(R.id.pic);
			numsView = (TextView) itemView.findViewById(R.id.nums);
		}

		public void bindPic(MYIcon mpic) {
			// A null icon leaves whatever picture the recycled view last loaded.
			if (mpic != null) {
				ImageLoader.showImage(mpic.origin.getUrl(), picView);
			}
		}

		public void bindPicCount(int position, int totalNums) {
			// Only the fourth cell, position 3, shows the label. With picCount 9 that cell shows
			// comment_pic_num formatted with 9. Other cells hide the label but still set its text.
			DeviceUtils.setVisible(numsView, (position == 3));
			numsView.setText(ResUtil.getString(R.string.comment_pic_num, totalNums));
		}
	}
}
