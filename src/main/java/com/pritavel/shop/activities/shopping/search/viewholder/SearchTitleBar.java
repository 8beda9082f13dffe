/*
 * Drives the search title bar: a filtered text input plus clean and cancel buttons. Input taps,
 * cancel, clean and the keyboard search action are forwarded by casting the listener to
 * SearchActivity, because SearchTitleBarListener declares no methods, so the listener must be that
 * activity. With a null listener, only clean still works, by emptying the input. setSearchText
 * lets the activity show a keyword that was chosen from a chip.
 */
package com.pritavel.shop.activities.shopping.search.viewholder;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.search.activity.SearchActivity;
import com.pritavel.shop.basemodule.viewholder.BaseViewHolder;
import com.pritavel.shop.modules.widget.MiaEditText;

import app.device.DeviceUtils;
import app.device.SearchInputFilter;
import app.common.core.util.res.ResUtil;

public class SearchTitleBar extends BaseViewHolder implements View.OnClickListener, TextView.OnEditorActionListener {

    private MiaEditText searchInput;
    private SearchTitleBarListener listener;

    public SearchTitleBar(View view) {
        super(view);
        searchInput = (MiaEditText) findView(R.id.search_input);
        View clean = (View) findView(R.id.clean);
        View cancel = (View) findView(R.id.cancel);

        // setFilters replaces any filters the input already had, so SearchInputFilter is the only
        // one applied.
        InputFilter inputFilter = new SearchInputFilter();
        searchInput.setFilters(new InputFilter[]{inputFilter});
        searchInput.setOnEditorActionListener(this);
        searchInput.setOnClickListener(this);
        clean.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_search_titlebar;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.search_input:
                // Tapping the input returns the pager to the word page, so the user can pick a
                // word while typing.
                if (listener != null) ((SearchActivity) listener).showHotWordsPage();
                break;
            case R.id.cancel:
                if (listener != null) ((SearchActivity) listener).finish();
                break;
            case R.id.clean:
                // The input is emptied even when no listener is set.
                searchInput.setText("");
                if (listener != null) ((SearchActivity) listener).showSearchInputPage();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled. Returning false for other actions, or for empty
        // input, lets the default editor handling run.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Trimming turns "  shoes " into "shoes". Input of only spaces becomes empty and shows
            // the toast instead of searching.
            String keyword = v.getText().toString().trim();
            if (!TextUtils.isEmpty(keyword)) {
                if (listener != null) ((SearchActivity) listener).performSearch(keyword);
                return true;
            } else {
                DeviceUtils.showToast(ResUtil.getString(R.string.search_input_none));
            }
        }
        return false;
    }

    public void setSearchText(String text) {
        searchInput.setText(text);
    }

    public void setListener(SearchTitleBarListener listener) {
        this.listener = listener;
    }

    public interface SearchTitleBarListener {
    }
}
