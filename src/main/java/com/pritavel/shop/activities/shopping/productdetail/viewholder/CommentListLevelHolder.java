/*
 * Comment row that draws the user's level badge at a fixed size instead of the image's own size;
 * everything else comes from the base comment row.
 */
package com.pritavel.shop.activities.shopping.productdetail.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;

import com.pritavel.pet.model.MYUser;
import com.pritavel.pet.model.MYUserLevel;
import com.pritavel.shop.modules.utils.ScreenUtils;

public class CommentListLevelHolder extends CommentListHolder {

    public CommentListLevelHolder(Context context) {
        super(context);
    }

    @Override
    protected void bindUser(MYUser user) {
        if (user != null) {
            nameView.setText(user.nickname);
            MYUserLevel level = user.level;
            if (level != null) {
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), level.getLevelImage(), null);
                // setCompoundDrawables uses the drawable's bounds as given, so they are set first,
                // to 84 by 21 dp converted to pixels.
                drawable.setBounds(0, 0, ScreenUtils.dpToPx(84f), ScreenUtils.dpToPx(21f));
                nameView.setCompoundDrawables(null, null, drawable, null);
            }
        }
    }
}
