/*
 * Hosts the shopping cart fragment and turns swipe-back off through the annotation. The intent's
 * "shopType" extra (0 when absent) is passed to the fragment as its "shopType" argument. The
 * fragment is added to the cart_fragment container under a fixed tag.
 */
package com.pritavel.shop.activities.shopping.shoppcart.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Window;

import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.shoppcart.fragment.ShoppingCartFragment;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.activity.SwipeBackActivity;

@SwipeBackActivity.DisableSwipeBack
public class CartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productcart);
        
        int intExtra = getIntent().getIntExtra("shopType", 0);
        Fragment fragment = new ShoppingCartFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("shopType", intExtra);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.cart_fragment, fragment, "ShoppingCartFragment").commit();
        
    }

}
