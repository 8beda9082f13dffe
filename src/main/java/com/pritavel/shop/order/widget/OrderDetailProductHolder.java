/*
 * Inflates and fills one product row of an order detail screen. bind writes the picture, gift tag,
 * style, name, price, quantity, comment button, freight and tax from an order product. onClick
 * opens the product detail or a comment screen for that same product. setShowTax shows or hides
 * the freight and tax lines together. Clicks read the product stored by the last bind, so a
 * non-null product must be bound first.
 */
package com.pritavel.shop.order.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.pet.model.order.MYOrderProductInfo;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.order.activity.ProductCommentActivity;
import com.pritavel.shop.activities.shopping.productdetail.activity.CommentDetailActivity;
import com.pritavel.shop.basemodule.router.ActivityNavigator;
import com.pritavel.shop.modules.supetsrouter.uinav.UINav;
import com.pritavel.shop.modules.widget.MiaTextView;

import app.device.DateUtils;
import app.imageloader.ImageLoader;
import app.common.core.util.res.ResUtil;

public class OrderDetailProductHolder
  implements View.OnClickListener
{
  private TextView amountView;
  /**
   * Used for navigation; the view-comment path casts it to Activity, so that path needs the holder
   * built with an Activity context.
   */
  private Context context;
  private TextView commentButton;
  private SimpleDraweeView picView;
  private TextView priceView;
  private MYOrderProductInfo productInfo;
  private View rootView;
  private ImageView tagView;
  private TextView taxCostView;
  private TextView trafficCostView;
  private MiaTextView nameView;
  private TextView styleView;
  
  public OrderDetailProductHolder(Context paramContext)
  {
    this.context = paramContext;
    this.rootView = LayoutInflater.from(paramContext).inflate(R.layout.item_order_detail_product_item, null);
    this.picView = ((SimpleDraweeView)this.rootView.findViewById(R.id.pic));
    this.tagView = ((ImageView)this.rootView.findViewById(R.id.tag));
    this.nameView = ((MiaTextView)this.rootView.findViewById(R.id.name));
    this.styleView = ((TextView)this.rootView.findViewById(R.id.style));
    this.amountView = ((TextView)this.rootView.findViewById(R.id.ammount));
    this.priceView = ((TextView)this.rootView.findViewById(R.id.price));
    this.trafficCostView = ((TextView)this.rootView.findViewById(R.id.traffic_cost));
    this.taxCostView = ((TextView)this.rootView.findViewById(R.id.tax_cost));
    this.commentButton = ((TextView)this.rootView.findViewById(R.id.comment));
    this.picView.setOnClickListener(this);
    this.commentButton.setOnClickListener(this);
  }
  
  public void bind(MYOrderProductInfo paramMYOrderProductInfo)
  {
    this.productInfo = paramMYOrderProductInfo;
    // A null product is stored, but no view is touched, so the row keeps whatever it showed
    // before.
    if (paramMYOrderProductInfo != null)
    {
      ImageLoader.showImage(paramMYOrderProductInfo.getPic(), this.picView);
      this.tagView.setVisibility(this.productInfo.isGift() ? View.VISIBLE : View.GONE);
      // Style and size appear only for non-SPU products that have a size, as product_size filled
      // with the style title and then the size title.
      if ((!this.productInfo.isSpu()) && (this.productInfo.hasSize()))
      {
        this.styleView.setVisibility(View.VISIBLE);
        this.styleView.setText(ResUtil.getString(R.string.product_size, new Object[] { this.productInfo.getStyleTitle(), this.productInfo.getSizeTitle() }));
      }
      else
      {
        this.styleView.setVisibility(View.GONE);
      }
      this.nameView.setText(this.productInfo.name);
      // A gift shows 0 whatever its sale_price; any other product formats sale_price with
      // formatFloat, and the result goes into the ¥ format.
      String priceText = ResUtil.getString(R.string.order_list_rmbformat, new Object[] { "¥", this.productInfo.isGift() ? "0" : DateUtils.formatFloat(this.productInfo.sale_price) });
      this.priceView.setText(priceText);
      String amountText = ResUtil.getString(R.string.order_list_product_amout_format2, new Object[] { this.productInfo.quantity + "" });
      this.amountView.setText(amountText);
      // is_comment picks the button: 1 shows the normal comment label, 2 shows the view label, and
      // any other value hides the button. onClick follows the same mapping.
      int isComment = this.productInfo.is_comment;
      if (isComment == 1)
      {
        this.commentButton.setText(R.string.comment_order_status_normal);
        this.commentButton.setVisibility(View.VISIBLE);
      }
      else if (isComment == 2)
      {
        this.commentButton.setText(R.string.comment_order_status_view);
        this.commentButton.setVisibility(View.VISIBLE);
      }
      else
      {
        this.commentButton.setVisibility(View.GONE);
      }
      // Freight and tax are formatted and set on every non-null bind, even while setShowTax has
      // their views hidden.
      String freight = DateUtils.formatFloat(this.productInfo.freight);
      String tax = DateUtils.formatFloat(this.productInfo.tax);
      this.trafficCostView.setText(ResUtil.getString(R.string.traffic_cost, new Object[] { freight }));
      this.taxCostView.setText(ResUtil.getString(R.string.tax_cost, new Object[] { tax }));
    }
  }
  
  public View getView()
  {
    return this.rootView;
  }
  
  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.pic: 
      // Uses the sale item and SKU ids of the product from the last bind.
      ActivityNavigator.openProductDetail(this.context, this.productInfo.sale_item_id, this.productInfo.item_sku_id);
      return;
    case R.id.comment: 
      MYOrderProductInfo info = this.productInfo;
      int isComment = info.is_comment;
      // For 1, the bound product is passed whole to ProductCommentActivity under the key
      // mOrderProductInfo, and the screen is pushed through UINav.
      if (isComment == 1)
      {
        Intent localIntent = new Intent(this.context, ProductCommentActivity.class);
        localIntent.putExtra("mOrderProductInfo", info);
        UINav.pushStandard(this.context, localIntent);
        return;
      }
      // For 2, only comment_id is passed, under the key id, and the screen is started straight on
      // the Activity rather than through UINav. Any other value does nothing.
      if (isComment == 2)
      {
        Activity activity = (Activity)this.context;
        String str = info.comment_id;
        Intent localIntent = new Intent(activity, CommentDetailActivity.class);
        localIntent.putExtra("id", str);
        activity.startActivity(localIntent);
      }
      return;
    default: 
      return;
    }
  }
  
  /**
   * One flag drives both lines: true shows tax and freight, and false hides both. The two
   * ternaries are written the opposite way round but give the same result.
   */
  public void setShowTax(boolean paramBoolean)
  {
    this.taxCostView.setVisibility(paramBoolean ? View.VISIBLE : View.GONE);
    this.trafficCostView.setVisibility(!paramBoolean ? View.GONE : View.VISIBLE);
  }
}
