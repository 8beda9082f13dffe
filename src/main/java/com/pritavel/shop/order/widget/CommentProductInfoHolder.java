/*
 * Inflates a product summary for a comment screen, and bind fills its picture, title and tip from
 * one order product; getView returns the same root every time.
 */
package com.pritavel.shop.order.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.pet.model.order.MYOrderProductInfo;
import com.pritavel.shop.R;

import app.imageloader.ImageLoader;

public class CommentProductInfoHolder
{
  private SimpleDraweeView picView;
  private View rootView;
  private TextView tipView;
  private TextView titleView;
  
  public CommentProductInfoHolder(Context paramContext)
  {
    // The view is inflated with no parent, so whoever calls getView is the one who attaches it to
    // a container.
    this.rootView = LayoutInflater.from(paramContext).inflate(R.layout.layout_product_comment_product_info, null);
    this.picView = ((SimpleDraweeView)this.rootView.findViewById(R.id.pic));
    this.titleView = ((TextView)this.rootView.findViewById(R.id.title));
    this.tipView = ((TextView)this.rootView.findViewById(R.id.tip));
  }
  
  public void bind(MYOrderProductInfo paramMYOrderProductInfo)
  {
    // A null product leaves every view as it was, so a reused holder keeps showing the previous
    // product.
    if (paramMYOrderProductInfo != null)
    {
      ImageLoader.showResized(paramMYOrderProductInfo.getPic(), this.picView);
      this.titleView.setText(paramMYOrderProductInfo.name);
      this.tipView.setText(paramMYOrderProductInfo.comment_tips);
      // The tip is hidden when comment_tips is null or empty, so a blank tip takes no space.
      this.tipView.setVisibility(TextUtils.isEmpty(paramMYOrderProductInfo.comment_tips) ? View.GONE : View.VISIBLE);
    }
  }
  
  public View getView()
  {
    return this.rootView;
  }
}
