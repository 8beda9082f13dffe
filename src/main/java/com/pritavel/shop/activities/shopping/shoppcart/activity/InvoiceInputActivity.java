/*
 * Lets the user choose an invoice kind: none (type 0), personal (type 2, with a title input) or
 * company (type 1, with no title). It starts from the InvoiceInfo passed as "invoiceTitle". The
 * two option views act as mutually exclusive toggles, and tapping the selected one again goes back
 * to type 0. The header save button returns the edited object as "invoice".
 */
package com.pritavel.shop.activities.shopping.shoppcart.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pritavel.pet.uiwidget.CommentEditText;
import com.pritavel.shop.R;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.dialog.OptionDialog;
import com.pritavel.shop.cart.ui.ProductSectionView;

import app.device.DeviceUtils;

/**
 * 发票输入
 */
public class InvoiceInputActivity extends BaseActivity{
	public static final int DEFAULT_VALUE = 0;

	private CommentEditText titleInput;
	private TextView personalOption;
	private TextView companyOption;
	private ProductSectionView.InvoiceInfo invoiceTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invotice);

		setupHeader();

		companyOption = (TextView) findViewById(R.id.updateSex);
		personalOption = (TextView) findViewById(R.id.updateSex_nan);
		// This listener uses titleInput, which is assigned further down. That works because no
		// click can arrive before onCreate returns.
		personalOption.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!view.isSelected()) {
					view.setSelected(true);
					companyOption.setSelected(false);
					titleInput.setVisibility(View.VISIBLE);
					invoiceTitle.type = 2;
				} else {
					view.setSelected(false);
					titleInput.setVisibility(View.GONE);
					invoiceTitle.type = 0;
				}
			}
		});

		companyOption.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!view.isSelected()) {
					view.setSelected(true);
					personalOption.setSelected(false);
					titleInput.setVisibility(View.GONE);
					invoiceTitle.type = 1;
				} else {
					view.setSelected(false);
					titleInput.setVisibility(View.GONE);
					invoiceTitle.type = 0;
				}
			}
		});

		titleInput = (CommentEditText) findViewById(R.id.updateNickName);
		// When more than 20 characters are entered, OnFontOver shows a notice dialog.
		titleInput.setFontNum(20);
		titleInput.setEditBackListener(new CommentEditText.SimpleEditBackListener() {
			@Override
			public boolean OnFontOver() {
				OptionDialog dialog = new OptionDialog(InvoiceInputActivity.this, R.string.invoice_max_input_tips);
				dialog.setSingleButtonRes(R.string.I_get_it, null);
				dialog.show();
				return false;
			}
		});

		// The extra must be present, since it is used without a null check. The view state is then
		// restored from its type, and the saved title is prefilled for personal invoices.
		invoiceTitle = (ProductSectionView.InvoiceInfo) getIntent().getSerializableExtra("invoiceTitle");
		if (invoiceTitle.isNoneType()) {//发票详请
			titleInput.setVisibility(View.GONE);
			personalOption.setSelected(false);
			companyOption.setSelected(false);
		}else if (invoiceTitle.isCompanyType()){
			titleInput.setVisibility(View.GONE);
			personalOption.setSelected(false);
			companyOption.setSelected(true);
		}else {
			titleInput.setVisibility(View.VISIBLE);
			companyOption.setSelected(false);
			personalOption.setSelected(true);
			titleInput.setText(invoiceTitle.title);
		}
	}

	/**
	 * Clears the title first, so company and none types are saved without one. A personal type
	 * with the input visible needs a non-blank trimmed title: for example, "  " trims to empty,
	 * shows a toast, and keeps the screen open. The result is written into this activity's own
	 * intent and returned with RESULT_OK.
	 */
	static void saveInvoice(InvoiceInputActivity activity) {
		activity.invoiceTitle.title = null;
		if (activity.titleInput.getVisibility() == View.VISIBLE) {
			if (activity.invoiceTitle.type == 2) {
				String title = activity.titleInput.getText().toString().trim();
				if (TextUtils.isEmpty(title)) {// 输入提示
					DeviceUtils.showToastRes(R.string.invoice_input_tips);
					return;
				}
				activity.invoiceTitle.title = title;
			}
		}
		activity.setResult(Activity.RESULT_OK, activity.getIntent().putExtra("invoice", activity.invoiceTitle));
		activity.finish();
	}

	@Override
	public void setupHeader() {
		super.setupHeader();
		if (commonHeader != null) {
			commonHeader.getRightButton().setText(getString(R.string.save));
			commonHeader.getTitleTextView().setText(getString(R.string.invoice_title3));
			commonHeader.getRightButton().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					saveInvoice(InvoiceInputActivity.this);
				}
			});
		}
	}
}
