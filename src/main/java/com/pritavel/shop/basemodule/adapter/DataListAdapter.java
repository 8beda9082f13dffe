/*
 * List adapter over MYData items that merges new batches at the front or the back and drops
 * entries whose id is already held. Both merge methods first collect the ids of the held items
 * into a set, filter the incoming list against that set, and then notify observers. Items with a
 * null id are never filtered out. Positions serve as item ids.
 */
package com.pritavel.shop.basemodule.adapter;

import android.widget.BaseAdapter;

import com.pritavel.pet.baseclass.MYData;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class DataListAdapter extends BaseAdapter {

    private List<MYData> items = new ArrayList<MYData>();

    /**
     * Duplicates are removed from the caller's list itself before it is inserted at index 0, so
     * the passed list is changed. For example, held ids [a] and incoming [b, a, b] trims the
     * incoming list to [b], and the result is [b, a].
     */
    public <T extends MYData> void prependUnique(List<T> items) {
        if (items == null) {
            return;
        }
        List<MYData> mItems = this.items;
        if (mItems != null) {
            Set<String> itemIds = new LinkedHashSet<String>();
            int size = mItems.size();
            for (int i = 0; i < size; i++) {
                String id = mItems.get(i).getId();
                if (id != null) {
                    itemIds.add(id);
                }
            }
            MYData item = null;
            for (int i = 0; i < items.size(); i++) {
                item = items.get(i);
                String id = item.getId();
                if (id != null) {
                    if (!itemIds.contains(id)) {
                        // Recording the id also catches repeats inside the incoming batch itself.
                        itemIds.add(id);
                    } else {
                        // step back so the element shifted into this slot is checked too
                        items.remove(i);
                        i--;
                    }

                }
            }
            itemIds.clear();
        }
        this.items.addAll(0, items);
        notifyDataSetChanged();
    }

    /**
     * Unlike prependUnique, this leaves the caller's list untouched and copies only accepted items
     * onto the end. For example, held [a] plus incoming [a, b, b] gives [a, b].
     */
    public <T extends MYData> void appendUnique(List<T> items) {
        if (items == null) {
            return;
        }
        List<MYData> mItems = this.items;
        if (mItems != null) {
            Set<String> itemIds = new LinkedHashSet<String>();
            int size = mItems.size();
            for (int i = 0; i < size; i++) {
                String id = mItems.get(i).getId();
                if (id != null) {
                    itemIds.add(id);
                }
            }
            size = items.size();
            MYData item = null;
            for (int i = 0; i < size; i++) {
                item = items.get(i);
                String id = item.getId();
                if (id != null) {
                    if (!itemIds.contains(id)) {
                        itemIds.add(id);
                    } else {
                        continue;
                    }
                }
                // Reached for each new id and for every item with a null id, which is always kept.
                mItems.add(item);
            }
            itemIds.clear();
        }
        notifyDataSetChanged();
    }

    public List<MYData> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        int count = items.size();
        return count;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift for every held item after a prepend.
        return position;
    }
}
