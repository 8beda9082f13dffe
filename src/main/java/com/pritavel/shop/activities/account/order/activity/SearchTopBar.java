/*
 * View holder for the order search bar, made of an input field, a clear button and a back button.
 * It turns taps and the keyboard search action into calls on the screen that owns it. The callback
 * interface declares no methods, so every handler casts the callback to OrderSearchActivity. Any
 * other callback type would throw ClassCastException, and with no callback set, the taps do
 * nothing.
 */
package com.pritavel.shop.activities.account.order.activity;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.pritavel.shop.R;
import com.pritavel.shop.basemodule.viewholder.BaseViewHolder;
import com.pritavel.shop.modules.widget.MiaEditText;

import app.device.DeviceUtils;
import app.device.SearchInputFilter;
import app.common.core.util.res.ResUtil;

public class SearchTopBar extends BaseViewHolder implements View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * Field initializers run right after super(view) returns, so findView works on the view
     * already handed to BaseViewHolder.
     */
    private MiaEditText searchInput = findView(R.id.search_input);
    private View clearButton = findView(R.id.clean);
    private View backButton = findView(R.id.back);
    private SearchTopBarCallback callback;

    SearchTopBar(View view) {
        super(view);
        InputFilter inputFilter = new SearchInputFilter();
        // setFilters replaces any filters the input already had, leaving SearchInputFilter as the
        // only one.
        searchInput.setFilters(new InputFilter[]{inputFilter});
        searchInput.setOnEditorActionListener(this);
        searchInput.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            if (callback != null) {
                ((OrderSearchActivity)callback).finish();
            }
        } else if (v == searchInput) {
            // Tapping the input sends the pager back to the hot-words page.
            if (callback != null) {
                ((OrderSearchActivity)callback).showHotWordsTabOnFocus();
            }
        } else if (v == clearButton) {
            // Clearing empties the text before returning to the hot-words page; no search is
            // triggered.
            searchInput.setText("");
            if (callback != null) {
                ((OrderSearchActivity)callback).showHotWordsTab();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_order_search_topbar;
    }

    public void setKeyword(String keyword) {
        searchInput.setText(keyword);
    }

    public void setCallback(SearchTopBarCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard search action is handled. The text is trimmed, so input made only of
        // spaces counts as empty: it shows a toast and returns false, leaving the event
        // unconsumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = v.getText().toString().trim();
            if (!TextUtils.isEmpty(keyword)) {
                if (callback != null) {
                    ((OrderSearchActivity)callback).search(keyword);
                }
                return true;
            } else {
                DeviceUtils.showToast(ResUtil.getString(R.string.search_input_none));
            }
        }
        return false;
    }

    public interface SearchTopBarCallback {
    }
}
