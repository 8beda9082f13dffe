/*
 * Fills the search word page with two groups of chips: recent searches read from AppPreferences
 * and recommended words fetched from the server. loadData starts the request, and
 * HotWordsResponseDelegate fills hotSearchLayout, which is why that field is package-visible.
 * Recent words are rebuilt in initData, in onResume and each time the pager makes this page
 * visible. Tapping any chip, recent or recommended, sets its word on the activity-scoped
 * SearchShareModel, which SearchActivity observes to run the search.
 */
package com.pritavel.shop.activities.shopping.search.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.ProductApi;
import com.pritavel.shop.basemodule.fragment.BaseFragment;
import com.pritavel.shop.basemodule.sharemodel.SearchShareModel;
import com.pritavel.shop.data.setup.AppPreferences;
import com.pritavel.shop.modules.utils.ScreenUtils;
import com.pritavel.shop.modules.widget.FlowLayout;

import java.util.ArrayList;

public class HotWordsFragment extends BaseFragment implements View.OnClickListener {

    private FlowLayout recentlySearchLayout;
    /**
     * Written directly by HotWordsResponseDelegate in the same package.
     */
    FlowLayout hotSearchLayout;


    @Override
    public void loadData() {
        ProductApi.requestHotWords(new HotWordsResponseDelegate(this));
    }

    /**
     * Does nothing while the layout is still null, since setUserVisibleHint can run before
     * initView has found the views.
     */
    private void refreshRecentWords() {
        if (null != recentlySearchLayout) {
            ArrayList<String> recentWords = AppPreferences.getHotWords();
            if (recentWords != null) {
                // Clearing first keeps repeated refreshes, such as onResume followed by a
                // visibility change, from duplicating chips. A null list leaves the old chips in
                // place.
                recentlySearchLayout.removeAllViews();
                for (int i = 0; i < recentWords.size(); i++) {
                    TextView hotWordView = new TextView(getContext());
                    hotWordView.setText(recentWords.get(i));
                    hotWordView.setBackgroundResource(R.drawable.bg_round_corner_gray_border);
                    hotWordView.setTextColor(getContext().getResources().getColor(R.color.color_9));
                    hotWordView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    hotWordView.setGravity(Gravity.CENTER);
                    // Sets 15dp horizontal and 10dp vertical padding, converted to pixels, to
                    // match the recommended-word chips.
                    hotWordView.setPadding(ScreenUtils.dpToPx(15.0F), ScreenUtils.dpToPx(10.0F),
                            ScreenUtils.dpToPx(15.0F), ScreenUtils.dpToPx(10.0F));
                    // Each chip gets its own listener bound to its word.
                    HotWordClickListener hotWordClickListener = new HotWordClickListener(recentWords.get(i), null);
                    hotWordView.setOnClickListener(hotWordClickListener);
                    recentlySearchLayout.addView(hotWordView, FlowLayout.LayoutParams.WRAP_CONTENT,
                            FlowLayout.LayoutParams.WRAP_CONTENT);
                }
            }
        }
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.recently_search_delete).setOnClickListener(this);
        recentlySearchLayout = (FlowLayout) view.findViewById(R.id.recently_search_layout);
        hotSearchLayout = (FlowLayout) view.findViewById(R.id.hot_search_layout);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_hotwords;
    }

    @Override
    public void initData() {
        refreshRecentWords();
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the stored recent words and their chips are cleared. The recommended chips stay.
        if (id == R.id.recently_search_delete) {
            AppPreferences.clearHotWords();
            recentlySearchLayout.removeAllViews();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshRecentWords();
    }

    /**
     * Pager page switches do not call onResume, so refresh when this page becomes visible again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshRecentWords();
        }
    }


    /**
     * hot word button listener
     */
    class HotWordClickListener implements View.OnClickListener {

        /**
         * Captured when the chip is built, so later list rebuilds don't change what an existing
         * chip searches.
         */
        private String keyword;

        HotWordClickListener(String keyword, HotWordsResponseDelegate dec) {
            this.keyword = keyword;
        }

        @Override
        public void onClick(View view) {
            // Uses the hosting activity's scope, not the fragment's, so SearchActivity's observer
            // receives the word.
            ViewModelProviders.of(HotWordsFragment.this.getActivity())
                    .get(SearchShareModel.class)
                    .setValue(keyword);
        }
    }
}
