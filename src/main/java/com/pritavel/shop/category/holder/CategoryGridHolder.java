/*
 * Builds a four-column GridView of category names in which one cell is drawn selected, and tapping
 * a cell selects it. The outer selectedIndex is shared: setSelectedIndex writes it from outside,
 * each cell's bind reads it to set its selected state, and a cell click overwrites it before
 * reporting the index to the listener, which is expected to be a CategoryPopupWindow. The grid's
 * adapter keeps its own copy of the category list.
 */
package com.pritavel.shop.category.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.pritavel.pet.model.sort.MYMenuCategoryInfo;
import com.pritavel.shop.R;
import com.pritavel.shop.category.popup.CategoryPopupWindow;

import java.util.ArrayList;

public class CategoryGridHolder {
    private GridView gridView;
    private CategoryGridListener listener;
    private GridCellAdapter adapter;
    /**
     * Defaults to 0, so the first cell shows as selected until the index is set otherwise.
     */
    private int selectedIndex;

    /**
     * BaseAdapter over a private copy of the categories; positions index straight into that list.
     */
    private class GridCellAdapter extends BaseAdapter {

        private ArrayList<MYMenuCategoryInfo> categories = new ArrayList<MYMenuCategoryInfo>();

        public GridCellAdapter() {
        }

        public void setCategories(ArrayList<MYMenuCategoryInfo> categories) {
            this.categories.clear();
            if (categories != null) {
                this.categories.addAll(categories);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object getItem(int position) {
            return categories.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int pos, View convView, ViewGroup parent) {
            View retView;
            GridCellHolder holder;
            // A new cell holder is inflated only when no old view is offered. It rides in the
            // view's tag, so a reused view brings its holder back with it.
            if (convView == null) {
                holder = new GridCellHolder(parent);
                retView = holder.getView3();
                retView.setTag(holder);
            } else {
                retView = convView;
                holder = (GridCellHolder) retView.getTag();
            }
            // Rebinding also refreshes the selected state, because bind compares the position with
            // selectedIndex.
            holder.bind(categories.get(pos), pos);
            return retView;
        }
    }

    private class GridCellHolder implements OnClickListener {
        private View view;
        private TextView titleView;
        /**
         * Position of the category last bound, reported on click.
         */
        private int position;

        GridCellHolder(ViewGroup parent) {
            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_grid_layout, parent, false);
            titleView = (TextView) view.findViewById(R.id.title);
            // The click is taken on the title text, not on the whole cell.
            titleView.setOnClickListener(this);
        }

        public View getView3() {
            return view;
        }

        public void bind(MYMenuCategoryInfo category, int pos) {
            position = pos;
            titleView.setText(category.getMenuCategoryShowName());
            titleView.setSelected(selectedIndex == position);
        }

        @Override
        public void onClick(View v) {
            if (v == titleView) {
                // Stored before reporting, so later rebinds draw the tapped cell as selected.
                selectedIndex = position;
                if (listener != null) {
                    ((CategoryPopupWindow) listener).onCategorySelected(selectedIndex);
                }
            }
        }
    }

    public CategoryGridHolder(Context context) {
        gridView = new GridView(context);
        gridView.setBackgroundResource(R.color.white);
        // One dimension value serves as both spacings and all four paddings.
        int px = context.getResources().getDimensionPixelOffset(R.dimen.px20);
        gridView.setHorizontalSpacing(px);
        gridView.setVerticalSpacing(px);
        gridView.setPadding(px, px, px, px);
        gridView.setNumColumns(4);
        adapter = new GridCellAdapter();
        gridView.setAdapter(adapter);
    }

    public void setCategories(ArrayList<MYMenuCategoryInfo> categories) {
        adapter.setCategories(categories);
    }

    public GridView getGridView() {
        return gridView;
    }

    public void setListener(CategoryGridListener listener) {
        this.listener = listener;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public interface CategoryGridListener {
    }
}
