/*
 * Shows delivery tracking for an order: the code and package id from the intent drive a request,
 * and a response with content fills in the company, waybill number and a list of tracking steps.
 * When the order has more than one package, a row per package appears, and tapping a row requests
 * that package. The code and package id are stored only after a response with content, so the
 * highlight and the error retry follow the last package shown. PageLoadingView shows loading or
 * error states until the first content arrives; after that, failures go to the delegate's default
 * handling.
 */
package com.pritavel.shop.activities.account.order.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.order.MYExpress_info;
import com.pritavel.pet.model.order.MYExpress_item;
import com.pritavel.pet.model.order.MYPackageinfo;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.order.uiwidget.LogisticsItem;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.descriptions.OrderDetailApi;
import com.pritavel.shop.api.dto.order.LogisticsInfo;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.activity.SwipeBackActivity;
import com.pritavel.shop.basemodule.adapter.DataViewGroupAdapter;
import com.pritavel.shop.modules.widget.PageLoadingView;

import app.device.DeviceUtils;

import java.util.List;

@SwipeBackActivity.DisableSwipeBack
public class LogisticsActivity extends BaseActivity {
    /**
     * Order code and package id of the last logistics shown; packageId also decides which package
     * row is highlighted.
     */
    private String code;
    private String packageId;
    private LinearLayout packageInfoContainer;
    private PackageInfoAdapter packageAdapter;
    private TextView expressCompanyView;
    private TextView sheetCodeView;
    private LinearLayout expressChangeContainer;
    private View topLineView;
    private View bottomLineView;
    private PageLoadingView pageLoadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_logistics);

        code = getIntent().getStringExtra("CODE");
        packageId = getIntent().getStringExtra("package_id");
        packageInfoContainer = (LinearLayout) findViewById(R.id.packageinfo);
        packageAdapter = new PackageInfoAdapter(this, packageInfoContainer);
        expressCompanyView = (TextView) findViewById(R.id.express_company);
        sheetCodeView = (TextView) findViewById(R.id.sheet_code);
        expressChangeContainer = (LinearLayout) findViewById(R.id.express_change_list);
        topLineView = findViewById(R.id.info_top_line);
        bottomLineView = findViewById(R.id.info_bottom_line);

        pageLoadingView = (PageLoadingView) findViewById(R.id.page_view);
        pageLoadingView.setContentView(findViewById(R.id.content_ll));
        // onEventErrorRefresh below re-requests with the stored code and package.
        pageLoadingView.registerErrorRefresh(this);

        super.setupHeader();

        commonHeader.getTitleTextView().setText(R.string.logistics);

        pageLoadingView.showLoading();
        requestLogistics(code, packageId);
    }

    private class PackageInfoAdapter extends DataViewGroupAdapter<MYPackageinfo> {

        public PackageInfoAdapter(Context context, ViewGroup viewGroup) {
            super(context, viewGroup);
        }

        @Override
        public View obtainView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is given; text, click listener and
            // highlight are reset on every call, so a reused row shows its own package.
            if (convertView == null) {
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.item_account_logistics_packageinfo, parent, false);
            }
            final TextView packNameView = (TextView) convertView.findViewById(R.id.packname);
            // A blank description hides the name instead of leaving an empty line.
            if (DeviceUtils.isNotBlank(items.get(position).desc)) {
                packNameView.setText(items.get(position).desc);
                packNameView.setVisibility(View.VISIBLE);
            } else {
                packNameView.setVisibility(View.GONE);
            }

            final MYPackageinfo info = items.get(position);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoadingDialog();
                    // Tapping a package shows a blocking dialog and reloads with that package's
                    // own order code and id; onRequestFinish dismisses the dialog.
                    requestLogistics(info.order_code, info.getId());
                }
            });

            View packageView = convertView.findViewById(R.id.packbge);
            // With a real package id (not null and not "0"), only the row with that id gets the
            // app colour; otherwise the first row does. For example, package id "0" with three
            // packages highlights row 0.
            if (packageId != null && !"0".equals(packageId)) {
                if (packageId.equals(info.getId())) {
                    packageView.setBackgroundResource(R.color.app_color);
                } else {
                    packageView.setBackgroundResource(R.color.color_9);
                }
            } else {
                if (position == 0) {
                    packageView.setBackgroundResource(R.color.app_color);
                } else {
                    packageView.setBackgroundResource(R.color.color_9);
                }
            }

            return convertView;
        }
    }

    /**
     * Code and package come in as parameters rather than from the fields, so a failed request for
     * a tapped package leaves the stored ones untouched.
     */
    private void requestLogistics(final String code, final String packageId) {
        OrderDetailApi.requestLogisticsInfo(code, packageId, new ApiBaseDelegate() {

            @Override
            public void onRequestSuccess(Object response) {
                LogisticsInfo info = (LogisticsInfo) response;
                if (info.content != null) {
                    // The fields are updated before showExpressInfo rebuilds the package rows, so
                    // the highlight reads the newly loaded package.
                    LogisticsActivity.this.code = code;
                    LogisticsActivity.this.packageId = packageId;
                    showExpressInfo(info.content);
                    pageLoadingView.showContent();
                } else if (!pageLoadingView.isContentShown()) {
                    pageLoadingView.showNetworkError();
                }
            }

            @Override
            public void onRequestFinish() {
                dismissLoadingDialog();
            }

            @Override
            public void onNetworkFailure(Throwable error) {
                // Before the first content, failures switch to the full error page; afterwards the
                // default delegate handling runs and the old content stays visible.
                if (!pageLoadingView.isContentShown()) {
                    pageLoadingView.showNetworkError();
                } else {
                    super.onNetworkFailure(error);
                }
            }

            @Override
            public void onRequestError(BaseDTO errorDTO) {
                if (!pageLoadingView.isContentShown()) {
                    pageLoadingView.showNetworkError();
                } else {
                    super.onRequestError(errorDTO);
                }
            }

        });
    }

    private void showExpressInfo(MYExpress_info info) {
        // package info
        if (info.packages != null && info.packages.size() > 1) {
            packageAdapter.setItems(info.packages);
            packageInfoContainer.setVisibility(View.VISIBLE);
        } else {
            packageInfoContainer.setVisibility(View.GONE);
        }
        // exp company & code
        expressCompanyView.setText(getString(R.string.logistics_name, info.express_company));
        sheetCodeView.setText(getString(R.string.sheet_code, info.sheet_code));

        findViewById(R.id.copylay).setOnClickListener(new LogisticsCopyListener(this, info));

        List<MYExpress_item> infos = info.express_change_list;
        // Old step views are removed first, so loading another package does not append to the
        // previous list.
        expressChangeContainer.removeAllViews();
        if (!infos.isEmpty() && infos.size() != 0) {
            topLineView.setVisibility(View.VISIBLE);
            bottomLineView.setVisibility(View.VISIBLE);
            for (int i = 0; i < infos.size(); i++) {
                LogisticsItem item = new LogisticsItem(this);
                item.setData(infos.get(i));
                // The first step gets the hint line, and later steps alternate sides with i % 2 !=
                // 0, so i = 1 passes true and i = 2 passes false.
                if (i == 0) {
                    item.setHintLine(infos.get(i));
                } else {
                    item.setLeftRight(i % 2 != 0);
                }
                // The last step drops its bottom line, so a single step both gets the hint line
                // and loses its bottom line.
                if (i == infos.size() - 1) {
                    item.hideBottomLine();
                }
                expressChangeContainer.addView(item);
            }
        } else {
            topLineView.setVisibility(View.GONE);
            bottomLineView.setVisibility(View.GONE);
        }
    }

    /**
     * Retries with the last stored code and package.
     */
    private void onEventErrorRefresh() {
        requestLogistics(code, packageId);
    }

    @Override
    public void setupHeader() {
        super.setupHeader();
        commonHeader.getTitleTextView().setText(R.string.logistics);
    }
}
