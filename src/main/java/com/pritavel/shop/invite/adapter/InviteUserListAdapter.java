/*
 * Feeds a recycler list of invited users that has one row type: each row is built by an
 * InviteUserItemHolder, whose root view carries the holder as its tag so binding can find it again
 * and hand it the InviteUserInfo at that position.
 */
package com.pritavel.shop.invite.adapter;

import android.view.ViewGroup;

import com.pritavel.pet.model.account.InviteUserInfo;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerAdapter;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerViewHolder;
import com.pritavel.shop.invite.item.InviteUserItemHolder;

public class InviteUserListAdapter extends SupetRecyclerAdapter {
    @Override
    protected int getItemType(int position) {
        return 0;
    }

    @Override
    protected SupetRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        InviteUserItemHolder holder = new InviteUserItemHolder(parent.getContext());
        holder.getView().setTag(holder);
        return new SupetRecyclerViewHolder(holder.getView());
    }

    @Override
    protected void onBindHolder(SupetRecyclerViewHolder holder, int position) {
        // Recovers the holder stored as the tag when the row was created.
        InviteUserItemHolder adapterHolder = (InviteUserItemHolder) holder.getWholeView().getTag();
        adapterHolder.bind((InviteUserInfo) getData(position));
    }

    @Override
    protected boolean isFullSpan(int position) {
        return true;
    }
}
