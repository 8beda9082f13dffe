/*
 * Lists the user's addresses from the server and lets them be searched, edited, deleted or picked.
 * onCreate reads the caller's extras into selected, picking and fromShop, then refreshList fills
 * addresses, and show() hands the adapter a copy of all or a filtered part of it together with
 * displayMode and selected. The public methods take the user's actions (search, mode switch, row
 * button, delete) from outside this class. Every exit, back included, goes through
 * finishWithSelection, which returns the picked address only while picking.
 */
package com.pritavel.shop.activities.account.address.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.account.MYAddress;
import com.pritavel.shop.R;
import com.pritavel.shop.address.popup.DeleteAddressPopup;
import com.pritavel.shop.address.ui.AddressListAdapter;
import com.pritavel.shop.address.ui.AddressTitleBar;
import com.pritavel.shop.api.descriptions.AddressApi;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.descriptions.ShoppingApi;
import com.pritavel.shop.api.dto.account.AddressList;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.dialog.OptionDialog;
import com.pritavel.shop.basemodule.router.ActivityNavigator;
import com.pritavel.shop.modules.widget.PageLoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * My addresses (/address/lists/). Opened from the Me tab and the settings to manage them, and from
 * checkout and the cart (extras ADDRESS, isfromCheckout, isfromShop) to pick one: the picked
 * address goes back to the caller as the ADDRESS extra of RESULT_OK (request code 10006).
 */
public class AddressListActivity extends BaseActivity implements AddressTitleBar.Host, DeleteAddressPopup.DeleteListener {

    private AddressTitleBar titleBar;
    private PageLoadingView loadingView;
    private AddressListAdapter adapter;
    /**
     * Everything /address/lists/ returned; a search shows a part of it.
     */
    private final List<MYAddress> addresses = new ArrayList<MYAddress>();
    /**
     * The address the caller had, then the one picked here; never null for the adapter.
     */
    private MYAddress selected;
    /**
     * True when opened from checkout or the cart; only then is a picked address returned.
     */
    private boolean picking;
    /**
     * Opened from the cart's delivery area: a pick becomes the cart's area (/cart/address_temp/).
     */
    private boolean fromShop;
    /**
     * 1 while picking rows, 0 while editing; it starts as 1 only when picking, and both the title
     * bar and the adapter are given it.
     */
    private int displayMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        Intent intent = getIntent();
        selected = (MYAddress) intent.getSerializableExtra("ADDRESS");
        // With no address from the caller, an empty MYAddress keeps selected non-null, so the id
        // comparisons below and the adapter never see null.
        if (selected == null) {
            selected = new MYAddress();
            // the cart passes the id of its current area instead of an address
            selected.id = intent.getStringExtra("isfromShopTempAddressid");
        }
        fromShop = intent.getBooleanExtra("isfromShop", false);
        picking = intent.getBooleanExtra("isfromCheckout", false) || fromShop;
        displayMode = picking ? 1 : 0;

        titleBar = new AddressTitleBar(findViewById(R.id.address_title_bar));
        titleBar.setHost(this);
        titleBar.setTitleMode(displayMode);
        loadingView = (PageLoadingView) findViewById(R.id.address_page_view);
        ListView listView = (ListView) findViewById(R.id.address_list);
        adapter = new AddressListAdapter(this);
        listView.setAdapter(adapter);
        loadingView.setContentView(listView);
        loadingView.subscribeRefreshEvent(this);
        loadingView.setEmptyText(getString(R.string.address_list_empty));
        findViewById(R.id.address_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fourth argument is true only when no address has been loaded yet.
                ActivityNavigator.openAddress(AddressListActivity.this, null, false, addresses.isEmpty(), false);
            }
        });
        loadingView.showLoading();
        refreshList();
    }

    /**
     * Reloads the whole list from the server.
     */
    public void refreshList() {
        AddressApi.requestAddressList(new ApiBaseDelegate<AddressList>() {
            @Override
            public void onRequestSuccess(AddressList dto) {
                // Clears first so a reload replaces the list rather than appending to it; missing
                // content or a missing list leaves it empty, and show() then displays the empty
                // text.
                addresses.clear();
                if (dto.content != null && dto.content.address_list != null) {
                    addresses.addAll(dto.content.address_list);
                }
                show(addresses);
            }

            @Override
            public void onNetworkFailure(Throwable e) {
                // Both kinds of failure show the error page, whose refresh event comes back
                // through onEventErrorRefresh.
                loadingView.showNetworkError();
            }

            @Override
            public void onRequestError(BaseDTO dto) {
                loadingView.showNetworkError();
            }

            @Override
            public void onRequestFinish() {
            }
        });
    }

    // Looked up by name for error-refresh events of the loading view
    private void onEventErrorRefresh() {
        loadingView.showLoading();
        refreshList();
    }

    /**
     * Shows the addresses whose name, phone or address contain the keyword.
     */
    public void filterAddresses(String keyword) {
        // A case-sensitive substring search over the full list, not over the rows on screen; an
        // empty keyword matches every address with at least one non-null field, and keyword "Road"
        // keeps an address whose getShowAddressFromDB() contains "Park Road" but not "park road".
        List<MYAddress> found = new ArrayList<MYAddress>();
        for (MYAddress address : addresses) {
            if (contains(address.name, keyword) || contains(address.getPhoneBase64(), keyword)
                    || contains(address.getShowAddressFromDB(), keyword)) {
                found.add(address);
            }
        }
        show(found);
    }

    private static boolean contains(String text, String keyword) {
        // Null fields never match, so a missing phone or address does not throw.
        return text != null && text.contains(keyword);
    }

    private void show(List<MYAddress> list) {
        // The adapter gets its own copy, so clearing addresses on the next reload does not change
        // the rows it holds.
        adapter.setAddressList(new ArrayList<MYAddress>(list), displayMode, selected);
        if (list.isEmpty()) {
            loadingView.showEmpty();
        } else {
            loadingView.showContent();
        }
    }

    /**
     * 1 shows which address is picked, 0 shows the edit arrows.
     */
    public void setDisplayMode(int mode) {
        displayMode = mode;
        // Only the mode and the selection are passed, not a new list.
        adapter.setModeAndSelection(mode, selected);
    }

    /**
     * A row's button: picks the address while picking (for the cart, once it is the cart's
     * delivery area), else opens it for editing.
     */
    public void onAddressButton(MYAddress address) {
        // In pick mode the tapped row becomes selected. From the cart, the activity finishes only
        // once /cart/address_temp/ succeeds, so on failure it stays open; from checkout it
        // finishes at once.
        if (displayMode == 1) {
            selected = address;
            if (fromShop) {
                ShoppingApi.cartAddressTemp(0, address.id, new ApiBaseDelegate<BaseDTO>() {
                    @Override
                    public void onRequestSuccess(BaseDTO dto) {
                        finishWithSelection();
                    }

                    @Override
                    public void onRequestFinish() {
                    }
                });
                return;
            }
            finishWithSelection();
        } else {
            // The last three arguments are all false here, unlike the add button, which passes
            // whether the list is empty.
            ActivityNavigator.openAddress(this, address, false, false, false);
        }
    }

    /**
     * Asks before deleting the address at the list position.
     */
    public void confirmDeleteAt(int position) {
        final MYAddress address = (MYAddress) adapter.getItem(position);
        if (address == null) {
            return;
        }
        OptionDialog dialog = new OptionDialog(this, R.string.address_delete_title);
        dialog.setMessageResId(R.string.address_delete_message);
        dialog.setNegativeButton(getString(R.string.cancel), null);
        dialog.setPositiveButtonRes(R.string.confirm, new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                // The confirm dialog closes before the request is sent, so the old rows stay on
                // screen until the reload finishes.
                dialog.dismiss();
                AddressApi.requestDelAddress(address, new ApiBaseDelegate<BaseDTO>() {
                    @Override
                    public void onRequestSuccess(BaseDTO dto) {
                        // Deleting the picked address resets selected to an empty MYAddress with a
                        // null id, so finishWithSelection then returns no result.
                        if (address.id != null && address.id.equals(selected.id)) {
                            selected = new MYAddress();
                        }
                        refreshList();
                    }

                    @Override
                    public void onRequestFinish() {
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Leaves the list; a caller that picks gets the picked address back.
     */
    public void finishWithSelection() {
        // No result is set when not picking or when nothing is picked, so the caller gets
        // RESULT_CANCELED. From the cart with only isfromShopTempAddressid, e.g. id "7", backing
        // out returns a MYAddress holding just that id.
        if (picking && selected.id != null) {
            Intent data = new Intent();
            data.putExtra("ADDRESS", selected);
            setResult(Activity.RESULT_OK, data);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back returns the current pick rather than just closing.
        finishWithSelection();
    }

    /**
     * An address added or edited here (request code 10000) reloads the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results leave the list as it is.
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {
            refreshList();
        }
    }
}
