/*
 * Inflates a single comment picture layout and loads an image's URL into its drawee view through
 * the image loader. A null image leaves the previous picture showing.
 */
package com.pritavel.shop.activities.shopping.productdetail.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.pet.model.MYImage;
import com.pritavel.shop.R;

import app.imageloader.ImageLoader;

public class CommentPicHolder {

    private View view;
    private SimpleDraweeView picView;

    public CommentPicHolder(Context context) {
        // Inflated without a parent, so the caller attaches getView() to a container.
        view = LayoutInflater.from(context).inflate(R.layout.item_comment_detail, null);
        picView = (SimpleDraweeView) view.findViewById(R.id.pic);
    }

    public View getView() {
        return view;
    }

    public void bindImage(MYImage image) {
        if (image != null) {
            ImageLoader.showImage(image.getUrl(), picView);
        }
    }

}
