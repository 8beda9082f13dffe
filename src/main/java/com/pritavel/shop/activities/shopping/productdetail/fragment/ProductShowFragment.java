/*
 * Shows the upper page of a two-page product snap layout. initView builds the section holders and
 * the snap pages, and loadData and loadProductDetail fetch the detail by sale item id and sku id.
 * The success callback binds every section, stores the returned ids, replace flag and spu mode,
 * and points the lower web page at the item. A tap on the size row opens an sku or spu purchase
 * dialog, chosen by that mode, and a picked sku reloads the page. When the login state has
 * changed, onResume reloads either the page or whichever purchase dialog is open.
 */
package com.pritavel.shop.activities.shopping.productdetail.fragment;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.shop.MYItemSkuInfo;
import com.pritavel.pet.model.shop.MYSaleItemInfo;
import com.pritavel.pet.uiwidget.SnapScrollView.SnapPageLayout;
import com.pritavel.pet.uiwidget.SnapScrollView.SnapTopScrollView;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.productdetail.activity.PetProductDetailActivity;
import com.pritavel.shop.activities.shopping.productdetail.viewholder.CommentSectionHolder;
import com.pritavel.shop.activities.shopping.productdetail.viewholder.ProductDetailViewBottomView;
import com.pritavel.shop.activities.shopping.productdetail.viewholder.PromotionInfoHolder;
import com.pritavel.shop.activities.shopping.productdetail.viewholder.RelativeInfoViewHolder;
import com.pritavel.shop.activities.shopping.productdetail.viewholder.ShowInfoViewHolder;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.descriptions.CurrentUserApi;
import com.pritavel.shop.api.descriptions.ProductApi;
import com.pritavel.shop.api.dto.productdetail.ProductDetailDTO;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.fragment.BaseFragment;
import com.pritavel.shop.basemodule.uiwidget.SecKillTimerView;
import com.pritavel.shop.modules.widget.PageLoadingView;
import com.pritavel.shop.productstyle.dialog.ProductSpuDialog;
import com.pritavel.shop.productstyle.dialog.ProductStyleDialog;

public class ProductShowFragment extends BaseFragment implements View.OnClickListener, ProductStyleDialog.StyleHost, SecKillTimerView.TickListener {
    private ProductDetailHost detailHost;
    private LinearLayout selectSizeLayout;
    private TextView selectSizeText;
    private ProductStyleDialog skuBuyFlow;
    private ProductSpuDialog spuBuyFlow;
    private ShowInfoViewHolder productInfoView;
    private ProductDetailViewBottomView bottomView;
    private PageLoadingView loadingView;
    private PromotionInfoHolder priceView;
    private RelativeInfoViewHolder serviceView;
    private CommentSectionHolder promoView;

    /**
     * Login state recorded in getLayoutId and compared in onResume; a difference triggers a
     * reload.
     */
    private boolean loggedIn;
    /**
     * True when the last response had is_spu == 1; decides which dialog startBuy opens.
     */
    private boolean isSpu;

    /**
     * Taken from the arguments, then overwritten by each successful response (with "0" or 0 when
     * the response lacks that info) and by onSkuSelected.
     */
    private String skuId;
    private String saleItemId;
    private int replaceFlag;

    /**
     * Countdown callback from the product info holder; it refetches the detail through loadData,
     * which shows the loading state first.
     */
    @Override
    public void onTick3() {
        loadData();
    }

    @Override
    public void initView(View view) {
        loadingView = (PageLoadingView) view.findViewById(R.id.page_view);
        SnapPageLayout snapPageLayout = (SnapPageLayout) view.findViewById(R.id.snap_page_layout);

        // The top page is inflated without attaching it, and the snap layout receives it below as
        // its first page.
        SnapTopScrollView topView = (SnapTopScrollView) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_product_show_top, snapPageLayout, false);

        LinearLayout layout = (LinearLayout) topView.findViewById(R.id.product_show_info_layout);
        productInfoView = new ShowInfoViewHolder(layout);
        productInfoView.setCountDownListener(this);
        priceView = new PromotionInfoHolder(getContext());
        serviceView = new RelativeInfoViewHolder(getContext());
        promoView = new CommentSectionHolder(getContext());
        // Holder views are inserted by index. Inserting at 3 after inserting at 0 and 1 needs at
        // least three children, so the inflated layout must already hold a child, which ends up at
        // index 2 between price and service.
        layout.addView(productInfoView.getRootView(), 0);
        layout.addView(priceView.getView(), 1);
        layout.addView(serviceView.getRootView(), 3);
        layout.addView(promoView.getView(), 4);
        selectSizeLayout = (LinearLayout) topView.findViewById(R.id.select_size_ll);
        selectSizeLayout.setOnClickListener(this);
        selectSizeText = (TextView) topView.findViewById(R.id.select_size_textview);
        // Hands the snap layout to the loading view as the content it shows or hides.
        loadingView.setContentView(snapPageLayout);
        final TextView loadImageDetailView = (TextView) topView.findViewById(R.id.load_image_detail);
        bottomView = new ProductDetailViewBottomView(getActivity());
        snapPageLayout.setSnapPages(topView, bottomView);
        snapPageLayout.setPageSnapListener(new SnapPageLayout.PageSnapedListener() {
            @Override
            public void onSnapedCompleted(int index) {
                // Index 1 switches the hint text and the activity title to the picture-detail
                // strings, and -1 restores the product-detail ones. The title is skipped when the
                // fragment has no activity.
                if (index == 1) {
                    loadImageDetailView.setText(R.string.product_detail_load_Image_detail2);
                    PetProductDetailActivity activity = (PetProductDetailActivity) getActivity();
                    if (activity != null) {
                        activity.setTitleRes(R.string.product_pic_detail);
                    }
                }
                if (index == -1) {
                    loadImageDetailView.setText(R.string.product_detail_load_Image_detail);
                    PetProductDetailActivity activity = (PetProductDetailActivity) getActivity();
                    if (activity != null) {
                        activity.setTitleRes(R.string.product_detail);
                    }
                }

            }
        });
    }

    @Override
    public int getLayoutId() {
        // Besides returning the layout, this reads both ids from the arguments, which must be
        // non-null, and records the login state that onResume compares against.
        saleItemId = getArguments().getString("sale_item_id");
        skuId = getArguments().getString("sku_id");
        loggedIn = CurrentUserApi.isLogin();
        return R.layout.fragment_product_show;
    }

    @Override
    public void loadData() {
        // Without a sale item id, nothing is requested and the loading view is left as it is.
        if (saleItemId != null) {
            loadingView.showLoading();
            loadProductDetail(saleItemId, skuId);
        }
    }

    @Override
    public void registerEvents() {
        loadingView.subscribeRefreshEvent(this);
    }

    @Override
    public void onClick(View v) {
        if (v == selectSizeLayout) {
            startBuy();
        }
    }

    /**
     * Retries with the current ids; unlike loadData, it does not switch to the loading state
     * first.
     */
    public void onEventErrorRefresh() {
        loadProductDetail(saleItemId, skuId);
    }

    /**
     * Both dialogs are created lazily and reused. Only the sku dialog is given this fragment as
     * its StyleHost listener.
     */
    public void startBuy() {
        if (isSpu) {
            if (spuBuyFlow == null) {
                spuBuyFlow = new ProductSpuDialog(getActivity());
            }
            spuBuyFlow.showForSpu(saleItemId, (BaseActivity) getActivity());
        } else {
            if (skuBuyFlow == null) {
                skuBuyFlow = new ProductStyleDialog(getActivity());
                skuBuyFlow.setListener(this);
            }
            skuBuyFlow.showForSku(saleItemId, skuId, replaceFlag, (BaseActivity) getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Acts only when the login state changed since the last check. With no purchase dialog
        // showing, the whole page reloads. Otherwise only the showing dialog reloads its styles,
        // and the sku dialog wins if both are showing.
        if (loggedIn != CurrentUserApi.isLogin()) {
            loggedIn = CurrentUserApi.isLogin();
            Dialog skuDialog = skuBuyFlow;
            Dialog spuDialog = spuBuyFlow;
            boolean shouldRefreshSkuDialog = skuDialog != null && skuDialog.isShowing();
            boolean shouldRefreshSpuDialog = spuDialog != null && spuDialog.isShowing();
            if (!shouldRefreshSkuDialog && !shouldRefreshSpuDialog) {
                loadData();
                return;
            }
            if (shouldRefreshSkuDialog) {
                skuBuyFlow.loadSkuStyle();
            } else {
                spuBuyFlow.loadSpuStyle();
            }
        }
    }

    /**
     * Adopts the picked item and sku and refetches; an empty sale item id is ignored and the ids
     * stay unchanged. Example: picking sku 12 of item 5 sets both ids and requests item 5 with sku
     * 12.
     */
    public void onSkuSelected(MYSaleItemInfo saleItemInfo, MYItemSkuInfo skuInfo) {
        String newSaleItemId = saleItemInfo.sale_item_id;
        String newSkuId = skuInfo.sku_id;
        if (!TextUtils.isEmpty(newSaleItemId)) {
            this.saleItemId = newSaleItemId;
            this.skuId = newSkuId;
            loadProductDetail(newSaleItemId, newSkuId);
        }
    }

    public void setDetailHost(ProductDetailHost host) {
        this.detailHost = host;
    }

    /**
     * True only when the info, price detail and service holders all report empty; the comment
     * holder is not checked. The callbacks use it to choose between whole-page states and keeping
     * the content already shown.
     */
    static boolean isAllSectionsReady(ProductShowFragment fragment) {
        return fragment.productInfoView.isEmpty()
                && fragment.priceView.isDetailEmpty()
                && fragment.serviceView.isEmpty();
    }

    private void loadProductDetail(String id, String skuId) {
        ProductApi.requestProductDetail(id, skuId, new ApiBaseDelegate() {
            @Override
            public void onRequestSuccess(Object result) {
                ProductDetailDTO dto = (ProductDetailDTO) result;
                if (dto != null && dto.content != null) {
                    // The host is cast to PetProductDetailActivity, so setDetailHost must be given
                    // that activity.
                    if (detailHost != null)
                        ((PetProductDetailActivity) detailHost).showProductDetail(dto.content);

                    // Falls back to the default select-size label when the response has no title.
                    String styleTitle = TextUtils.isEmpty(dto.content.style_size_title) ? ProductShowFragment.this.getString(R.string.select_style_size) : dto.content.style_size_title;
                    selectSizeText.setText(styleTitle);
                    MYSaleItemInfo saleItemInfo = dto.content.sale_item_info;
                    MYItemSkuInfo skuInfo = dto.content.selected_sku_info;
                    // Missing sku or sale item info sets the ids to "0" and the replace flag to 0,
                    // and later dialog opens and retries use those values.
                    ProductShowFragment.this.skuId = skuInfo == null ? "0" : skuInfo.sku_id;
                    saleItemId = saleItemInfo == null ? "0" : saleItemInfo.sale_item_id;
                    replaceFlag = saleItemInfo == null ? 0 : saleItemInfo.is_replace;

                    if (saleItemInfo != null) {
                        isSpu = saleItemInfo.is_spu == 1;
                        // Status 2 hides the size row; any other status shows it.
                        selectSizeLayout.setVisibility(2 == saleItemInfo.status ? View.GONE : View.VISIBLE);
                        // The lower web page loads the item's web detail page, keyed by
                        // sale_item_id.
                        String url = "http://m.store.example/sale_item/detail/" + saleItemInfo.sale_item_id;
                        bottomView.setData(url);
                    }
                    productInfoView.bindProduct(dto.content);
                    priceView.bind(dto.content);
                    serviceView.bindProduct(dto.content);
                    promoView.bind(dto.content);
                }
                // Runs even when dto or its content is null. If every checked section is empty,
                // the empty page shows; otherwise the content is revealed if it is not already
                // showing.
                if (isAllSectionsReady(ProductShowFragment.this))
                    loadingView.showEmpty();
                else if (!loadingView.isContentShow())
                    loadingView.showContent();
            }

            @Override
            public void onRequestError(BaseDTO dto) {
                // A full-page error appears only when nothing is bound; with content on screen, a
                // toast is shown and the content stays.
                if (isAllSectionsReady(ProductShowFragment.this))
                    loadingView.showNetworkError();
                else
                    showNetworkErrorToast();
            }

            @Override
            public void onNetworkFailure(Throwable error) {
                if (isAllSectionsReady(ProductShowFragment.this))
                    loadingView.showNetworkError();
                else
                    showNetworkErrorToast();
            }

            @Override
            public void onRequestFinish() {
            }
        });
    }

    /**
     * Receives the content of each successful detail response.
     */
    public interface ProductDetailHost {
        void showProductDetail(ProductDetailDTO.ProductDetail productDetail);
    }
}
