/*
 * Lists MYSaleItemCommentInfo entries as CommentListHolder rows, all of one view type and each
 * spanning the full width.
 */
package com.pritavel.shop.activities.shopping.productdetail.adapter;

import android.view.ViewGroup;

import com.pritavel.pet.model.shop.MYSaleItemCommentInfo;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerAdapter;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerViewHolder;
import com.pritavel.shop.activities.shopping.productdetail.viewholder.CommentListHolder;

public class CommentAdapter extends SupetRecyclerAdapter {
	@Override
	protected void onBindHolder(SupetRecyclerViewHolder holder, int position) {
		// The CommentListHolder comes back from the tag that onCreateHolder put on the row's root
		// view, so binding relies on that tag being set.
		CommentListHolder hoder = (CommentListHolder) holder.getWholeView().getTag();
		hoder.bind((MYSaleItemCommentInfo) getData(position));
	}

	@Override
	protected int getItemType(int position) {
		return 0;
	}

	@Override
	protected SupetRecyclerViewHolder onCreateHolder(ViewGroup parent, int type) {
		CommentListHolder holder = new CommentListHolder(parent.getContext());
		// Stored as the view's tag so onBindHolder can reach this holder again whenever the view
		// is reused for another position.
		holder.getView().setTag(holder);
		return new SupetRecyclerViewHolder(holder.getView());
	}

	@Override
	protected boolean isFullSpan(int position) {
		return true;
	}
}
