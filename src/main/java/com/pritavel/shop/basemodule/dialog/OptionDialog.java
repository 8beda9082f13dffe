/*
 * Builds a configurable alert dialog from one layout, where each section is made visible by its
 * own fluent setter: a message, a plain-text item list, a seek bar area, and positive and negative
 * buttons. Each setter stores its listener in a field and returns the dialog, so calls can be
 * chained before show. Button and item taps come back through onClick and onItemClick. These call
 * the stored listener and then dismiss, except for a positive button that has a listener.
 */
package com.pritavel.shop.basemodule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pritavel.shop.R;

public class OptionDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {
	private TextView titleView;
	private View blueLine;
	private ListView listView;
	private TextView messageView;
	private View headerView;
	private View buttonsView;
	private Button positiveButton;
	private Button negativeButton;

	private DialogInterface.OnClickListener positiveListener;
	private DialogInterface.OnClickListener negativeListener;
	private DialogInterface.OnClickListener itemClickListener;
	private String title;
	private LinearLayout contentContainer;
	private SeekBar seekBar;
	private TextView seekBarText;

	public OptionDialog(Context context, String title) {
		super(context, R.style.xg_dialog);
		this.title = title;
		getWindow().setGravity(Gravity.CENTER);
		setContentView(R.layout.alert_dialog);
		setCanceledOnTouchOutside(true);
        titleView = (TextView) findViewById(R.id.text_dialog_title);
		blueLine = findViewById(R.id.view_dialog_blue_line);
		listView = (ListView) findViewById(R.id.listview_dialog);
		messageView = (TextView) findViewById(R.id.text_dialog_message);
		headerView = findViewById(R.id.view_dialog_header);
		buttonsView = findViewById(R.id.view_dialog_buttons);
		positiveButton = (Button) findViewById(R.id.button_dialog_positive);
		negativeButton = (Button) findViewById(R.id.button_dialog_negative);
		contentContainer = (LinearLayout) findViewById(R.id.content_container);
		seekBar = (SeekBar) findViewById(R.id.mSeekBar);
		seekBarText = (TextView) findViewById(R.id.mSeekBarText);

        // The dialog handles item taps itself and forwards them to the listener given to setItems;
        // showList replaces this listener.
        listView.setOnItemClickListener(this);
		positiveButton.setOnClickListener(this);
		negativeButton.setOnClickListener(this);
        titleView.setText(this.title);
	}

	/**
	 * Unlike setItems, the caller's listener is attached directly to the list, so taps bypass
	 * onItemClick: itemClickListener is not called and the dialog is not dismissed automatically.
	 */
	public void showList(ListAdapter adapter, AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);

		setFullWidth();
		setContentPadding(15, 15, 15, 15);
		blueLine.setVisibility(View.VISIBLE);
		listView.setVisibility(View.VISIBLE);
		listView.setAdapter(adapter);
	}

	public OptionDialog(Context context, int id) {
		this(context, context.getString(id));
	}

	/**
	 * Pads the header view, not the list or the message, after converting each dp value to pixels.
	 */
	private void setContentPadding(int left, int top, int right, int bottom) {
		headerView.setPadding(dpToPx(left), dpToPx(top), dpToPx(right), dpToPx(bottom));
	}

	private void setFullWidth() {
		Context context = getContext();
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		int screenWidth = displayMetrics.widthPixels;
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The window is 40dp narrower than the screen, which leaves 20dp on each side because the
		// gravity is centered.
		lp.width = screenWidth - dpToPx(40);
		getWindow().setAttributes(lp);
	}

	private int dpToPx(float dp) {
		Context context = getContext();
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		float density = displayMetrics.density;
		// Rounds to the nearest pixel: 15dp at density 1.5 gives 22.5 + 0.5 = 23px.
		return (int) (dp * density + 0.5f);
	}

	public SeekBar getSeekBar() {
		return seekBar;
	}

	public TextView getSeekBarText() {
		return seekBarText;
	}

	public void hideHeader() {
        headerView.setVisibility(View.GONE);
        blueLine.setVisibility(View.GONE);
	}

	public void setBlueLineColor(int color) {
        // The argument is a color resource id, which is resolved here, not a packed color value.
        blueLine.setBackgroundColor(getContext().getResources().getColor(color));
	}

	/**
	 * Switches to progress mode: the header is hidden, and callers update the bar and its text
	 * through the getters.
	 */
	public void showSeekBar() {
		headerView.setVisibility(View.GONE);
        blueLine.setVisibility(View.VISIBLE);
		seekBar.setVisibility(View.VISIBLE);
		contentContainer.setVisibility(View.VISIBLE);
	}

	public OptionDialog hideNegativeButton() {
		negativeButton.setVisibility(View.GONE);
		return this;
	}

	public OptionDialog hidePositiveButton() {
		positiveButton.setVisibility(View.GONE);
		return this;
	}

	/**
	 * Each call builds a new adapter over the given array; a tapped item reports its array index
	 * as the listener's which argument.
	 */
	public OptionDialog setItems(CharSequence[] items, DialogInterface.OnClickListener itemClickListener, boolean centerText) {
		this.itemClickListener = itemClickListener;
		setFullWidth();
		setContentPadding(15, 15, 15, 15);
		blueLine.setVisibility(View.VISIBLE);
		listView.setVisibility(View.VISIBLE);
		TextItemAdapter itemAdapter = new TextItemAdapter(getContext(), items, centerText);
		listView.setAdapter(itemAdapter);
		return this;
	}

	public OptionDialog setMessageResId(int id) {
		setMessage(getContext().getResources().getString(id));
		return this;
	}

	public OptionDialog setMessage(CharSequence message) {
		// Message mode uses 20dp header padding, wider than the 15dp of list mode; whichever
		// setter runs last decides the padding.
		setContentPadding(20, 20, 20, 20);
		messageView.setVisibility(View.VISIBLE);
		messageView.setText(message);
		return this;
	}

	public OptionDialog setNegativeButton(CharSequence message, DialogInterface.OnClickListener listener) {
		buttonsView.setVisibility(View.VISIBLE);
		negativeButton.setText(message);
		negativeButton.setVisibility(View.VISIBLE);
		this.negativeListener = listener;
		return this;
	}

	@Override
	public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_dialog_positive:
                // A positive listener decides itself whether to dismiss the dialog
                if (positiveListener != null) {
                    positiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
                    return;
                }
                break;
            case R.id.button_dialog_negative:
                // The negative button always dismisses, after running its listener if one is set.
                if (negativeListener != null) {
                    negativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
                }
                break;
            // Clicks from any other view neither notify a listener nor dismiss.
            default:
                return;
        }
		dismiss();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is passed as the which argument, and the dialog closes after every item tap
		// whether or not a listener is set.
		if (itemClickListener != null) {
			itemClickListener.onClick(this, position);
		}

		dismiss();
	}

	public OptionDialog setPositiveButtonRes(int id, DialogInterface.OnClickListener listener) {
		setPositiveButton(getContext().getString(id), listener);
		return this;
	}

	public OptionDialog setPositiveButton(CharSequence message, DialogInterface.OnClickListener listener) {
		buttonsView.setVisibility(View.VISIBLE);
		positiveButton.setText(message);
		positiveButton.setVisibility(View.VISIBLE);
		this.positiveListener = listener;
		return this;
	}

	public OptionDialog setSingleButtonRes(int id, DialogInterface.OnClickListener listener) {
		setSingleButton(getContext().getString(id), listener);
		return this;
	}

	/**
	 * This reuses the negative button slot, so a tap runs the listener and then always dismisses,
	 * unlike a positive button.
	 */
	public OptionDialog setSingleButton(CharSequence message, DialogInterface.OnClickListener listener) {
		setNegativeButton(message, listener);
		positiveButton.setVisibility(View.GONE);
		negativeButton.setBackgroundResource(R.drawable.btn_white_dialog_selector);
		return this;
	}

	@Override
	public void show() {
		try {
		    super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A simple adapter that shows each CharSequence in the item layout, whose root must be a
	 * TextView.
	 */
	private static class TextItemAdapter extends BaseAdapter {
		private Context ctx;
		private CharSequence[] items;
		private boolean centerText;

		public TextItemAdapter(Context ctx, CharSequence[] items, boolean centerText) {
			this.ctx = ctx;
			this.items = items;
		    this.centerText = centerText;
		}

		@Override
		public int getCount() {
			// A null array gives an empty list rather than a failure.
			return items == null ? 0 : items.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the text, so a caller reading getItem gets an
			// Integer.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(ctx, R.layout.alert_dialog_item, null);
                TextView textView = (TextView) convertView;
                // Gravity is set only when a row is first inflated; recycled rows keep it, which
                // holds because one adapter uses one centerText value.
                if (centerText) {
                    textView.setGravity(Gravity.CENTER);
                }
			}
			TextView textView = (TextView) convertView;
			// The text is set on every call because a recycled row may still show another
			// position's item.
			textView.setText(this.items[position]);
			return convertView;
		}
	}
}
