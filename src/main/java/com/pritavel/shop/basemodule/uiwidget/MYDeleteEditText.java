/*
 * Form row that inflates a label, an EmailAutoCompleteTextView, two clear buttons, a password
 * show/hide button and an arrow into itself, and exposes them through getters and setters. A tap
 * on either clear button empties the field. A tap on the hide button switches the field between
 * masked and visible password input. bindClearWatcher adds the rules that show or hide the clear
 * and hide buttons as the text and focus change.
 */
package com.pritavel.shop.basemodule.uiwidget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.pritavel.shop.R;
import com.pritavel.shop.modules.utils.ScreenUtils;

import app.device.SearchInputFilter;

public class MYDeleteEditText extends TableRow implements View.OnClickListener {
	private TextView labelView;
	private ImageView newClearButton;
	private EmailAutoCompleteTextView editText;
	private Button clearButton;
	private Button hideButton;
	private ImageView editButton;

	/**
	 * Subclasses may return another layout, but it must contain every id looked up in the
	 * constructor. The call runs from this class's constructor, before any subclass fields are
	 * set.
	 */
	protected int getLayoutId() {
		return R.layout.delete_editext;
	}

	public MYDeleteEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With attachToRoot true, inflate returns this row itself, so view and this are the same
		// object.
		View view = LayoutInflater.from(context)
				.inflate(getLayoutId(), this, true);
		view.setBackgroundColor(context.getResources()
				.getColor(R.color.white));

		labelView = (TextView) view.findViewById(R.id.label_name);
		editText = (EmailAutoCompleteTextView) view.findViewById(R.id.et_context);
		clearButton = (Button) view.findViewById(R.id.button_clear);
		arrowView = (View) view.findViewById(R.id.button_jiantou);

		clearButton.setOnClickListener(this);
		hideButton = (Button) view.findViewById(R.id.button_ishide);
		hideButton.setOnClickListener(this);
		// Anchors the suggestion dropdown to this row's id, which at this point comes from the XML
		// attributes.
		editText.setDropDownAnchor(getId());
		editButton = (ImageView) findViewById(R.id.button_edit);
		newClearButton=(ImageView) findViewById(R.id.newClear);
		newClearButton.setOnClickListener(this);
		// setFilters replaces the whole filter array, so SearchInputFilter becomes the field's
		// only input filter.
		editText.setFilters(new InputFilter[]{new SearchInputFilter()});
    }

	public void showHideButton() {
		this.hideButton.setVisibility(VISIBLE);
	}

	/**
	 * Toggle state for the hide button. It starts as false, so the first tap masks the text and
	 * sets it to true, and the next tap switches to visible-password input.
	 */
	private boolean passwordVisible = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_clear:
		case R.id.newClear:
			editText.setText("");
			break;
		case R.id.button_ishide:
			if (passwordVisible) {
				editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

				hideButton.setBackgroundResource(R.drawable.pwd_show_icon);
			} else {
				editText.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				editText.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);

				hideButton.setBackgroundResource(R.drawable.pwd_hide_icon);
			}
			passwordVisible = !passwordVisible;
			editText.postInvalidate();
			// Puts the cursor back after the last character once the input type has changed, so
			// typing goes on at the end.
			CharSequence text = editText.getText();
			if (text instanceof Spannable) {
				Spannable spText = (Spannable) text;
				Selection.setSelection(spText, text.length());
			}
			break;
		}
	}

	public Button getBtn_Hide()
	{
		return  this.hideButton;
	}

	public Button getBtn_clear()
	{
		return  this.clearButton;
	}

    /**
     * Set by the focus listener in bindClearWatcher: true when focus arrives with non-empty text,
     * false on any other focus change.
     */
    private boolean hasFocusedText = false;

	/**
	 * 监听文本的输入信息
	 * 
	 * @param isClearShow
	 *            是否显示清空按钮
	 * @param isImageStateShow
	 *            是否显示图片改变状态按钮
	 */
	public void bindClearWatcher(final boolean isClearShow, final boolean isImageStateShow) {
		// Each call adds one more TextWatcher but replaces the focus listener, so binding twice
		// leaves both watchers running.
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
									  int arg3) {
					if (isImageStateShow) {
						hideButton.setVisibility(View.VISIBLE);
					} else {
						hideButton.setVisibility(View.GONE);
					}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
										  int arg2, int arg3) {
				if (isImageStateShow) {
					hideButton.setVisibility(View.VISIBLE);
				} else {
					hideButton.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// The last if/else decides the hide button, so after any edit it is visible
				// exactly when isImageStateShow is true. The clear button shows only for non-empty
				// text with isClearShow. Example: isClearShow true, isImageStateShow false and
				// text "a" give clear visible and hide gone; deleting back to "" hides clear.
				if (editText.getText().toString() != null
						&& !editText.getText().toString().equals("")) {
					if (isClearShow) {
						clearButton.setVisibility(View.VISIBLE);
						hideButton.setVisibility(View.GONE);
					}
					if (isImageStateShow && isClearShow) {
						hideButton.setVisibility(View.VISIBLE);
						clearButton.setVisibility(View.VISIBLE);
					}

				} else {
					clearButton.setVisibility(View.GONE);
				}
				if (isImageStateShow) {
					hideButton.setVisibility(View.VISIBLE);
				} else {
					hideButton.setVisibility(View.GONE);
				}
			}
		});

		editText.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// With focus and text, isImageStateShow alone shows hide and removes clear,
				// isClearShow alone does the reverse, and both flags show both buttons. Without
				// focus, or with empty text, clear is gone and hide follows isImageStateShow.
				if (hasFocus && editText.getText().toString() != null
						&& !editText.getText().toString().equals("")) {
					hasFocusedText = true;
					if (isClearShow) {
						clearButton.setVisibility(View.VISIBLE);
						hideButton.setVisibility(View.GONE);
					}
					if (isImageStateShow) {

						hideButton.setVisibility(View.VISIBLE);
						clearButton.setVisibility(View.GONE);
					}
					if (isImageStateShow && isClearShow) {
						hideButton.setVisibility(View.VISIBLE);
						clearButton.setVisibility(View.VISIBLE);
					}

				} else {
					clearButton.setVisibility(View.GONE);
					if (isImageStateShow) {
						hideButton.setVisibility(View.VISIBLE);
					} else {
						hideButton.setVisibility(View.GONE);
					}
					hasFocusedText = false;
				}
			}
		});
	}

	public String getContent() {
		// Trims surrounding whitespace, so "  ab " yields "ab".
		return editText.getText().toString().trim();
	}

	public ImageView getEditButton() {
		return editButton;
	}

	private View arrowView;

	public EditText getEditText() {
		return editText;
	}

	public View getJianTou() {
		return arrowView;
	}

	public TextView getLabeName() {
		return labelView;
	}

	public void setAutoComplete(boolean isShow) {
		editText.setisAuto(isShow);
	}

	/**
	 * Focusability follows the given argument.
	 */
	public void setEditFocusable(Boolean focusable) {
		editText.setFocusable(focusable);
	}

	public void setEditTextContent(String content) {
		editText.setText(content);
	}

	public void setHideText(int content) {
		editText.setHint(content);
	}

	public void setLabeImage(int resId) {
		// Puts the drawable on the left of the label and clears the other three sides.
		labelView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
	}

	public void setLabeNameWidth(int pixel) {
		getContext();
		// The value goes through ScreenUtils.toPixels before it becomes the label width.
		int width=ScreenUtils.toPixels(pixel);
		labelView.setWidth(width);
		labelView.refreshDrawableState();
	}

	public void setLabelName(int resId) {
		labelView.setText(resId);
	}

	public void setShowJianTou(boolean isShow) {
		arrowView.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	public ImageView getNewClearButton() {
		return newClearButton;
	}

}
