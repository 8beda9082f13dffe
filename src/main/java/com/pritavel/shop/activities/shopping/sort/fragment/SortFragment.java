/*
 * Shows a category screen with a vertical first-level menu and a three-column grid of second-level
 * entries under a banner header. loadData starts the first-level request. Its
 * FirstCategoryCallback fills firstCategoryMenu, firstCategoryAdapter and selectedCategory, then
 * calls loadSecondCategories. Tapping a menu entry goes through selectCategory, which moves the
 * highlight and reloads the grid. Second-level replies for an entry that is no longer selected are
 * dropped by comparing ids. initViews has to run before loadData or registerEvents, because both
 * use the views it creates.
 */
package com.pritavel.shop.activities.shopping.sort.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.MYModuleTitle;
import com.pritavel.pet.model.sort.MYMenuCategoryInfo;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshPageLoadRecyclerView;
import com.pritavel.pet.uiwidget.recyclelib.SupetRecyclerView;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.search.activity.SearchActivity;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.descriptions.ProductApi;
import com.pritavel.shop.api.dto.sort.CategorysDTO;
import com.pritavel.shop.basemodule.fragment.BaseFragment;
import com.pritavel.shop.basemodule.router.ActivityNavigator;
import com.pritavel.shop.category.adapter.SecondCategoryAdapter;
import com.pritavel.shop.category.adapter.ThirdMenuAdapter;
import com.pritavel.shop.category.holder.SecondCategoryBannerHolder;
import com.pritavel.shop.category.holder.ThirdMenuHolder;
import com.pritavel.shop.modules.supetsrouter.uinav.UINav;

import app.device.DeviceUtils;

import java.util.HashMap;

/**
 * 分类
 */
public class SortFragment extends BaseFragment implements View.OnClickListener, ThirdMenuHolder.ThirdMenuListener {

    /**
     * Package-visible so FirstCategoryCallback can fill, show or hide the menu.
     */
    RecyclerView firstCategoryMenu;
    ThirdMenuAdapter firstCategoryAdapter;
    PullToRefreshPageLoadRecyclerView refreshRecyclerView;
    private SecondCategoryAdapter secondCategoryAdapter;
    private SecondCategoryBannerHolder bannerHeader;
    /**
     * The currently highlighted first-level entry, set by FirstCategoryCallback to the first item
     * and changed by selectCategory. The reply handlers in loadSecondCategories compare ids
     * against it.
     */
    MYMenuCategoryInfo selectedCategory;

    @Override
    public void loadData() {
        // INVISIBLE keeps the menu's layout space during loading; the callback later sets it to
        // VISIBLE or GONE.
        firstCategoryMenu.setVisibility(View.INVISIBLE);
        refreshRecyclerView.showLoading();
        ProductApi.requestFirstCategorys(new FirstCategoryCallback(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_view) {
            Context context = getContext();
            Intent intent = new Intent(context, SearchActivity.class);
            UINav.pushStandard(context, intent);
            // overridePendingTransition exists only on Activity, so any other context opens the
            // search screen with its default transition.
            if (context instanceof Activity)
                ((Activity) context).overridePendingTransition(R.anim.none, R.anim.none);
        }
    }

    /**
     * Retry path. While the first-level menu is empty, it restarts from the first-level request.
     * Otherwise it reloads only the second-level data for the current selection.
     */
    public void onEventErrorRefresh() {
        if (firstCategoryAdapter.isEmpty()) {
            firstCategoryMenu.setVisibility(View.INVISIBLE);
            refreshRecyclerView.showLoading();
            ProductApi.requestFirstCategorys(new FirstCategoryCallback(this));
        } else
            loadSecondCategories(selectedCategory);
    }

    public void selectCategory(MYMenuCategoryInfo item) {
        // Tapping the entry that is already selected does nothing; entries are compared by id, not
        // by reference.
        if (selectedCategory.getId().equals(item.getId())) return;
        String type = item.type;
        String show_name = item.show_name;
        HashMap<String, String> map = new HashMap<>();
        map.put("ThreeSortName", show_name);
        // A "defined" item only opens its url. selectedCategory and the highlight are not changed
        // and no second-level data is loaded.
        switch (type) {
            case "defined":
                ActivityNavigator.openUrl(getContext(), item.url);
                break;
            default:
                // The old highlight is cleared and the new one set before notifyDataSetChanged, so
                // both rows repaint in one pass.
                selectedCategory.isselect = false;
                item.isselect = true;
                firstCategoryAdapter.notifyDataSetChanged();
                // selectedCategory changes before the request is sent, so the reply for this item
                // passes the id check in loadSecondCategories.
                selectedCategory = item;
                loadSecondCategories(item);
                break;
        }
    }

    final void loadSecondCategories(final MYMenuCategoryInfo item) {
        refreshRecyclerView.showLoading();
        // The anonymous callback captures item and compares it with selectedCategory when a reply
        // arrives. For example, if the user taps A and then B, and A's reply comes last, A's id no
        // longer equals B's, so the grid keeps B's content.
        ProductApi.requestSecondCategorys(item.getId(), new ApiBaseDelegate() {
            @Override
            public void onRequestSuccess(Object result) {
                CategorysDTO dto = (CategorysDTO) result;
                if (item.getId().equals(selectedCategory.getId())) {
                    CategorysDTO.Categorys content = dto.content;
                    if (content != null) {
                        // The banner is rebound, then the menu entries replace the grid's page.
                        // Brands, when present, are appended after a title row.
                        bannerHeader.bind(content.banner_list);
                        secondCategoryAdapter.setSecondMenuId(item.getId());
                        secondCategoryAdapter.addHomePage(content.menu_categorys);
                        if (!DeviceUtils.isListEmpty(content.brands)) {
                            // The title object is added straight into the adapter data, and the
                            // brands follow as the next page. The grid order is entries, the 热门品牌
                            // title, then brands.
                            MYModuleTitle title = new MYModuleTitle();
                            title.title = "热门品牌";
                            secondCategoryAdapter.getData().add(title);
                            secondCategoryAdapter.addNextPage(content.brands);
                        }
                    }
                    if (secondCategoryAdapter.isEmpty()) {
                        refreshRecyclerView.showEmptyView();
                    } else {
                        refreshRecyclerView.showContentView();
                        // Scrolls back to the top so that a newly picked category starts at its
                        // beginning.
                        refreshRecyclerView.getRecyclerView().getLayoutManager().scrollToPosition(0);
                    }
                }
            }

            @Override
            public void onNetworkFailure(Throwable e) {
                // Errors for a category that is no longer selected are dropped. A full error page
                // appears only when the grid is empty; otherwise a toast keeps the old content
                // visible.
                if (!item.getId().equals(selectedCategory.getId())) return;
                if (secondCategoryAdapter.isEmpty()) {
                    refreshRecyclerView.showNetworkError();
                } else {
                    showNetworkErrorToast();
                }
            }

            @Override
            public void onRequestError(BaseDTO dto) {
                if (!item.getId().equals(selectedCategory.getId())) return;
                if (secondCategoryAdapter.isEmpty()) {
                    refreshRecyclerView.showNetworkError();
                } else {
                    showNetworkErrorToast();
                }
            }

            @Override
            public void onRequestFinish() {
                refreshRecyclerView.setPtrEnabled(false);
            }
        });
    }

    @Override
    public void initViews(View rootView) {
        rootView.findViewById(R.id.search_view).setOnClickListener(this);
        firstCategoryMenu = (RecyclerView) rootView.findViewById(R.id.first_category_menu);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        firstCategoryMenu.setLayoutManager(manager);
        firstCategoryAdapter = new ThirdMenuAdapter();
        // This fragment receives taps from the first-level menu as its ThirdMenuListener.
        firstCategoryAdapter.setListener(this);
        firstCategoryMenu.setAdapter(firstCategoryAdapter);

        refreshRecyclerView = (PullToRefreshPageLoadRecyclerView) rootView.findViewById(R.id.refresh_recyclerview);
        SupetRecyclerView recyclerView = refreshRecyclerView.getRecyclerView();
        recyclerView.setBackgroundResource(R.color.white);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        secondCategoryAdapter = new SecondCategoryAdapter();
        recyclerView.setAdapter(secondCategoryAdapter);
        bannerHeader = new SecondCategoryBannerHolder(getContext());
        // The banner header is added once here; each successful second-level reply only rebinds
        // it.
        recyclerView.addHeaderView(bannerHeader.getView());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_first_category;
    }

    @Override
    public void registerEvents() {
        refreshRecyclerView.subscribeReloadRefreshEvent(this);
    }
}
