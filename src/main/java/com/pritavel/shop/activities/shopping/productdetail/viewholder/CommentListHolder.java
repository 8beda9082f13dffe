/*
 * Builds one comment row by inflating its own layout, then fills it through bind with the user,
 * time, up to four pictures, a system tip and a status icon. User display goes through the
 * overridable bindUser, so a subclass can change how the level badge is drawn. Tapping a picture
 * opens an image preview of all the comment's pictures, starting at the tapped one.
 */
package com.pritavel.shop.activities.shopping.productdetail.viewholder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritavel.pet.model.MYImage;
import com.pritavel.pet.model.MYUser;
import com.pritavel.pet.model.MYUserLevel;
import com.pritavel.pet.model.shop.MYSaleItemCommentInfo;
import com.pritavel.pet.model.shoppcart.MYIcon;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerView;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.productdetail.adapter.ProductPicAdapter;
import com.pritavel.shop.basemodule.router.ActivityNavigator;

import java.util.ArrayList;

import app.device.DeviceUtils;

public class CommentListHolder {
    private MYSaleItemCommentInfo comment;
    /**
     * Used by the picture click handler and by subclasses to load resources.
     */
    public  Context               context;
    private View                  view;
    protected TextView nameView;
    private   TextView           timeView;
    private   SupetRecyclerView  picList;
    private   ProductPicAdapter  picAdapter;
    private   TextView           tipView;
    private   ImageView          statusView;

    public CommentListHolder(Context context) {
        this.context = context;
        // Inflated without a parent, so the caller must add getView() to a container, and the
        // layout root's own layout parameters are not applied here.
        view = LayoutInflater.from(context).inflate(R.layout.item_comment_list, null);
        nameView = (TextView) view.findViewById(R.id.name);
        timeView = (TextView) view.findViewById(R.id.time);
        picList = (SupetRecyclerView) view.findViewById(R.id.pic);
        picList.setLayoutManager(new GridLayoutManager(this.context, 4));
        picList.setNestedScrollingEnabled(false);
        picAdapter = new ProductPicAdapter() {
            @Override
            public void onPicClick(int position) {
                // Reads the comment stored by the latest bind, so the preview covers every
                // picture, not only the four shown. For a comment with six pictures, tapping the
                // third cell opens the preview at index 2 over all six, each from its origin URL.
                ArrayList<MYImage> images = new ArrayList<>();
                int size = comment.image_lists.size();
                for (int i = 0; i < size; i++) {
                    MYIcon item = comment.image_lists.get(i);
                    images.add(new MYImage(item.origin.getUrl()));
                }
                ActivityNavigator.openImagePreview(CommentListHolder.this.context, images, position);
            }
        };
        picList.setAdapter(picAdapter);
        tipView = (TextView) view.findViewById(R.id.tip);
        statusView = (ImageView) view.findViewById(R.id.status);
    }

    public View getView() {
        return view;
    }

    /**
     * info must be non-null. With no pictures the list is hidden and its adapter keeps what it had
     * from an earlier bind.
     */
    public void bind(final MYSaleItemCommentInfo info) {
        comment = info;
        bindUser(info.comment_user);
        // The time text is set even when empty, unlike the detail holder, which hides it.
        timeView.setText(comment.created);
        ArrayList<MYIcon> images = comment.image_lists;
        boolean hasPics = images != null && images.size() > 0;
        DeviceUtils.setVisible(picList, hasPics);
        if (hasPics) {
            // The adapter gets the full count while at most four pictures are passed in. A comment
            // with seven pictures sets a count of 7 and adds pictures 0 to 3.
            picAdapter.setPicCount(comment.image_lists.size());
            // Show at most the first four pictures
            picAdapter.addHomePage(images.subList(0, Math.min(4, images.size())));
        }
        boolean hasCommentSystemTip = !TextUtils.isEmpty(comment.comment_system_tips);
        DeviceUtils.setVisible(tipView, hasCommentSystemTip);
        tipView.setText(comment.comment_system_tips);
        int commentStatus = comment.status;
        // Statuses outside 0 to 2 keep the icon from an earlier bind.
        if (commentStatus == 0) {
            statusView.setImageResource(R.drawable.icon_comment_status0);
        } else if (commentStatus == 1) {
            statusView.setImageResource(R.drawable.icon_comment_status1);
        } else if (commentStatus == 2) {
            statusView.setImageResource(R.drawable.icon_comment_status2);
        }
    }

    /**
     * Sets the nickname and, when the user has a level, the large level image in the end slot. A
     * null user or a null level leaves the earlier name or badge in place.
     */
    protected void bindUser(MYUser user) {
        if (user != null) {
            nameView.setText(user.nickname);
            MYUserLevel level = user.level;
            if (level != null) {
                nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, level.getLevelImageBig(), 0);
            }
        }
    }
}
