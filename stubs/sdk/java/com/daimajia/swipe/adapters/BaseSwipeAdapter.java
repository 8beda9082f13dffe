package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the AndroidSwipeLayout library's BaseSwipeAdapter (not served by any registry). A
 * list adapter whose rows hold a SwipeLayout (found by getSwipeLayoutResourceId, or the row
 * itself). getView makes a row with generateView when none is recycled, binds the row's
 * SwipeLayout to the position in mItemManger, then calls fillValues. mItemManger tells whether
 * the row shown at a position is open and closes it; getOpenLayouts lists the open rows.
 */
public abstract class BaseSwipeAdapter extends BaseAdapter {

    /**
     * The real adapter's item manager starts in single mode, where opening one row closes the
     * others; this one never closes a row by itself, so several rows can stay open at once.
     */
    protected SwipeItemManager mItemManger = new SwipeItemManager();

    public BaseSwipeAdapter() {
    }

    /**
     * The id of the SwipeLayout inside the row of that position.
     */
    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = generateView(position, parent);
        }
        mItemManger.bind(row, position);
        fillValues(position, row);
        return row;
    }

    public List<SwipeLayout> getOpenLayouts() {
        return mItemManger.getOpenLayouts();
    }

    /**
     * Knows which SwipeLayout shows which position.
     */
    public class SwipeItemManager {

        private final Map<SwipeLayout, Integer> positions = new WeakHashMap<SwipeLayout, Integer>();

        void bind(View row, int position) {
            if (row == null) {
                return;
            }
            View found = row.findViewById(getSwipeLayoutResourceId(position));
            SwipeLayout layout = null;
            if (found instanceof SwipeLayout) {
                layout = (SwipeLayout) found;
            } else if (row instanceof SwipeLayout) {
                layout = (SwipeLayout) row;
            }
            if (layout == null) {
                return;
            }
            Iterator<Map.Entry<SwipeLayout, Integer>> it = positions.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<SwipeLayout, Integer> entry = it.next();
                if (entry.getValue() == position && entry.getKey() != layout) {
                    it.remove();
                }
            }
            positions.put(layout, position);
        }

        public boolean isOpen(int position) {
            for (Map.Entry<SwipeLayout, Integer> entry : positions.entrySet()) {
                if (entry.getValue() == position && entry.getKey().isOpen()) {
                    return true;
                }
            }
            return false;
        }

        public void closeItem(int position) {
            for (Map.Entry<SwipeLayout, Integer> entry : positions.entrySet()) {
                if (entry.getValue() == position) {
                    entry.getKey().close();
                }
            }
        }

        List<SwipeLayout> getOpenLayouts() {
            List<SwipeLayout> open = new ArrayList<SwipeLayout>();
            for (SwipeLayout layout : positions.keySet()) {
                if (layout != null && layout.isOpen()) {
                    open.add(layout);
                }
            }
            return open;
        }
    }
}
