/*
 * Header view for the cart list that shows one notice message. It inflates the shared cart header
 * layout, and all of its sections start hidden. loadNotice fetches the notice and, on a usable
 * reply, hands it to setMessage. setMessage then builds a CartMessageView for the text and shows
 * it with its divider line. The empty-cart section is hidden here and never shown again.
 */
package com.pritavel.shop.activities.shopping.shoppcart.uiwidget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pritavel.pet.model.shoppcart.MYCartMessage;
import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.descriptions.ShoppingApi;
import com.pritavel.shop.api.dto.shoppcart.CartNoticeDto;

public class CartNoticeView extends FrameLayout {
    private LinearLayout messageContainer;
    private LinearLayout emptyView;
    private View bottomLine;
    private View messageLayout;

    public CartNoticeView(Context context) {
        super(context);
        // The layout is attached directly to this FrameLayout, so the findViewById calls below
        // search this view's own children.
        LayoutInflater.from(context).inflate(R.layout.cart_listview_header, this);
        messageContainer = (LinearLayout) findViewById(R.id.cart_message_linearlayout);
        emptyView = (LinearLayout) findViewById(R.id.shoppingcart_empty_view);
        bottomLine = findViewById(R.id.bottomLine);
        messageLayout = findViewById(R.id.messsageLayout);
        emptyView.setVisibility(View.GONE);
        messageContainer.setVisibility(View.GONE);
        bottomLine.setVisibility(View.GONE);
    }

    /**
     * Null hides the message area and divider. Any other string, including an empty one, replaces
     * the shown message.
     */
    public void setMessage(String content) {
        if (content != null) {
            // The container is cleared first so it holds at most one message, even after repeated
            // calls.
            messageContainer.removeAllViews();
            messageContainer.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
            MYCartMessage cartMessage = new MYCartMessage();
            cartMessage.content = content;
            CartMessageView view = new CartMessageView(getContext());
            view.setCartMessage(cartMessage);
            messageContainer.addView(view);
            return;
        }
        messageContainer.setVisibility(View.GONE);
        bottomLine.setVisibility(View.GONE);
    }

    /**
     * The view only changes on code 200 with non-empty content. Any other reply or a failure
     * leaves it as it was, which is hidden if no message was ever set.
     */
    public void loadNotice(ShoppingApi.ShopCartType type) {
        ShoppingApi.requestCartNotice(type, new ApiBaseDelegate() {

            // This request has no finish-time work to do.
            @Override
            public void onRequestFinish() {
            }

            @Override
            public void onRequestSuccess(Object object) {
                CartNoticeDto cartNoticeDto = (CartNoticeDto) object;
                if (cartNoticeDto.code == 200 && !TextUtils.isEmpty(cartNoticeDto.content)) {
                    CartNoticeView.this.setMessage(cartNoticeDto.content);
                }
            }

            // Returns false, so the delegate is told not to show an error for this request.
            @Override
            protected boolean needShowError() {
                return false;
            }
        });
    }

    /**
     * This toggles the outer message layout, separately from the container visibility that
     * setMessage controls.
     */
    public void setMessageLayoutVisible(boolean isVisible) {
        messageLayout.setVisibility(isVisible ? VISIBLE : GONE);
    }
}
