/*
 * Shows the checkout product strip (up to three thumbnails and the item count) and the invoice
 * choice. bindCheckoutInfo fills the strip from the checkout content and redraws the invoice row.
 * Tapping the strip opens the full product list. Tapping the invoice row opens
 * InvoiceInputActivity with the current InvoiceInfo, and the edited value comes back through
 * handleInvoiceResult. getInvoiceInfo hands the current choice to the caller.
 */
package com.pritavel.shop.cart.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.shoppcart.MYCheckoutProductInfo;
import com.pritavel.pet.model.shoppcart.OrderCheckoutInfoContent;
import com.pritavel.pet.uiwidget.RatioImageView;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.shoppcart.activity.CheckOutProductListActivity;
import com.pritavel.shop.activities.shopping.shoppcart.activity.InvoiceInputActivity;
import app.imageloader.ImageLoader;
import app.common.core.util.res.ResUtil;

import java.util.ArrayList;

public class ProductSectionView implements View.OnClickListener {
    /**
     * Request code the host must forward to handleInvoiceResult.
     */
    private static final int REQUEST_CODE_INVOICE = 10008;

    private View view;
    private View productLayout;
    private RatioImageView image1;
    private RatioImageView image2;
    private RatioImageView image3;
    private TextView totalNumText;
    private RelativeLayout invoiceLayout;
    private TextView invoiceTypeText;
    private TextView invoiceTitleText;
    /**
     * Starts at type 0, which refreshInvoiceView treats as no invoice.
     */
    private InvoiceInfo invoiceInfo = new InvoiceInfo();

    private OrderCheckoutInfoContent checkoutInfo;
    private Activity activity;

    public ProductSectionView(Activity activity) {
        this.activity = activity;
        view = LayoutInflater.from(activity).inflate(R.layout.checkout_product_item, null);
        productLayout = view.findViewById(R.id.product_relativeLayout);
        image1 = (RatioImageView) view.findViewById(R.id.iamge1);
        image2 = (RatioImageView) view.findViewById(R.id.iamge2);
        image3 = (RatioImageView) view.findViewById(R.id.iamge3);
        totalNumText = (TextView) view.findViewById(R.id.total_product_num);
        // The thumbnails keep their space but stay hidden until bindCheckoutInfo loads them.
        image1.setVisibility(View.INVISIBLE);
        image2.setVisibility(View.INVISIBLE);
        image3.setVisibility(View.INVISIBLE);
        invoiceTypeText = (TextView) view.findViewById(R.id.invoice_type_textview);
        invoiceTitleText = (TextView) view.findViewById(R.id.invoice_title_textview);
        invoiceLayout = (RelativeLayout) view.findViewById(R.id.invoice_relativeLayout);
        invoiceLayout.setOnClickListener(this);
        productLayout.setOnClickListener(this);
    }

    private void refreshInvoiceView() {
        // Type 2 shows the title, 1 shows only the type label and 0 hides both; any other value
        // leaves the views as they were.
        boolean isPersonal = (invoiceInfo.type == 2);
        if (isPersonal) {
        		invoiceTitleText.setText(invoiceInfo.title);
        		invoiceTitleText.setVisibility(View.VISIBLE);
        		invoiceTypeText.setVisibility(View.GONE);
        }
        if (invoiceInfo.isCompanyType()) {
        		invoiceTitleText.setText("");
        		invoiceTitleText.setVisibility(View.GONE);
        		invoiceTypeText.setVisibility(View.VISIBLE);
        }
        if (invoiceInfo.isNoneType()) {
        		invoiceTitleText.setText("");
        		invoiceTitleText.setVisibility(View.GONE);
        		invoiceTypeText.setVisibility(View.GONE);
        }
    }

    public void bindCheckoutInfo(OrderCheckoutInfoContent info) {
        checkoutInfo = info;
        totalNumText.setText(ResUtil.getString(R.string.checkout_product_num_format, info.checkout_total.total_item_nums));
        ArrayList<MYCheckoutProductInfo> infos = checkoutInfo.list_item_info;
        if (infos != null && !infos.isEmpty()) {
            // Only indexes 0 to 2 have thumbnails; with two items, image1 and image2 are shown and
            // image3 keeps its current visibility.
            for (int i = 0; i < infos.size(); i++) {
                if (i == 0) {
                    ImageLoader.showImage(infos.get(0).getPic(), image1);
                    image1.setVisibility(View.VISIBLE);
                }
                if (i == 1) {
                    ImageLoader.showImage(infos.get(1).getPic(), image2);
                    image2.setVisibility(View.VISIBLE);
                }
                if (i == 2) {
                    ImageLoader.showImage(infos.get(2).getPic(), image3);
                    image3.setVisibility(View.VISIBLE);
                }
            }
        } else {
            image1.setVisibility(View.INVISIBLE);
            image2.setVisibility(View.INVISIBLE);
            image3.setVisibility(View.INVISIBLE);
        }
        refreshInvoiceView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.product_relativeLayout: {
                Intent intent = new Intent(activity, CheckOutProductListActivity.class);
                Bundle bundle = new Bundle();
                // Passes the whole item list to CheckOutProductListActivity; bindCheckoutInfo must
                // have run first.
                bundle.putSerializable("list_item_info", checkoutInfo.list_item_info);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                break;
            }
            case R.id.invoice_relativeLayout: {
                Intent intent = new Intent(activity, InvoiceInputActivity.class);
                // The current invoice goes out under the invoiceTitle key, and the edited one is
                // read back under the invoice key.
                intent.putExtra("invoiceTitle", invoiceInfo);
                activity.startActivityForResult(intent, REQUEST_CODE_INVOICE);
                break;
            }
        }
    }

    public InvoiceInfo getInvoiceInfo() {
        return invoiceInfo;
    }

    public View getView() {
        return view;
    }

    public void handleInvoiceResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_INVOICE:
                    InvoiceInfo info = (InvoiceInfo) data.getSerializableExtra("invoice");
                    // The returned object replaces the current one outright, and the row is
                    // redrawn from it.
                    invoiceInfo = info;
                    refreshInvoiceView();
                    break;
            }
        }
    }

    /**
     * Invoice choice passed to and from InvoiceInputActivity as an intent extra;
     * refreshInvoiceView reads type 2 as personal with a title.
     */
    public static class InvoiceInfo extends MYData {
        public int type = 0;
        public String title;

        public boolean isNoneType() {
            return type == 0;
        }

        public boolean isCompanyType() {
            return type == 1;
        }
    }
}
