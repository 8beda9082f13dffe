/*
 * Standalone holder for one second-level menu category. The constructor inflates the item layout
 * and registers this object as its click listener, and bind fills in the picture and the name. A
 * click routes by the bound category's type: "defined" opens its url through ActivityNavigator,
 * and "category" pushes ThirdCategoryActivity with the category id. Any other type does nothing.
 */
package com.pritavel.shop.category.holder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.pet.model.sort.MYMenuCategoryInfo;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.sort.activity.ThirdCategoryActivity;
import com.pritavel.shop.basemodule.router.ActivityNavigator;
import com.pritavel.shop.modules.supetsrouter.uinav.UINav;

import app.imageloader.ImageLoader;

public class SecondCategoryItemView implements View.OnClickListener {
	private View itemView;
	private SimpleDraweeView picView;
	private TextView titleView;
	private MYMenuCategoryInfo category;
	private Context context;

	public SecondCategoryItemView(Context context) {
		this.context = context;
		// Inflated with no parent, so the root's layout params are not applied until the caller
		// adds getItemView to a container.
		itemView = LayoutInflater.from(context).inflate(R.layout.item_second_category, null);
		picView = (SimpleDraweeView) itemView.findViewById(R.id.pic);
		titleView = (TextView) itemView.findViewById(R.id.title);
		itemView.setOnClickListener(this);
	}

	public View getItemView() {
		return itemView;
	}

	public void bind(MYMenuCategoryInfo categor) {
		this.category = categor;
		if (category != null) {
			// When the image is missing, the previous picture stays in place after a rebind.
			if (category.image != null) {
				ImageLoader.showResized(category.image.getUrl(), picView);
			}
			titleView.setText(category.getMenuCategoryShowName());
		}

	}

	@Override
	public void onClick(View v) {
		if (v == itemView) {
			// A click needs bind to have been called with a non-null category first.
			if ("defined".equals(category.type)) {
				ActivityNavigator.openUrl(context, category.url);
			} else if ("category".equals(category.type)) {
				Intent intent = new Intent(context, ThirdCategoryActivity.class);
				intent.putExtra("id", category.getId());
				UINav.pushStandard(context, intent);
			}
		}
	}
}
