/*
 * Recycler adapter over the photos of a product comment, with one CommentPicHolder per cell and a
 * single view type. Photos with an empty path are placeholder slots, so getPicUrls and getPicItems
 * skip them and return only real photos in list order. Each holder gets the click listener when it
 * is created, so setClickListener must be called before cells are built.
 */
package com.pritavel.shop.orderlist.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import app.album.model.Photo;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerCommonAdapter;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerViewHolder;
import com.pritavel.shop.order.widget.CommentPicHolder;

import java.util.ArrayList;

public class CommentPicAdapter extends SupetRecyclerCommonAdapter<Photo> {
    private CommentPicHolder.PicClickListener clickListener;

    /**
     * Builds a new list on each call. For example, paths [a, "", b] yield [a, b].
     */
    public ArrayList<String> getPicUrls(){
        ArrayList<String> list = new ArrayList<>();
        for (Photo item:getData()){
            if(!TextUtils.isEmpty(item.path)) {
                list.add(item.path);
            }
        }
        return list;
    }

    /**
     * Same filter as getPicUrls, but returns the Photo objects themselves.
     */
    public ArrayList<Photo> getPicItems(){
        ArrayList<Photo> list = new ArrayList<>();
        for (Photo item:getData()){
            if(!TextUtils.isEmpty(item.path)) {
                list.add(item);
            }
        }
        return list;
    }

    public void setClickListener(CommentPicHolder.PicClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected int getItemType(int position) {
        // Every cell shares view type 0, so any created holder can bind any photo.
        return 0;
    }

    @Override
    protected boolean isFullSpan(int itemViewType) {
        return false;
    }

    @Override
    protected void onBindHolder(SupetRecyclerViewHolder holder, int position) {
        // onCreateHolder stored the CommentPicHolder as the root view's tag, and that tag is how
        // binding finds it again.
        CommentPicHolder picHolder = (CommentPicHolder)holder.getWholeView().getTag();
        // The index from getDataPosition is stored by the holder and later handed to previewImage.
        picHolder.bind(getData(position),getDataPosition(position));
    }

    @Override
    protected SupetRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        CommentPicHolder picHolder = new CommentPicHolder(parent.getContext());
        picHolder.getView().setTag(picHolder);
        picHolder.setListener(clickListener);
        return new SupetRecyclerViewHolder(picHolder.getView());
    }
}
