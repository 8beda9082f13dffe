/*
 * One thumbnail cell of the comment-photo grid. bind loads a local or remote image into the view,
 * or a fixed placeholder when the photo has no path. A tap then either opens the picker or
 * previews the photo at its bound position, using the same empty-path test that bind uses.
 */
package com.pritavel.shop.order.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import app.album.model.Photo;
import app.imageloader.ImageLoader;
import lib.base.common.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.order.activity.ProductCommentActivity;

public class CommentPicHolder implements View.OnClickListener{
    private View view;

    public View getView() {
        return view;
    }

    private SimpleDraweeView picView;
    private Photo item;
    private int position;
    private PicClickListener listener;

    public CommentPicHolder(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.item_comment_release_pic, null);
        picView = (SimpleDraweeView) view.findViewById(R.id.pic);
        picView.setOnClickListener(this);
    }

    public void bind(Photo data, int position) {
        item = data;
        this.position = position;
        // A null photo leaves whatever picView showed before untouched.
        if (null != item) {
            String path = item.path;
            if (!TextUtils.isEmpty(path)) {
                if (!path.toLowerCase().startsWith("http")) {
                    path = StringUtils.concat("file://",path);
                }
                ImageLoader.showResized(path, picView);
            } else {
                // An empty path marks the slot that opens the image picker
                ImageLoader.showResized("res://com.pritavel.pet/2131232736", picView);
            }
        }
    }


    public void setListener(PicClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == picView) {
            // Requires bind to have run with a non-null Photo, because item.path is read here.
            if (TextUtils.isEmpty(item.path)) {
                // The listener is cast to ProductCommentActivity, so only that activity can be
                // registered here.
                if(listener!=null)
                    ((ProductCommentActivity) listener).openImagePicker();
            } else {
                if(listener!=null)
                    ((ProductCommentActivity) listener).previewImage(position);
            }
        }
    }

    /**
     * Declares no methods. The actual calls are made on ProductCommentActivity after the cast in
     * onClick.
     */
    public interface PicClickListener{
    }
}
