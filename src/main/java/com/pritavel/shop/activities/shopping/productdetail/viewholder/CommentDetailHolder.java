/*
 * Fills an already-inflated comment detail layout from one comment. The constructor looks up the
 * name, time, tip and status views and wires a four-column picture grid to its adapter. bind then
 * copies the comment's user, time, pictures, system tip and status into those views. bind with
 * null leaves every view as it was.
 */
package com.pritavel.shop.activities.shopping.productdetail.viewholder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritavel.pet.model.MYUser;
import com.pritavel.pet.model.MYUserLevel;
import com.pritavel.pet.model.shop.MYSaleItemCommentInfo;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerView2;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.productdetail.adapter.ProductIconAdapter;

import app.device.DeviceUtils;

public class CommentDetailHolder {
    private       MYSaleItemCommentInfo comment;
    private       View                  view;
    private       TextView              nameView;
    private       TextView              timeView;
    private       SupetRecyclerView2    picList;
    private final ProductIconAdapter    picAdapter;
    private       TextView              tipView;
    private       ImageView             statusView;

    public CommentDetailHolder(Context context, View rootView) {
        view = rootView;
        nameView = (TextView) view.findViewById(R.id.name);
        timeView = (TextView) view.findViewById(R.id.time);
        picList = (SupetRecyclerView2) view.findViewById(R.id.pic);
        // Nested scrolling is off so the grid does not take part in nested scrolling with its
        // parent. With four columns, five pictures fill one row and one cell of a second.
        picList.setNestedScrollingEnabled(false);
        picList.setLayoutManager(new GridLayoutManager(context, 4));
        picAdapter = new ProductIconAdapter(context);
        picList.setAdapter(picAdapter);
        tipView = (TextView) view.findViewById(R.id.tip);
        statusView = (ImageView) view.findViewById(R.id.status);

    }

    public void bind(MYSaleItemCommentInfo commentInfo) {
        this.comment = commentInfo;
        if (comment != null) {
            MYUser user = comment.comment_user;
            if (user != null) {
                // An empty nickname keeps whatever name text an earlier bind left; only a null
                // user clears it.
                if (!TextUtils.isEmpty(user.nickname)) {
                    nameView.setText(user.nickname);
                }
                MYUserLevel level = user.level;
                if (level != null) {
                    // The level badge goes in the end slot, and a user without a level has any
                    // earlier badge removed.
                    nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, level.getLevelImageBig(), 0);
                } else {
                    nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else {
                nameView.setText("");
                nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            if (!TextUtils.isEmpty(this.comment.created)) {
                timeView.setText(this.comment.created);
                timeView.setVisibility(View.VISIBLE);
            } else {
                timeView.setVisibility(View.GONE);
            }
            // The whole image list goes to the adapter, with no cap on how many pictures appear.
            picAdapter.addHomePage(comment.image_lists);

            boolean hasCommentSystemTip = !TextUtils.isEmpty(comment.comment_system_tips);
            DeviceUtils.setVisible(tipView, hasCommentSystemTip);
            // The text is set even while the tip is hidden, so a later visible tip never shows
            // another comment's text.
            tipView.setText(comment.comment_system_tips);

            int commentStatus = comment.status;
            // Only statuses 0, 1 and 2 have an icon; any other value leaves the icon from an
            // earlier bind.
            if (commentStatus == 0) {
                statusView.setImageResource(R.drawable.icon_comment_status0);
            } else if (commentStatus == 1) {
                statusView.setImageResource(R.drawable.icon_comment_status1);
            } else if (commentStatus == 2) {
                statusView.setImageResource(R.drawable.icon_comment_status2);
            }
        }
    }
}
