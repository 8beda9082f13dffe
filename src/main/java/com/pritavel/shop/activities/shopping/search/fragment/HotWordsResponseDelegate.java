/*
 * Handles the recommended-words response requested by HotWordsFragment.loadData. It turns each
 * MYHotWordInfo name into a chip in the fragment's hotSearchLayout. The chips use the same look as
 * the recent-word chips and reuse the fragment's HotWordClickListener, so tapping one starts a
 * search the same way.
 */
package com.pritavel.shop.activities.shopping.search.fragment;

import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.pritavel.pet.model.search.MYHotWordInfo;
import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.dto.search.HotWordsDTO;
import com.pritavel.shop.modules.utils.ScreenUtils;
import com.pritavel.shop.modules.widget.FlowLayout;

import java.util.ArrayList;

class HotWordsResponseDelegate extends ApiBaseDelegate {

    /**
     * The fragment whose layout receives the chips and whose context builds them.
     */
    final HotWordsFragment owner;

    HotWordsResponseDelegate(HotWordsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRequestSuccess(Object dto) {
        // The response can arrive after the fragment has been detached. Without a context no views
        // can be created, so the result is dropped.
        if (owner.getContext() == null) {
            return;
        }
        HotWordsDTO hotWordsDTO = (HotWordsDTO) dto;
        HotWordsDTO.HotWords hotWords = hotWordsDTO.content;
        if (hotWords != null) {
            ArrayList<MYHotWordInfo> recommendWords = hotWords.recommend_words;
            if (recommendWords != null) {
                // Cleared only once a word list has arrived, so a response with no content or no
                // words keeps the earlier chips.
                owner.hotSearchLayout.removeAllViews();
                for (int i = 0; i < recommendWords.size(); i++) {
                    TextView hotWordView = new TextView(owner.getContext());
                    hotWordView.setText(recommendWords.get(i).name);
                    hotWordView.setBackgroundResource(R.drawable.bg_round_corner_gray_border);
                    hotWordView.setTextColor(owner.getContext().getResources().getColor(R.color.color_9));
                    hotWordView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    hotWordView.setGravity(Gravity.CENTER);
                    hotWordView.setPadding(ScreenUtils.dpToPx(15.0F), ScreenUtils.dpToPx(10.0F),
                            ScreenUtils.dpToPx(15.0F), ScreenUtils.dpToPx(10.0F));
                    // The qualified owner.new is required because HotWordClickListener is an inner
                    // class. Its click handler needs the fragment instance to reach getActivity.
                    HotWordsFragment.HotWordClickListener hotWordClickListener = owner.new HotWordClickListener(recommendWords.get(i).name, null);
                    hotWordView.setOnClickListener(hotWordClickListener);
                    owner.hotSearchLayout.addView(hotWordView, FlowLayout.LayoutParams.WRAP_CONTENT,
                            FlowLayout.LayoutParams.WRAP_CONTENT);
                }
            }
        }
    }

    @Override
    public void onRequestFinish() {
    }
}
