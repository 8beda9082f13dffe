/*
 * Drives the action bar under one order in an order list. bind reads the order's payment state and
 * flags to choose which of the cancel, pay, delete, comment and buy-again buttons show, then
 * writes the paid total and item count. onClick turns button taps into confirmation dialogs,
 * screen navigation or requests through OrderListApi and ShoppingApi, each given a delegate built
 * with this holder. The static helpers take the holder as an argument and act on its current order
 * and progress dialog. bind must run before any click or helper, because they read orderInfo
 * without a null check.
 */
package com.pritavel.shop.order.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pritavel.pet.model.order.MYOrderInfos;
import com.pritavel.pet.model.order.MYOrderProductInfo;
import com.pritavel.pet.model.order.MYOrder_child_infos;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.shoppcart.activity.CartActivity;
import com.pritavel.shop.api.descriptions.OrderListApi;
import com.pritavel.shop.api.descriptions.ShoppingApi;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.dialog.OptionDialog;
import com.pritavel.shop.basemodule.dialog.ProgressDialog;
import com.pritavel.shop.basemodule.router.ActivityNavigator;
import com.pritavel.shop.basemodule.uiwidget.PayButton;
import com.pritavel.shop.modules.supetsrouter.uinav.UINav;
import com.pritavel.shop.modules.utils.ColorSpanBuilder;
import com.pritavel.shop.modules.utils.ScreenUtils;

import app.device.DateUtils;
import app.common.core.util.res.ResUtil;

@SuppressLint("InflateParams")
public
class OrderActionsHolder
  implements View.OnClickListener
{
  /**
   * The context for every dialog and navigation; the buy-again path shows a loading dialog only
   * when this is a BaseActivity.
   */
  Activity activity;
  OrderItemHolder.OrderItemCallback listener;
  private View actionBar;
  private TextView addCartButton;
  private TextView cancelButton;
  private TextView commentButton;
  private View deleteButton;
  /**
   * Set by bind and read by onClick and the static helpers; it stays null until the first bind.
   */
  private MYOrderInfos orderInfo;
  private PayButton payButton;
  private String payPrice;
  private TextView payPriceView;
  /**
   * Replaced on every pay tap and closed through dismissProgress, which copes with it being null
   * or already hidden.
   */
  private ProgressDialog progressDialog;
  private View rootView;
  private TextView totalNumView;
  
  /**
   * Works on an existing view instead of inflating one, so the holder can be reused by calling
   * bind again. All five buttons share this listener, and onClick tells them apart by id.
   */
  public OrderActionsHolder(Activity paramActivity, View paramView)
  {
    this.activity = paramActivity;
    this.rootView = paramView;
    this.payPriceView = ((TextView)paramView.findViewById(R.id.orderlist_tv_payprice));
    this.payButton = ((PayButton)this.rootView.findViewById(R.id.orderlist_btn_payment));
    this.cancelButton = ((TextView)this.rootView.findViewById(R.id.btn_cancel_order));
    this.totalNumView = ((TextView)this.rootView.findViewById(R.id.total_product_num));
    this.actionBar = this.rootView.findViewById(R.id.action_bar);
    this.deleteButton = this.rootView.findViewById(R.id.btn_delete_order);
    this.commentButton = ((TextView)this.rootView.findViewById(R.id.btn_comment_order));
    this.addCartButton = ((TextView)this.rootView.findViewById(R.id.btn_addcart));
    this.payButton.setOnClickListener(this);
    this.cancelButton.setOnClickListener(this);
    this.deleteButton.setOnClickListener(this);
    this.commentButton.setOnClickListener(this);
    this.addCartButton.setOnClickListener(this);
  }
  
  static void cancelOrder(OrderActionsHolder holder)
  {
    // Cancels the whole order by its superior_code, with an empty string as the second argument.
    OrderListApi.requestCancelOrder(holder.orderInfo.superior_code, "", new ErrorDelegate(holder));
  }
  
  static void dismissProgress(OrderActionsHolder holder)
  {
    // Both null and showing are checked, so a call before any pay tap, or a second call in a row,
    // does nothing.
    if ((holder.progressDialog != null) && (holder.progressDialog.isShowing())) {
      holder.progressDialog.dismiss();
    }
  }
  
  static void showPayFailure(OrderActionsHolder holder, String message)
  {
    OptionDialog dialog = new OptionDialog(holder.activity, R.string.alert_title);
    // A null or empty message falls back to the order_pay_failer string.
    dialog.setMessage(TextUtils.isEmpty(message) ? holder.activity.getString(R.string.order_pay_failer) : message);
    dialog.setPositiveButtonRes(R.string.confirm, new CloseActionListener(holder));
    dialog.show();
  }
  
  static void deleteOrder(OrderActionsHolder holder)
  {
    // Deletes by superior_code, the same key the cancel, buy-again and checkout requests use.
    OrderListApi.requestDeleteOrder(holder.orderInfo.superior_code, new PayResultDelegate(holder));
  }
  
  static void showCancelFailure(OrderActionsHolder holder, String message)
  {
    OptionDialog dialog = new OptionDialog(holder.activity, R.string.alert_title);
    // A null or empty message falls back to the order_cancel_failer string.
    dialog.setMessage(TextUtils.isEmpty(message) ? holder.activity.getString(R.string.order_cancel_failer) : message);
    dialog.setPositiveButtonRes(R.string.confirm, new ConfirmActionListener(holder));
    dialog.show();
  }
  
  // Opens the cart; orders of type 2 open it with shop type 1.
  static void openCart(OrderActionsHolder holder)
  {
    // Nothing opens when order_infos is null or empty, and only the first child order's type is
    // read, so the first child decides for a mixed order.
    if ((holder.orderInfo.order_infos != null) && (holder.orderInfo.order_infos.size() > 0))
    {
      int shopType = holder.orderInfo.order_infos.get(0).order_type == 2 ? 1 : 0;
      Activity activity = holder.activity;
      Intent intent = new Intent(activity, CartActivity.class);
      intent.putExtra("shopType", shopType);
      UINav.pushStandard(activity, intent);
    }
  }
  
  public void bind(MYOrderInfos paramMYOrderInfos)
  {
    this.orderInfo = paramMYOrderInfos;
    // Every button is hidden first, so a reused holder never
    // keeps the previous order's buttons.
    this.cancelButton.setVisibility(View.GONE);
    this.payButton.setVisibility(View.GONE);
    this.deleteButton.setVisibility(View.GONE);
    this.commentButton.setVisibility(View.GONE);
    this.addCartButton.setVisibility(View.GONE);
    this.actionBar.setVisibility(View.GONE);
    // An unpaid order (is_paid 0) with getIsShow gets cancel and an enabled pay button, and a paid
    // order (is_paid 1) with getIsShow gets cancel only. Any other is_paid value, or getIsShow
    // false, adds neither button.
    if (this.orderInfo.is_paid == 0)
    {
      if (this.orderInfo.getIsShow())
      {
        this.cancelButton.setVisibility(View.VISIBLE);
        this.payButton.setVisibility(View.VISIBLE);
        // Enabled state, white text and label are set again on each bind, so a reused holder does
        // not carry the pay button's look over from another order.
        this.payButton.setEnabled(true);
        this.payButton.setTextColor(ScreenUtils.getColor(R.color.white));
        this.payButton.setText(R.string.gopay);
        this.actionBar.setVisibility(View.VISIBLE);
      }
    }
    else if ((this.orderInfo.is_paid == 1) && (this.orderInfo.getIsShow()))
    {
      this.cancelButton.setVisibility(View.VISIBLE);
      this.actionBar.setVisibility(View.VISIBLE);
    }
    // The delete, comment and buy-again flags are checked apart from payment state. Each button
    // that shows also reveals the action bar, so the bar stays hidden only when no button shows.
    if (this.orderInfo.isShowDelete())
    {
      this.deleteButton.setVisibility(View.VISIBLE);
      this.actionBar.setVisibility(View.VISIBLE);
    }
    if (this.orderInfo.isShowComment())
    {
      this.commentButton.setVisibility(View.VISIBLE);
      this.actionBar.setVisibility(View.VISIBLE);
    }
    if (this.orderInfo.is_again)
    {
      this.addCartButton.setVisibility(View.VISIBLE);
      this.actionBar.setVisibility(View.VISIBLE);
    }
    // pay_all_price becomes a string by concatenation before trimNumber formats it; the result is
    // kept in payPrice and also shown inside the ¥ format.
    this.payPrice = DateUtils.trimNumber("" + this.orderInfo.pay_all_price);
    String priceText = ResUtil.getString(R.string.order_list_rmbformat, new Object[] { "¥", this.payPrice });
    this.payPriceView.setText(priceText);
    String numText = ResUtil.getString(R.string.order_list_num_formatt, new Object[] { Integer.valueOf(this.orderInfo.totalNum) });
    // ColorSpanBuilder gets both the formatted count text and the raw totalNum, and its built
    // result is what the view shows.
    this.totalNumView.setText(new ColorSpanBuilder(numText, this.orderInfo.totalNum).build());
  }
  
  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.btn_addcart: 
      // When is_seckill is set, the button opens the product detail of getKillInfo's item, and
      // does nothing if that info is null. The early return skips both the loading dialog and the
      // reorder request.
      if (this.orderInfo.is_seckill)
      {
        MYOrderProductInfo killInfo = this.orderInfo.getKillInfo();
        if (killInfo != null) {
          ActivityNavigator.openProductDetail(this.activity, killInfo.sale_item_id, killInfo.item_sku_id);
        }
        return;
      }
      // The loading dialog appears only for a BaseActivity; the reorder request is sent either
      // way.
      if ((this.activity instanceof BaseActivity)) {
        ((BaseActivity)this.activity).showLoadingDialog();
      }
      OrderListApi.requestAgainOrder(this.orderInfo.superior_code, new CancelOrderDelegate(this));
      return;
    case R.id.btn_cancel_order: 
      // Only an unpaid order gets the cancel confirmation; for any other is_paid value the tap
      // returns without doing anything.
      if (this.orderInfo.is_paid == 0)
      {
        OptionDialog cancelDialog = new OptionDialog(this.activity, R.string.cancalorder);
        cancelDialog.setMessageResId(R.string.order_tip);
        cancelDialog.setPositiveButton(this.activity.getResources().getString(R.string.confirm), new ConfirmCancelListener(this));
        cancelDialog.setNegativeButton(this.activity.getResources().getString(R.string.Bcancel), new DismissListener(this));
        cancelDialog.show();
      }
      return;
    case R.id.btn_comment_order: 
      // Opens the detail of the first child order with its if_split flag; a null or empty
      // order_infos makes the tap do nothing.
      if ((this.orderInfo.order_infos != null) && (this.orderInfo.order_infos.size() > 0))
      {
        MYOrder_child_infos childInfo = this.orderInfo.order_infos.get(0);
        ActivityNavigator.openOrderDetail(this.activity, childInfo.order_code, false, childInfo.if_split);
      }
      return;
    case R.id.btn_delete_order: 
      // Deletion is not requested here directly; a dialog with confirm and cancel buttons is shown
      // first.
      OptionDialog deleteDialog = new OptionDialog(this.activity, R.string.deleteorder);
      deleteDialog.setMessageResId(R.string.order_delete_tip);
      deleteDialog.setPositiveButton(this.activity.getResources().getString(R.string.confirm), new PayConfirmListener(this));
      deleteDialog.setNegativeButton(this.activity.getResources().getString(R.string.cancel), new NoopDismissListener(this));
      deleteDialog.show();
      return;
    case R.id.orderlist_btn_payment: 
      // A dialog left from an earlier tap is dismissed before it is replaced. The new one is made
      // non-cancelable, so the back key cannot close it.
      if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
        this.progressDialog.dismiss();
      }
      this.progressDialog = new ProgressDialog(this.activity, R.layout.black_progress_dialog);
      this.progressDialog.setCancelable(false);
      this.progressDialog.show();
      ShoppingApi.orderCheckout(this.orderInfo.superior_code, new CheckoutDelegate(this));
      return;
    default: 
      return;
    }
  }
  
  public void setListener(OrderItemHolder.OrderItemCallback paramOrderItemCallback)
  {
    this.listener = paramOrderItemCallback;
  }
}
