/*
 * Shows the saved order search words as tappable chips in a flow layout and lets the user clear
 * them. Each time the fragment resumes, the word list is read again from AppPreferences and pushed
 * into an inner adapter. initView must build that adapter first. Tapping a chip publishes its word
 * through the activity-scoped SearchShareModel, so other components of the same activity can
 * react. The delete button wipes the stored words and hands the adapter null.
 */
package com.pritavel.shop.activities.account.order.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritavel.pet.eventbus.SharedViewModel;
import com.pritavel.shop.R;
import com.pritavel.shop.basemodule.adapter.GenericViewGroupAdapter;
import com.pritavel.shop.basemodule.fragment.BaseFragment;
import com.pritavel.shop.basemodule.sharemodel.SearchShareModel;
import com.pritavel.shop.data.setup.AppPreferences;
import com.pritavel.shop.modules.widget.FlowLayout;

import java.util.ArrayList;

public class OrderHotWordsFragment extends BaseFragment implements View.OnClickListener {
    private FlowLayout recentSearchLayout;

    @Override
    public void initView(View view) {
        view.findViewById(R.id.recently_search_delete).setOnClickListener(this);
        recentSearchLayout = (FlowLayout) view.findViewById(R.id.recently_search_layout);
        // The adapter is created only here, right after recentSearchLayout is assigned. The
        // non-null checks on recentSearchLayout in the resume methods therefore also keep them
        // from reaching a missing adapter.
        hotWordsAdapter = new HotWordsAdapter(getContext(), recentSearchLayout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_hotwords;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onResumeLoad() {
        if (recentSearchLayout != null) {
            ArrayList<String> data = AppPreferences.getOrderHotWords();
            // A null list from preferences leaves the chips currently shown untouched.
            if (data != null) {
                hotWordsAdapter.setItems(data);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (recentSearchLayout != null) {
            ArrayList<String> data = AppPreferences.getOrderHotWords();
            if (data != null) {
                hotWordsAdapter.setItems(data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.recently_search_delete) {
            // Storage is cleared before the adapter is updated.
            AppPreferences.clearOrderHotWords();
            hotWordsAdapter.setItems(null);
        }
    }

    private HotWordsAdapter hotWordsAdapter;

    public class HotWordsAdapter extends GenericViewGroupAdapter<String> {

        HotWordsAdapter(Context context, ViewGroup container) {
            super(context, container);
        }

        @Override
        public View obtainView(final int position, View convertView, ViewGroup parent) {
            TextView textView;
            if (convertView == null) {
                textView = new TextView(context);
                textView.setBackgroundResource(R.drawable.bg_minato_filter_view);
                textView.setTextColor(context.getResources().getColor(R.color.color_3));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textView.setGravity(Gravity.CENTER);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The ViewModel is taken from the activity's provider, not the fragment's,
                        // so the instance is shared with whatever else in that activity asks for
                        // SearchShareModel.
                        SharedViewModel model = ViewModelProviders.of(OrderHotWordsFragment.this.getActivity()).get(SearchShareModel.class);
                        model.setValue(items.get(position));
                    }
                });
            } else {
                textView = (TextView) convertView;
            }
            textView.setText(items.get(position));
            return textView;
        }
    }
}
