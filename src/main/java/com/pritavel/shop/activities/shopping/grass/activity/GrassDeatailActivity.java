/*
 * Shows one wish's details in a list, with a bottom action bar whose look follows the wish's
 * selection state. onCreate builds the list with a 54dp footer and a hidden bottom bar, then
 * loadWishDetails fetches the wish. On success the wish becomes the first adapter item, followed
 * by its detail images, and refreshBottomBar styles and reveals the bar. Tapping the bar goes
 * through GrassDetailBuyClickListener, which may call the AuthGuard tip; onAuthorized then submits
 * the wish selection and patches the cached grassInfo in place from the reply. grassInfo is shared
 * by the bar, the click listener and both request callbacks, and it stays null until the first
 * successful load.
 */
package com.pritavel.shop.activities.shopping.grass.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.Space;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.grass.MYGrassInfo;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshPageLoadRecyclerView2;
import com.pritavel.pet.uiwidget.recyclelib.SupetStaggeredGridLayoutManager;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.productdetail.viewholder.AuthGuard;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.descriptions.CurrentUserApi;
import com.pritavel.shop.api.descriptions.GrassApi;
import com.pritavel.shop.api.dto.grass.GrassDetailDTO;
import com.pritavel.shop.api.dto.grass.GrassWishDTO;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.activity.SwipeBackActivity;
import com.pritavel.shop.basemodule.dialog.OptionDialog;
import com.pritavel.shop.data.setup.AppPreferences;
import com.pritavel.shop.grass.adapter.GrassItemAdapter;
import com.pritavel.shop.modules.utils.ScreenUtils;

import app.device.DeviceUtils;

@SwipeBackActivity.DisableSwipeBack
public class GrassDeatailActivity extends BaseActivity implements AuthGuard.AuthCallback
{
    private GrassItemAdapter        adapter;
    /**
     * Wish from the last successful detail load, null before that, which keeps the bottom bar
     * hidden; it is package-private so GrassDetailBuyClickListener can read it.
     */
    MYGrassInfo                     grassInfo;
    private View                    bottomBar;
    private TextView                buyButton;
    private PullToRefreshPageLoadRecyclerView2 listView;
    /**
     * Read from the "wishId" intent extra in onCreate and reused for every reload and for the
     * selection request.
     */
    private String                  wishId;
    
    /**
     * Created in onCreate with this activity as its AuthCallback; the buy click listener calls
     * showGrassBuyAuthTip on it.
     */
    AuthGuard                       presenter;
    
    @Override
    public void onAuthorized()
    {
        // Submits the wish selection behind a non-cancelable loading dialog, which onRequestFinish
        // dismisses.
        showLoadingDialogWithMessage(null, false);
        GrassApi.requestWishSelected(wishId, new ApiBaseDelegate() {
            
            @Override
            public void onRequestFinish()
            {
                dismissLoadingDialog();
            }
            
            @Override
            public void onRequestSuccess(Object result)
            {
                GrassWishDTO dto = (GrassWishDTO) result;
                // The local wish is patched only when the reply carries a non-blank desc, which is
                // also shown as a toast; otherwise nothing on screen changes.
                if (DeviceUtils.isNotBlank(dto.content.desc)) {
                    DeviceUtils.showToast(dto.content.desc);
                    grassInfo.selected_status = dto.content.selected_status;
                    grassInfo.selected_out = dto.content.selected_out;
                    // Status 0 is neither 2 nor 1, so setting selected to 1 sends refreshBottomBar
                    // to the grey e5e5e5 style instead of the buy label.
                    if (dto.content.selected_status == 0) {
                        grassInfo.selected = 1;
                    }
                    // The list is redrawn because item 0 is this same grassInfo object, now
                    // changed.
                    adapter.notifyDataSetChanged();
                    refreshBottomBar(GrassDeatailActivity.this);
                }
            }
            
            @Override
            protected boolean needShowDialog(int code)
            {
                // Returns true only for 1412, the one error code that onRequestErrorEx turns into
                // a dialog.
                return code == 1412;
            }
            
            @Override
            public void onRequestErrorEx(BaseDTO dto)
            {
                if (dto.code == 1412) {
                    OptionDialog dialog = new OptionDialog(GrassDeatailActivity.this, R.string.alert_title);
                    dialog.setMessage(dto.msg);
                    dialog.hideNegativeButton();
                    dialog.setPositiveButtonRes(R.string.I_get_it, new DialogInterface.OnClickListener() {
                        
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                            // Closing the alert reloads the wish with the loading view, replacing
                            // grassInfo with the server's current state.
                            loadWishDetails(wishId, true);
                        }
                    });
                    dialog.show();
                }
            }
        });
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grass_detail);
        wishId = getIntent().getStringExtra("wishId");
        // This must exist before the bar can be clicked, because the click listener calls
        // showGrassBuyAuthTip on it.
        presenter = new AuthGuard(this, this);
        setupHeader();
        listView = (PullToRefreshPageLoadRecyclerView2) findViewById(R.id.list);
        // Appends a blank footer row 54dp high after the wish content.
        Space space = new Space(this);
        space.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(54.0F)));
        listView.getRefreshableView().addFooterView(space);
        // Pull-to-refresh is turned off here and turned off again after every detail request
        // finishes.
        listView.setPtrEnabled(false);
        listView.getRefreshableView().setLayoutManager(new SupetStaggeredGridLayoutManager(1, 1));
        adapter = new GrassItemAdapter(this);
        listView.setAdapter(adapter);
        listView.subscribeReloadRefreshEvent(this);
        buyButton = (TextView) findViewById(R.id.grassBuy);
        bottomBar = findViewById(R.id.bottombar);
        // The bar stays hidden until a wish is loaded and refreshBottomBar picks its style.
        bottomBar.setVisibility(View.GONE);
        bottomBar.setOnClickListener(new GrassDetailBuyClickListener(this));
        loadWishDetails(wishId, true);
    }
    
    /**
     * isRefresh only decides whether the full loading view is shown first; the bar is hidden for
     * every load and comes back only through refreshBottomBar on success.
     */
    private void loadWishDetails(String wishId, boolean isRefresh)
    {
        if (isRefresh) {
            listView.showLoading();
        }
        bottomBar.setVisibility(View.GONE);
        GrassApi.requestWishDetails(wishId, new ApiBaseDelegate() {
            @Override
            public void onRequestFinish()
            {
                listView.setPtrEnabled(false);
                listView.onRefreshComplete();
            }
            
            @Override
            public void onNetworkFailure(Throwable throwable)
            {
                // Network, session and request failures all replace the list with the
                // network-error view, and onEventErrorRefresh reloads from there.
                listView.showNetworkError();
            }
            
            @Override
            public void onSessionFailure()
            {
                super.onSessionFailure();
                listView.showNetworkError();
            }
            
            @Override
            public void onRequestError(BaseDTO dto)
            {
                super.onRequestError(dto);
                listView.showNetworkError();
            }
            
            @Override
            public void onRequestSuccess(Object result)
            {
                GrassDetailDTO dto = (GrassDetailDTO) result;
                // A null dto or content leaves the old list, any loading view and the hidden bar
                // as they are.
                if (dto != null && dto.content != null) {
                    grassInfo = dto.content.wish;
                    // The list is rebuilt as the wish at position 0 followed by its detail_images;
                    // for example, a wish with 3 images gives 4 items.
                    adapter.getData().clear();
                    adapter.getData().add(grassInfo);
                    adapter.getData().addAll(grassInfo.detail_images);
                    adapter.notifyDataSetChanged();
                    listView.showContentView();
                    refreshBottomBar(GrassDeatailActivity.this);
                }
            }
        });
    }
    
    // Styles the bottom bar from the wish's selection state, or hides it when no wish is loaded.
    static void refreshBottomBar(GrassDeatailActivity grassDeatailActivity)
    {
        if (grassDeatailActivity.grassInfo != null) {
            // selected_status wins first: 2 uses app_color at full alpha with the
            // grassbuyed_label_view text, and 1 uses white at alpha 0xCC with the all2 text and
            // the success icon on the left.
            if (grassDeatailActivity.grassInfo.selected_status == 2) {
                ScreenUtils.setBackgroundWithAlpha(grassDeatailActivity.bottomBar, 0XFF, R.color.app_color);
                grassDeatailActivity.buyButton.setText(R.string.grass_list_item_grassbuyed_label_view);
                grassDeatailActivity.buyButton.setTextColor(ScreenUtils.getColor(R.color.white));
                grassDeatailActivity.buyButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            else if (grassDeatailActivity.grassInfo.selected_status == 1) {
                ScreenUtils.setBackgroundWithAlpha(grassDeatailActivity.bottomBar, 0XCC, R.color.white);
                grassDeatailActivity.buyButton.setText(R.string.grass_list_item_grassbuyed_label_all2);
                grassDeatailActivity.buyButton.setTextColor(ScreenUtils.getColor(R.color.replace_color));
                grassDeatailActivity.buyButton.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(grassDeatailActivity.getResources(), R.drawable.icon_grass_success, null),
                        null, null, null);
            }
            else {
                // For any other status, selected == 1 picks the grey e5e5e5 style with grey text,
                // and any other value shows the grassbuy label on app_color.
                if (grassDeatailActivity.grassInfo.selected == 1) {
                    ScreenUtils.setBackgroundWithAlpha(grassDeatailActivity.bottomBar, 0XFF, R.color.color_e5e5e5);
                    grassDeatailActivity.buyButton.setText(R.string.grass_list_item_grassbuyed_label);
                    grassDeatailActivity.buyButton.setTextColor(ScreenUtils.getColor(R.color.color_9));
                }
                else {
                    ScreenUtils.setBackgroundWithAlpha(grassDeatailActivity.bottomBar, 0XFF, R.color.app_color);
                    grassDeatailActivity.buyButton.setText(R.string.grass_list_item_grassbuy_label);
                    grassDeatailActivity.buyButton.setTextColor(ScreenUtils.getColor(R.color.white));
                }
                // Clears the success icon left by an earlier status-1 render, since the same
                // TextView is restyled in place.
                grassDeatailActivity.buyButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            grassDeatailActivity.bottomBar.setVisibility(View.VISIBLE);
        }
        else {
            grassDeatailActivity.bottomBar.setVisibility(View.GONE);
        }
    }
    
    /**
     * Reloads the wish without the full loading view.
     */
    public void onEventErrorRefresh()
    {
        loadWishDetails(wishId, false);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // Only logged-in users get their account info refreshed and the wish reloaded on each
        // resume; logged-out resumes keep the screen as it is.
        if (AppPreferences.getIsLogin() == 1) {
            CurrentUserApi.updateCurrentUserInfo();
            loadWishDetails(wishId, true);
        }
    }
    
    @Override
    public void setupHeader()
    {
        super.setupHeader();
        commonHeader.getTitleTextView().setText(R.string.grass_detail_title);
    }
}
