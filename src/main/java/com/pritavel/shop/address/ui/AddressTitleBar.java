/*
 * Drives the address list's title bar, which has a normal header and a search header; onClick and
 * setTitleMode keep one of them visible. Back, leave-search, edit and search-submit actions go to
 * the host, which the casts require to be an AddressListActivity. With no host set, clicks only
 * switch views. isNormalMode is the shared state: setTitleMode(1) clears it and attaches the edit
 * listeners, the edit buttons flip it, and getMode reports it as 0 or 1.
 */
package com.pritavel.shop.address.ui;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.address.activity.AddressListActivity;
import com.pritavel.shop.basemodule.viewholder.BaseViewHolder;
import com.pritavel.shop.modules.widget.MiaEditText;

import app.device.DeviceUtils;
import app.device.SearchInputFilter;
import app.common.core.util.res.ResUtil;

public class AddressTitleBar extends BaseViewHolder implements View.OnClickListener,
        TextView.OnEditorActionListener {

    /**
     * true maps to mode 0 and false to mode 1, both in getMode and in the setDisplayMode calls.
     */
    private boolean isNormalMode = true;
    private View headerView;
    private ImageView backButton;
    private ImageView searchButton;
    private TextView editButton;
    private View searchHeader;
    private ImageView searchBackButton;
    private MiaEditText searchInput;
    private ImageView clearButton;
    private TextView searchEditButton;

    private Host host;

    public AddressTitleBar(View view) {
        super(view);
        headerView = findView(R.id.header);
        backButton = findView(R.id.back);
        searchButton = findView(R.id.search);
        editButton = findView(R.id.edit);
        searchHeader = findView(R.id.header2);
        searchBackButton = findView(R.id.back2);
        searchInput = findView(R.id.search_input);
        clearButton = findView(R.id.clean);
        searchEditButton = findView(R.id.edit2);

        // The edit buttons are not wired here; only setTitleMode(1) attaches them, so before that
        // call they do not react.
        backButton.setOnClickListener(this);
        searchBackButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        searchInput.setFilters(new InputFilter[] { new SearchInputFilter() });
        searchInput.setOnEditorActionListener(this);
        searchInput.setOnClickListener(this);
        clearButton.setOnClickListener(this);
    }

    /**
     * Declares no methods; onClick and onEditorAction cast the host to AddressListActivity to
     * reach it.
     */
    public interface Host {

    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            if (host != null) {
                ((AddressListActivity) host).finishWithSelection();
            }
        }
        else if (v == searchBackButton) {
            // Leaving search restores the normal header and asks the host to reload the list.
            setViewVisible(headerView, true);
            setViewVisible(searchHeader, false);
            if (host != null) {
                ((AddressListActivity) host).refreshList();
            }
        }
        else if (v == searchButton) {
            setViewVisible(headerView, false);
            setViewVisible(searchHeader, true);
            searchInput.setText("");
        }

        if (v == editButton || v == searchEditButton) {
            // Trace after setTitleMode(1): isNormalMode is false, so the first tap takes the else
            // branch, sets it true and calls setDisplayMode(0); the next tap calls
            // setDisplayMode(1). Both edit buttons always get the same text.
            if (isNormalMode) {
                editButton.setText(R.string.bianji);
                searchEditButton.setText(R.string.bianji);
                isNormalMode = false;
                if (host != null) {
                    ((AddressListActivity) host).setDisplayMode(1);
                }
            }
            else {
                editButton.setText(R.string.finish);
                searchEditButton.setText(R.string.finish);
                isNormalMode = true;
                if (host != null) {
                    ((AddressListActivity) host).setDisplayMode(0);
                }
            }
        }

        if (v == searchInput) {
            if (host != null) {
                ((AddressListActivity) host).getClass();
            }
        }

        if (v == clearButton) {
            searchInput.setText("");
            if (host != null) {
                ((AddressListActivity) host).getClass();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_account_addresslist_titlebar;
    }

    public int getMode() {
        return isNormalMode ? 0 : 1;
    }

    /**
     * Always returns to the normal header. Mode 1 shows and wires the edit buttons and clears
     * isNormalMode; any other mode hides them and leaves isNormalMode as it was.
     */
    public void setTitleMode(int mode) {
        setViewVisible(headerView, true);
        setViewVisible(searchHeader, false);

        setViewVisible(editButton, mode == 1 ? true : false);
        setViewVisible(searchEditButton, mode == 1 ? true : false);
        if (mode == 1) {
            editButton.setOnClickListener(this);
            searchEditButton.setOnClickListener(this);
            isNormalMode = false;
        }

    }

    public void setHost(Host host) {
        this.host = host;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled, and the text is trimmed, so "  abc "
        // filters by "abc". A non-empty keyword returns true even with no host, consuming the
        // action; an empty one shows a toast and returns false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = v.getText().toString().trim();
            if (!TextUtils.isEmpty(keyword)) {
                if (host != null) {
                    ((AddressListActivity) host).filterAddresses(keyword);
                }
                return true;
            }
            else {
                DeviceUtils.showToast(ResUtil.getString(R.string.search_input_none));
            }
        }
        return false;
    }
}
