/*
 * Shows one cart, normal or replace as set by the "orderType" argument. The cart is a
 * pull-to-refresh list with a notice header, an empty-cart header and a bottom price bar, wrapped
 * in a PageLoadingView. Every reload goes through loadCartInfo, which asks ShoppingApi for the
 * cart. CartInfoDelegate then fills cartInfo and cartCount and calls the static helpers at the end
 * of this class. The adapter and bottom bar call back here for changes, selection and checkout,
 * and scrolling up closes any open swipe rows.
 */
package com.pritavel.shop.activities.shopping.shoppcart.fragment;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.daimajia.swipe.SwipeLayout;
import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.shoppcart.CheckOutType;
import com.pritavel.pet.model.shoppcart.MYCartCount;
import com.pritavel.pet.model.shoppcart.ShoppCartTotalInfo;
import com.pritavel.pet.model.shoppcart.ShoppingCartInfoContent;
import com.pritavel.pet.uiwidget.ListViewOnScrollHelper;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshBase;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshListView;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.common.activity.HomeActivity;
import com.pritavel.shop.activities.shopping.shoppcart.uiwidget.CartNoticeView;
import com.pritavel.shop.activities.shopping.shoppcart.uiwidget.EmptyCartView;
import com.pritavel.shop.activities.shopping.shoppcart.uiwidget.ShoppCartBottomBar;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.descriptions.CurrentUserApi;
import com.pritavel.shop.api.descriptions.ShoppingApi;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.fragment.BaseFragment;
import com.pritavel.shop.basemodule.router.ActivityNavigator;
import com.pritavel.shop.cart.adapter.ShoppingCartAdapter;
import com.pritavel.shop.cart.scroll.ListViewScrollForwarder;
import com.pritavel.shop.modules.widget.PageLoadingView;

import java.util.List;

import app.device.DeviceUtils;

public class ShoppingCartListViewFragment extends BaseFragment implements ShoppingCartAdapter.CartListener,
        PullToRefreshBase.OnRefreshListener<ListView>, ListViewOnScrollHelper.OnScrollUpDownListener {
    private CartNoticeView messageLayout;
    private EmptyCartView emptyLayout;

    /**
     * Package-visible because CartInfoDelegate writes cartInfo and cartCount and drives listView
     * and bottomBar directly.
     */
    PullToRefreshListView listView;
    ShoppingCartInfoContent cartInfo;
    ShoppCartBottomBar bottomBar;
    MYCartCount cartCount;
    private ShoppingCartAdapter adapter;
    /**
     * Time in milliseconds of the last accepted pull-to-refresh, used to allow at most one refresh
     * per 2000 ms.
     */
    private long lastRefreshTime;

    private PageLoadingView pageLoadingView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_productcart_list;
    }

    @Override
    public void initView(final View v) {
        listView = (PullToRefreshListView) v.findViewById(R.id.list);
        listView.setPtrEnabled(true);
        pageLoadingView = (PageLoadingView) v.findViewById(R.id.page_view);
        pageLoadingView.setContentView(listView);
        pageLoadingView.registerEvent(this);

        messageLayout = new CartNoticeView(getActivity());
        // Both headers are added as non-selectable rows before setAdapter, which older ListView
        // versions require. updateEmptyState later shows exactly one of the two.
        listView.getRefreshableView().addHeaderView(messageLayout, null, false);

        emptyLayout = new EmptyCartView(getActivity());
        listView.getRefreshableView().addHeaderView(emptyLayout, null, false);

        adapter = new ShoppingCartAdapter(getActivity(), getShopCartType());
        adapter.listener = this;
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnScrollListener(new ListViewScrollForwarder(this));

        bottomBar = (ShoppCartBottomBar) v.findViewById(R.id.bottombar);
        bottomBar.setShopCartType(getShopCartType());
        // The bar starts with an empty total and stays hidden until updateEmptyState finds a
        // non-empty cart.
        bottomBar.updatePrices(new ShoppCartTotalInfo(), false, false);
        bottomBar.setmListener(this);
        bottomBar.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        // The first load uses the full-page loading state rather than the dialog, and the notice
        // header loads alongside it.
        pageLoadingView.showLoading();
        loadCartInfo(false);
        messageLayout.loadNotice(getShopCartType());
    }

    /**
     * With updateApi the cart is fetched again, with the dialog if showDialog is set; otherwise
     * the list is only redrawn from the adapter's current data.
     */
    public void onCartChanged(boolean updateApi, boolean showDialog) {
        if (updateApi) {
            loadCartInfo(showDialog);
            return;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Any item change reloads the whole cart with the loading dialog rather than updating one row.
     */
    public void onCartItemChanged(String itemId) {
        loadCartInfo(true);
    }

    /**
     * On success the cart is reloaded with the dialog so totals follow the selection. On failure
     * the adapter is redrawn from the data it still holds. Each callback stops once the fragment
     * has no activity.
     */
    public void selectCartProduct(String sku, String gid) {
        ShoppingApi.selectCartProduct(getShopCartType(), sku, gid,
                new ApiBaseDelegate() {
                    @Override
                    public void onRequestSuccess(Object d) {
                        if (getActivity() != null) loadCartInfo(true);
                    }

                    @Override
                    public void onNetworkFailure(Throwable err) {
                        super.onNetworkFailure(err);
                        if (getActivity() == null) return;
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onRequestError(BaseDTO super2Dto) {
                        if (getActivity() == null) return;
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onRequestFinish() {
                    }
                });
    }

    final void loadCartInfo(final boolean showDialog) {
        // The dialog is shown only when asked and while attached; CartInfoDelegate.onRequestFinish
        // and updateEmptyState dismiss it.
        if (showDialog && null != getActivity()) ((BaseActivity) getActivity()).showLoadingDialog();
        ShoppingApi.requestShoppingCartInfo(getShopCartType(), new CartInfoDelegate(this), new CartInfoRequestDelegate(this));
    }

    @Override
    public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
        final long now = System.currentTimeMillis();
        // A pull less than 2000 ms after the last accepted one is refused. For example, pulls at
        // 10,000 and 11,500 ms differ by 1,500, so the second only shows a toast. A refused pull
        // does not move lastRefreshTime.
        if (now - this.lastRefreshTime < 2000L) {
            // Ending the refresh is posted so it runs after this listener callback has returned
            // rather than inside it.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete();
                }
            });
            DeviceUtils.showToastRes(R.string.add_cart_too_fast_prompt);
            return;
        }
        this.lastRefreshTime = now;
        messageLayout.loadNotice(getShopCartType());
        loadCartInfo(false);
    }

    public void onEventErrorRefresh() {
        // A retry over a list already on screen keeps the list visible instead of switching to the
        // loading state.
        if (!pageLoadingView.isContentShown()) pageLoadingView.showLoading();
        loadCartInfo(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing reloads until the fragment reports it is initialized. After that, every resume
        // reloads the cart, and the notice too when content is not yet shown.
        if (isInitialized()) {
            if (!this.pageLoadingView.isContentShown()) {
                pageLoadingView.showLoading();
                messageLayout.loadNotice(getShopCartType());
            }
            loadCartInfo(false);
        }
    }

    @Override
    public void onScrollDown(AbsListView  view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollUp(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Closes, with animation, every swipe row the adapter reports open.
        if (null != this.adapter) {
            final List<SwipeLayout> layouts = this.adapter.getOpenLayouts();
            if (null != layouts)
                for (final SwipeLayout layout : layouts)
                    layout.close(true);
        }
    }

    final ShoppingApi.ShopCartType getShopCartType() {
        // getArguments must be non-null, so this fragment has to be created with arguments, as
        // ShoppingCartFragment does.
        return (ShoppingApi.ShopCartType) this.getArguments().getSerializable("orderType");
    }

    public void checkout(String type) {
        // A logged-out user is sent to login and no checkout request is made.
        if (!CurrentUserApi.isLogin()) {
            ActivityNavigator.openLogin(getActivity(), false);
        } else {
            ((BaseActivity) getActivity()).showLoadingDialog();
            final ShoppingApi.ShopCartType orderType = getShopCartType();
            CheckOutType checkouttype;
            // Only the replace cart checks out as CheckOutType.replace; a normal or null type
            // checks out as normal.
            if (orderType != null && orderType == ShoppingApi.ShopCartType.replace)
                checkouttype = CheckOutType.replace;
            else
                checkouttype = CheckOutType.normal;

            ShoppingApi.orderCheckout(checkouttype, null, null,
                    new CheckoutRequestDelegate(this, checkouttype));
        }
    }

    /**
     * Does nothing before cartInfo is set or while detached; otherwise it shows the list and gives
     * the adapter the items grouped by promotion.
     */
    static void refreshCartList(final ShoppingCartListViewFragment fragment) {
        if (null == fragment.cartInfo) return;
        if (null == fragment.getActivity()) return;
        fragment.pageLoadingView.showContent();
        fragment.adapter.setCartGroups(fragment.cartInfo.groupByPromotionItems);
        fragment.adapter.notifyDataSetChanged();
    }

    /**
     * Sends this cart type's total count to HomeActivity's badge, and is skipped when counts never
     * arrived.
     */
    static void updateHomeCartBadge(final ShoppingCartListViewFragment fragment) {
        if (null == fragment.cartCount) return;
        HomeActivity.broadcastCartCount(fragment.cartCount.getTotalCartCount());
    }

    static void updateEmptyState(final ShoppingCartListViewFragment fragment) {
        // The cart is empty when no counts arrived or hasOfficialCount is false. In that case the
        // list is cleared, the refresh and dialog are ended and content is shown.
        final boolean isEmpty = null == fragment.cartCount || !fragment.cartCount.hasOfficialCount();
        if (isEmpty) {
            fragment.listView.onRefreshComplete();
            ((BaseActivity) fragment.getActivity()).dismissLoadingDialog();
            fragment.pageLoadingView.showContent();
            fragment.adapter.setCartGroups(null);
            fragment.adapter.notifyDataSetChanged();
        }
        // These lines run for both outcomes, so a cart that goes from empty back to filled gets
        // its bar and notice again while the empty view is hidden.
        fragment.bottomBar.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        fragment.messageLayout.setMessageLayoutVisible(!isEmpty);
        fragment.emptyLayout.setEmptyLayoutVisible(isEmpty);
        fragment.pageLoadingView.setBackgroundResource(isEmpty ? R.color.white
                : R.color.bg_page);
    }

    static void showLoadError(final ShoppingCartListViewFragment fragment, final boolean isNetworkFailure,
                              final String alert) {
        // With content already on screen the error is only toasted; otherwise the error page is shown
        if (fragment.pageLoadingView.isContentShown()) {
            int msgid;
            // A network failure always uses the network hint. Otherwise a non-empty server alert
            // is toasted as is, and a null or empty one falls back to the default refresh-error
            // text.
            if (isNetworkFailure) {
                msgid = R.string.netwrok_error_hint;
            } else if (!TextUtils.isEmpty(alert)) {
                DeviceUtils.showToast(alert);
                return;
            } else {
                msgid = R.string.shopping_cart_refresh_error;
            }

            DeviceUtils.showToastRes(msgid);
        } else {
            // With nothing on screen yet, any failure, server errors included, replaces the page
            // with the network-error view.
            fragment.pageLoadingView.showNetworkError();
        }
    }

}
