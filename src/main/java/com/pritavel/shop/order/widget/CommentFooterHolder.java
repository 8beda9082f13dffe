/*
 * Inflates a comment footer holding a spokesman toggle and a picture-count label, and hands the
 * inflated root to callers through getView.
 */
package com.pritavel.shop.order.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pritavel.shop.R;

import app.common.core.util.res.ResUtil;

public class CommentFooterHolder
  implements View.OnClickListener
{
  private TextView picNumView;
  private View rootView;
  private TextView spokesmanView;
  
  public CommentFooterHolder(Context paramContext)
  {
    this.rootView = LayoutInflater.from(paramContext).inflate(R.layout.layout_product_comment_footer, null);
    this.spokesmanView = ((TextView)this.rootView.findViewById(R.id.spokesman));
    this.picNumView = ((TextView)this.rootView.findViewById(R.id.pic_num));
    this.spokesmanView.setOnClickListener(this);
  }
  
  public View getView()
  {
    return this.rootView;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // The spokesman view is the only view given this listener; each tap flips its selected state,
    // so two taps bring it back to where it started.
    if (paramView == this.spokesmanView) {
      this.spokesmanView.setSelected(!this.spokesmanView.isSelected());
    }
  }
  
  public void setPicCount(int paramInt1, int paramInt2)
  {
    // Selection is cleared before the text is written, so the label reads as unselected after
    // every update; the two ints fill the pic_num format in the order given.
    this.picNumView.setSelected(false);
    this.picNumView.setText(ResUtil.getString(R.string.pic_num, new Object[] { Integer.valueOf(paramInt1), Integer.valueOf(paramInt2) }));
  }
}
