/*
 * Builds one TextView per MYValueInfo inside a container handled by DataViewGroupAdapter. Each
 * view shows the value name, with a background and text colour chosen by the value's select state.
 * A given convertView is reused along with the ValueHolder kept in its tag. Taps on any view go to
 * the single listener set with setItemClickListener, which receives the tapped view rather than
 * the value.
 */
package com.pritavel.shop.activities.shopping.productdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritavel.pet.model.shop.MYValueInfo;
import com.pritavel.shop.R;
import com.pritavel.shop.basemodule.adapter.DataViewGroupAdapter;

public class ValueAdapter extends DataViewGroupAdapter<MYValueInfo> {

	/**
	 * Shared by all items, and it gets only the view, so the tapped value has to be worked out
	 * from the view.
	 */
	private View.OnClickListener itemClickListener;

	@Override
	public View obtainView(int position, View convertView, ViewGroup container) {
		ValueHolder holder;
		if (convertView == null) {
			holder = new ValueHolder(container.getContext());
			convertView = holder.getView();
			convertView.setTag(holder);
		} else {
			holder = (ValueHolder) convertView.getTag();
		}
		holder.bindValue(items.get(position));
		return convertView;
	}

	private class ValueHolder implements View.OnClickListener {
		private TextView nameView;
		private MYValueInfo value;

		ValueHolder(Context context) {
			nameView = (TextView) LayoutInflater.from(context)
					.inflate(R.layout.item_style_size, null);
			nameView.setOnClickListener(this);
		}

		public void bindValue(MYValueInfo value) {
			this.value = value;
			// With a null value, the view keeps its previous text and style.
			if (value == null) {
				return;
			}
			nameView.setText(value.value_name);
			// background and text color by the selection state's position
			switch (this.value.select.ordinal()) {
				case 0:
					nameView.setBackgroundResource(R.drawable.btn_gray_solid);
					nameView.setTextColor(context.getResources().getColor(R.color.color_9));
					break;
				case 1:
					nameView.setBackgroundResource(R.drawable.gray_border);
					nameView.setTextColor(context.getResources().getColor(R.color.color_3));
					break;
				case 2:
					nameView.setBackgroundResource(R.drawable.orange_border);
					nameView.setTextColor(context.getResources().getColor(R.color.app_color));
					break;
			}
		}

		public View getView() {
			return nameView;
		}

		@Override
		public void onClick(View v) {
			itemClickListener.onClick(v);

		}
	}

	public ValueAdapter(Context context, ViewGroup viewGroup) {
		super(context, viewGroup);

	}

	public void setItemClickListener(View.OnClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
}
