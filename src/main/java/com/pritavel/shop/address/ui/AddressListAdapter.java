/*
 * Backs a swipeable address list. setAddressList sorts and stores the rows, generateView builds
 * each row view once and wires its delete and edit buttons, and fillValues rebinds a reused view
 * to a position. The position travels on the buttons' tags, so click handlers read the index from
 * the latest fillValues. mode and selectedAddressId decide how the edit button is drawn. Delete
 * and edit requests go to the Activity given to the constructor, which the casts require to be an
 * AddressListActivity.
 */
package com.pritavel.shop.address.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.pritavel.pet.model.account.MYAddress;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.address.activity.AddressListActivity;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AddressListAdapter extends BaseSwipeAdapter {

    /**
     * Rows in display order; getCount, getItem and both click handlers index into this list.
     */
    private LinkedList<MYAddress> addresses = new LinkedList<MYAddress>();

    private Activity activity;

    public AddressListAdapter(Activity activity) {
        super();
        this.activity = activity;
    }

    /**
     * addressSelected must be non-null because its id is read first. The given list is sorted in
     * place with AddressComparator, so the caller's list is reordered too before its items are
     * copied in.
     */
    public void setAddressList(List<MYAddress> addresses, int mode,
            MYAddress addressSelected) {
        this.selectedAddressId = addressSelected.id;
        this.mode = mode;
        this.addresses.clear();
        Collections.sort(addresses, new MYAddress.AddressComparator());
        this.addresses.addAll(addresses);
        notifyDataSetChanged();
    }

    /**
     * Hands the row's index, found by indexOf, to the activity's confirmDeleteAt; nothing is
     * removed from the list here.
     */
    public void deleteAddress(MYAddress address) {
        ((AddressListActivity) activity).confirmDeleteAt(addresses.indexOf(address));
    }

    /**
     * Changes only mode and selection, keeps the current rows, and redraws every row.
     */
    public void setModeAndSelection(int mode, MYAddress addressSelected) {
        this.selectedAddressId = addressSelected.id;
        this.mode = mode;
        notifyDataSetChanged();
    }

    public void editAddress(MYAddress address) {
        ((AddressListActivity) activity).onAddressButton(address);
    }

    private String selectedAddressId;
    /**
     * 1 is the selectable mode checked in fillValues; any other value, including the default 0,
     * draws the arrow icon.
     */
    private int mode;

    @Override
    public void fillValues(int position, View convertView) {
        final TextView moreView = ((TextView) convertView
                .findViewById(R.id.morem));
        // is_default is boxed, so the null check comes first to keep the == 1 comparison from
        // unboxing null; only rows with value 1 show morem.
        if (addresses.get(position).is_default != null
                && addresses.get(position).is_default == 1) {
            moreView.setVisibility(View.VISIBLE);
        }
        else {
            moreView.setVisibility(View.GONE);
        }
        ImageButton editBtn = (ImageButton) convertView
                .findViewById(R.id.edit_address);
        // Tags carry this position to the listeners set once in generateView, because the same row
        // view is reused for other positions.
        editBtn.setTag(position);
        convertView.findViewById(R.id.delete_address).setTag(position);
        if (mode == 1) {// 可选模式
            // In selectable mode the row whose id equals selectedAddressId gets address_edit and
            // every other row gets address_kong; each row's id must be non-null here.
            editBtn.setBackgroundResource(addresses.get(position).id
                    .equals(selectedAddressId) ? R.drawable.address_edit
                    : R.drawable.address_kong);
        }
        else {
            editBtn.setBackgroundResource(R.drawable.widget_delate_edit_right_icon_me_right_arrow);
        }
        TextView cargoPhone = (TextView) convertView
                .findViewById(R.id.cargo_phone);
        TextView cargoName = (TextView) convertView
                .findViewById(R.id.cargo_name);
        TextView address_weixin = (TextView) convertView
                .findViewById(R.id.weixin);
        TextView address = (TextView) convertView.findViewById(R.id.address);
        cargoPhone.setText(addresses.get(position).getPhoneBase64());
        cargoName.setText(addresses.get(position).name);
        address_weixin.setText("微信："
                + addresses.get(position).getWeiXin());
        // Visibility follows the raw wechat_number field, while the text comes from getWeiXin().
        address_weixin
                .setVisibility(TextUtils.isEmpty(addresses.get(position).wechat_number) ? View.GONE
                        : View.VISIBLE);
        address.setText(addresses.get(position).getShowAddressFromDB());
    }

    @SuppressLint("InflateParams")
    @Override
    public View generateView(final int position, ViewGroup parent) {
        View v = LayoutInflater.from(activity).inflate(
                R.layout.addresslist_list_item, null);
        final SwipeLayout swipeLayout = (SwipeLayout) v
                .findViewById(R.id.swipe);
        // The buttons behind the row slide out from the right edge while the row is dragged.
        swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        TextView deleteBtn = (TextView) v.findViewById(R.id.delete_address);

        swipeLayout.setDragEdge(SwipeLayout.DragEdge.Right);

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's position is read from the tag set in fillValues, so confirm it still
                // indexes the list.
                int current = (Integer) v.getTag();
                if (current < addresses.size()) {
                    deleteAddress(addresses.get(current));
                }
                swipeLayout.close();
            }
        });

        ImageButton editBtn = (ImageButton) v.findViewById(R.id.edit_address);
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeLayout.close();
                int current = (Integer) v.getTag();
                if (current < addresses.size()) {
                    editAddress(addresses.get(current));
                }
            }
        });
        return v;
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        if (position >= 0 && position < addresses.size()) {
            return addresses.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list is replaced or reordered.
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Must match the SwipeLayout id that generateView looks up in addresslist_list_item.
        return R.id.swipe;
    }

}
