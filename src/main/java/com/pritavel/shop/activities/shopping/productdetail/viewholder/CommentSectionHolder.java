/*
 * Builds the product page's comment section: a title, a container of comment rows and a look-more
 * link. bind stores the detail's sale item id and feeds its comment list to an adapter that fills
 * the container with level-style comment rows. It also sets the title and the link from the total
 * comment count. A click on the link, the only view this class listens to, opens the full comment
 * screen for the stored sale item id.
 */
package com.pritavel.shop.activities.shopping.productdetail.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritavel.pet.model.shop.MYSaleItemCommentInfo;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.productdetail.activity.ProductShowCommentActivity;
import com.pritavel.shop.api.dto.productdetail.ProductDetailDTO;
import com.pritavel.shop.basemodule.adapter.DataViewGroupAdapter;
import com.pritavel.shop.modules.supetsrouter.uinav.UINav;

import java.util.ArrayList;

public class CommentSectionHolder implements View.OnClickListener {

    private View                                      view;
    private TextView                                  titleView;
    private LinearLayout                              commentContainer;
    private DataViewGroupAdapter<MYSaleItemCommentInfo> commentAdapter;
    private View lookMoreView;

    private Context context;
    /**
     * Set by bind and read by onClick; a null detail leaves the earlier id.
     */
    private String  saleItemId;

    public CommentSectionHolder(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.layout_product_comments, null);
        commentContainer = (LinearLayout) view.findViewById(R.id.comment_container);
        titleView = (TextView) view.findViewById(R.id.product_comments_title);
        lookMoreView = view.findViewById(R.id.product_comments_look_more);
        commentAdapter = new DataViewGroupAdapter<MYSaleItemCommentInfo>(context, commentContainer) {
            @Override
            public View obtainView(int position, View convertView, ViewGroup parent) {
                CommentListLevelHolder holder;
                View itemView;
                // Rows are reused through the view tag: a new row stores its holder as the tag,
                // and a reused convertView must carry a CommentListLevelHolder from this adapter.
                if (convertView == null) {
                    holder = new CommentListLevelHolder(parent.getContext());
                    itemView = holder.getView();
                    itemView.setTag(holder);
                } else {
                    holder = (CommentListLevelHolder) convertView.getTag();
                    itemView = convertView;
                }
                MYSaleItemCommentInfo commentInfo = items.get(position);
                holder.bind(commentInfo);
                return itemView;
            }
        };
        lookMoreView.setOnClickListener(this);
    }

    public View getView() {
        return view;
    }

    public void bind(ProductDetailDTO.ProductDetail productDetailDTO) {
        if (productDetailDTO != null) {
            // sale_item_info must be non-null whenever the detail is.
            saleItemId = productDetailDTO.sale_item_info.sale_item_id;
            ArrayList<MYSaleItemCommentInfo> saleItemCommentInfos = productDetailDTO.sale_item_comments;
            commentAdapter.setItems(saleItemCommentInfos);
            // The section is hidden for a null or empty list even when comments_num is above zero.
            view.setVisibility(saleItemCommentInfos == null || saleItemCommentInfos.isEmpty() ? View.GONE : View.VISIBLE);
            titleView.setText(context.getString(R.string.comment_num, productDetailDTO.comments_num));
            // The link shows only with more than three comments in total, so 5 shows it while 3
            // hides it and also makes it unclickable.
            lookMoreView.setVisibility(productDetailDTO.comments_num > 3 ? View.VISIBLE : View.GONE);
            lookMoreView.setClickable(productDetailDTO.comments_num > 3);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == lookMoreView) {
            Intent intent = new Intent(context, ProductShowCommentActivity.class);
            intent.putExtra("sale_item_id", saleItemId);
            UINav.pushStandard(context, intent);
        }
    }
}
