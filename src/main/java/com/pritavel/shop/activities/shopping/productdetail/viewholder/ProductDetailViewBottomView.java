/*
 * Lower page of the product snap layout. It wraps a ProductDetailWebView, passes URL loading to
 * it, and answers the snap layout's top and bottom queries from the web view's scroll position.
 * While a pointer is down on this page, it turns off the hosting activity's swipe.
 */
package com.pritavel.shop.activities.shopping.productdetail.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.pritavel.pet.uiwidget.SnapScrollView.SnapPageLayout;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.productdetail.activity.PetProductDetailActivity;
import com.pritavel.shop.basemodule.activity.BaseActivity;

public class ProductDetailViewBottomView extends FrameLayout implements SnapPageLayout.SnapPageContent {
    private ProductDetailWebView webView;
    private boolean touchInterceptEnabled = true;

    public ProductDetailViewBottomView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_product_show_bottom, this);
        webView = (ProductDetailWebView) findViewById(R.id.product_detail_webview);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Down and move disable swipe, and up and cancel re-enable it. Masking with 0xFF drops the
        // pointer-index bits, so secondary pointers match their cases. This applies only when the
        // context is a PetProductDetailActivity; exceptions are ignored and the event always
        // reaches super.
        if (touchInterceptEnabled) {
            try {
                int action = event.getAction();
                switch (0xFF & action) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        if (getContext() instanceof PetProductDetailActivity) {
                            ((BaseActivity) getContext()).setSwipeEnabled(false);
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (getContext() instanceof PetProductDetailActivity) {
                            ((BaseActivity) getContext()).setSwipeEnabled(true);
                        }
                        break;
                }
            } catch (Exception e) {
            }
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean isAtBottom() {
        return webView.isAtBottom();
    }

    @Override
    public boolean isAtTop() {
        return webView.isAtTop();
    }

    public void setData(String url) {
        webView.setData(url);
    }
}
