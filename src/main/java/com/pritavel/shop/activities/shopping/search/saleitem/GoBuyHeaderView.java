/*
 * Builds a header for a product list from one index response: banners, an icon row, a seckill
 * countdown with its items, and a brand grid. The constructor inflates the layout and wires
 * adapters and listeners, so bindIndex can be called any time afterwards. bindIndex stores the
 * lists, pushes them into the adapters and hides each part that has nothing to show. The countdown
 * view calls back into this object: onStart re-reads the stored seckill info, and onFinish3 is
 * forwarded to a listener set through setTimerListener. Callers add the view from getHeaderView to
 * their own list.
 */
package com.pritavel.shop.activities.shopping.search.saleitem;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritavel.pet.model.MYBannerData;
import com.pritavel.pet.model.shop.MYSaleItemInfo;
import com.pritavel.pet.model.shop.MYSecKillInfo;
import com.pritavel.pet.model.shoppcart.MYIconInfo;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerView2;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.seckill.activity.SecKillListActivity;
import com.pritavel.shop.api.dto.ProductIndexDTO;
import com.pritavel.shop.basemodule.adapter.DataViewGroupAdapter;
import com.pritavel.shop.basemodule.uiwidget.SecKillTimerView;
import com.pritavel.shop.basemodule.uiwidget.banner.CommonBannerView;
import com.pritavel.shop.home.adapter.BrandAdapter;
import com.pritavel.shop.home.adapter.SaleItemAdapter;
import com.pritavel.shop.modules.supetsrouter.uinav.UINav;

import app.device.DateUtils;
import app.device.DeviceUtils;

import java.util.ArrayList;

public class GoBuyHeaderView implements View.OnClickListener, SecKillTimerView.SecKillListener {
    private View headerView;
    private Context context;

    private ArrayList<MYBannerData> bannerList;
    private ArrayList<MYIconInfo> iconList;
    private MYSecKillInfo seckillInfo;

    private CommonBannerView bannerView;
    private LinearLayout iconLayout;
    private ViewGroup seckillInfoGroup;
    private SecKillTimerView seckillTimer;
    private TextView seckillMoreView;
    private RecyclerView seckillItemList;

    private SaleItemAdapter saleItemAdapter;
    private DataViewGroupAdapter<MYIconInfo> iconAdapter;
    private BrandAdapter brandAdapter;
    private SecKillTimerView.TickListener timerListener;
    private SupetRecyclerView2 brandList;
    private ViewGroup brandGroup;

    /**
     * True only when banners and icons are both null or empty, the same test bindIndex uses to
     * hide the top block; seckill and brand data do not count.
     */
    public boolean isEmpty() {
        return (bannerList == null || bannerList.isEmpty()) && (iconList == null || iconList.isEmpty());
    }

    /**
     * productIndex must not be null, because its fields are read directly. Empty lists are never
     * passed to the banner or icon adapters; the section is hidden instead, so those adapters keep
     * their previous items.
     */
    public void bindIndex(ProductIndexDTO.ProductIndex productIndex) {
        ArrayList<MYBannerData> banner_list = productIndex.banner_list;
        ArrayList<MYIconInfo> icon_list = productIndex.icon_list;
        MYSecKillInfo seckill_info = productIndex.seckill_info;
        ArrayList<MYSaleItemInfo> seckill_items = productIndex.seckill_items;

        bannerList = banner_list;
        if (!DeviceUtils.isListEmpty(bannerList)) {
            bannerView.updateBanners(bannerList);
        }
        bannerView.setVisibility(DeviceUtils.isListEmpty(bannerList) ? View.GONE : View.VISIBLE);
        iconList = icon_list;

        if (!DeviceUtils.isListEmpty(iconList)) {
            iconAdapter.setItems(iconList);
        }
        iconLayout.setVisibility(DeviceUtils.isListEmpty(iconList) ? View.GONE : View.VISIBLE);
        // Only a value of exactly 1 shows the info group; when it is hidden, seckillInfo keeps
        // whatever an earlier bind stored.
        if (productIndex.seckill_show == 1) {
            seckillInfo = seckill_info;
            refreshSeckill();
            seckillInfoGroup.setVisibility(View.VISIBLE);
        } else {
            seckillInfoGroup.setVisibility(View.GONE);
        }
        // Items need both a show flag of 1 and a non-empty list.
        if (productIndex.seckill_item_show == 1 && !DeviceUtils.isListEmpty(seckill_items)) {
            saleItemAdapter.setItems(seckill_items);
            seckillItemList.setVisibility(View.VISIBLE);
        } else {
            seckillItemList.setVisibility(View.GONE);
        }
        if (productIndex.brands != null && !productIndex.brands.isEmpty()) {
            brandAdapter.addHomePage(productIndex.brands);
            brandGroup.setVisibility(View.VISIBLE);
        } else {
            brandGroup.setVisibility(View.GONE);
        }

        // Hides the top block only when both banners and icons are missing.
        if ((bannerList == null || bannerList.isEmpty()) && (iconList == null || iconList.isEmpty())) {
            headerView.findViewById(R.id.head).setVisibility(View.GONE);
        } else {
            headerView.findViewById(R.id.head).setVisibility(View.VISIBLE);
        }

        // The seckill area stays visible if either seckill flag is non-zero or any brand exists;
        // for example, seckill_show 0, seckill_item_show 0 and two brands keeps it shown.
        if ((productIndex.seckill_show == 0 && productIndex.seckill_item_show == 0) && DeviceUtils.isListEmpty(productIndex.brands)) {
            headerView.findViewById(R.id.seckill).setVisibility(View.GONE);
        } else {
            headerView.findViewById(R.id.seckill).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the "more" view registers this object as its click listener, so clicks from any
        // other view fall through.
        if (v == seckillMoreView) {
            Intent intent = new Intent(context, SecKillListActivity.class);
            intent.putExtra("type", 1);
            UINav.pushStandard(context, intent);
        }
    }

    public GoBuyHeaderView(Context context) {
        this.context = context;
        // Inflated with no parent, so nothing is attached here; the caller adds the view returned
        // by getHeaderView.
        headerView = LayoutInflater.from(context).inflate(R.layout.layout_go_buy_headerview, null);
        bannerView = (CommonBannerView) headerView.findViewById(R.id.go_buy_banner);
        iconLayout = (LinearLayout) headerView.findViewById(R.id.go_buy_icon_layout);
        seckillInfoGroup = (ViewGroup) headerView.findViewById(R.id.seckillinfoViewgroup);
        seckillTimer = (SecKillTimerView) headerView.findViewById(R.id.seckill_time);
        seckillMoreView = (TextView) headerView.findViewById(R.id.seckill_more);
        seckillItemList = (RecyclerView) headerView.findViewById(R.id.seckill_saleitems);

        brandList = (SupetRecyclerView2) headerView.findViewById(R.id.brandlist);
        brandGroup = (ViewGroup) headerView.findViewById(R.id.brandgroup);
        // Nested scrolling is off so the four-column brand grid scrolls with the enclosing list
        // instead of on its own.
        brandList.setNestedScrollingEnabled(false);
        brandList.setLayoutManager(new GridLayoutManager(context, 4));
        brandAdapter = new BrandAdapter(context);
        brandList.setAdapter(brandAdapter);

        // Seckill items scroll sideways in a single row.
        seckillItemList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        saleItemAdapter = new SaleItemAdapter();
        seckillItemList.setAdapter(saleItemAdapter);

        // The icon adapter is built over iconLayout and supplies one view per icon through
        // obtainView once bindIndex calls setItems.
        iconAdapter = new IconAdapter(context, iconLayout);
        seckillMoreView.setOnClickListener(this);
        // Registers for countdown callbacks, which arrive in onStart and onFinish3.
        seckillTimer.setOnCountDownListener(this);
    }

    /**
     * Does nothing while seckillInfo is null; a status other than 1, 2 or 3 leaves the timer as it
     * was.
     */
    private void refreshSeckill() {
        if (seckillInfo != null) {
            // status 3: ended, 1: not started yet, 2: running
            if (seckillInfo.seckill_status == 3) {
                // INVISIBLE keeps the timer's space in the layout, unlike GONE.
                seckillTimer.setVisibility(View.INVISIBLE);
            } else if (seckillInfo.seckill_status == 1) {
                seckillTimer.setTitle(R.string.seckill_nostart);
                // Counts down to the start time. If that time has already passed, the difference
                // is zero or negative and the seconds field is used instead; for example, seconds
                // 90 gives 90000 ms. The long literal keeps the product in long arithmetic.
                long timeMs = DateUtils.parseMillis(seckillInfo.start_time) - System.currentTimeMillis();
                if (timeMs <= 0) {
                    timeMs = seckillInfo.seconds * 1000L;
                }
                seckillTimer.startTimer(timeMs);
                seckillTimer.setVisibility(View.VISIBLE);
            } else if (seckillInfo.seckill_status == 2) {
                seckillTimer.setTitle(R.string.seckill_noend);
                // Same fallback as above, but this counts down to the end time while the sale
                // runs.
                long timeMs = DateUtils.parseMillis(seckillInfo.end_time) - System.currentTimeMillis();
                if (timeMs <= 0) {
                    timeMs = seckillInfo.seconds * 1000L;
                }
                seckillTimer.startTimer(timeMs);
                seckillTimer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Called by the timer view; rebuilds the countdown from the stored info using the current
     * clock.
     */
    @Override
    public void onStart() {
        refreshSeckill();
    }

    /**
     * Forwarded to the external tick listener only if one was set.
     */
    @Override
    public void onFinish3() {
        if (timerListener != null) {
            timerListener.onTick3();
        }
    }

    /**
     * Adapter for the icon row; items is the inherited list that setItems fills.
     */
    private class IconAdapter extends DataViewGroupAdapter<MYIconInfo> {
        IconAdapter(Context context, ViewGroup rootView) {
            super(context, rootView);
        }

        @Override
        public View obtainView(int position, View convertView, ViewGroup parent) {
            IconHolder viewHolder;
            // Reuses a recycled view through the holder stored in its tag, and creates a holder
            // only when no view is passed in.
            if (convertView == null) {
                viewHolder = new IconHolder(parent);
                convertView = viewHolder.getView();
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (IconHolder) convertView.getTag();
            }
            viewHolder.bind(items.get(position));
            return convertView;
        }
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setTimerListener(SecKillTimerView.TickListener timerListener) {
        this.timerListener = timerListener;
    }

}
