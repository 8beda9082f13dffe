/*
 * Gives a SupetRecyclerAdapter2-style adapter footer rows without the adapter having to count
 * them. The adapter stays the one given to setAdapter; while footers exist, RecyclerView gets a
 * FooterAdapter that reports the item count plus the footers. The wrapper forwards the item
 * adapter's change notifications through an observer registered while attached. It also passes the
 * list to SupetRecyclerAdapter2 so that its binding can mark full-width rows. Footer rows always
 * take the whole width in either kind of grid.
 */
package com.pritavel.pet.uiwidget.recyclelib;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * RecyclerView for SupetRecyclerAdapter2 lists, with footer views after the items. The
 * adapter's positions stay item indexes: once there are footers the adapter is shown through a
 * wrapper that adds the footer rows after its items.
 */
public class SupetRecyclerView2 extends RecyclerView {
    private final List<View> footerViews = new ArrayList<View>();
    /**
     * The adapter the caller gave, kept so a wrapper can be made when the first footer arrives;
     * while a wrapper is in use, getAdapter returns the wrapper instead.
     */
    private Adapter itemAdapter;

    public SupetRecyclerView2(Context context) {
        super(context);
    }

    public SupetRecyclerView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        Adapter current = getAdapter();
        // An existing wrapper reads footerViews live, so a reload is enough; the first footer
        // after setAdapter swaps in a wrapper, and with no adapter the footer waits for
        // setAdapter.
        if (current instanceof FooterAdapter) {
            current.notifyDataSetChanged();
        } else if (itemAdapter != null) {
            super.setAdapter(new FooterAdapter(itemAdapter));
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        itemAdapter = adapter;
        // Example: with no footers the adapter is set as it is; after addFooterView it is wrapped;
        // null is never wrapped.
        super.setAdapter(adapter == null || footerViews.isEmpty() ? adapter : new FooterAdapter(adapter));
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        super.setLayoutManager(layout);
        // A grid set after the adapter still needs the full-width rows.
        Adapter current = getAdapter();
        if (current instanceof FooterAdapter) {
            ((FooterAdapter) current).attachSpanLookup();
        } else if (current instanceof SupetRecyclerAdapter2) {
            ((SupetRecyclerAdapter2) current).attachSpanLookup(this);
        }
    }

    /**
     * Shows the items of another adapter followed by the footer views; item positions are
     * unchanged, so the item adapter is told about its own rows only.
     */
    private class FooterAdapter extends Adapter<ViewHolder> {
        /**
         * Base for footer view types; the item types of the wrapped adapter must stay below it,
         * because the check in onCreateViewHolder relies on that.
         */
        private static final int TYPE_FOOTER = 0x50000000;
        private final Adapter items;
        /**
         * Passes each change from the item adapter on unchanged, because item positions are the
         * same in the wrapper.
         */
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Adapters only report moves of single items.
                notifyItemMoved(fromPosition, toPosition);
            }
        };

        FooterAdapter(Adapter items) {
            this.items = items;
        }

        void attachSpanLookup() {
            FullSpanHelper.attachSpanLookup(SupetRecyclerView2.this, new FullSpanHelper.FullSpanLookup() {
                @Override
                public boolean isFullSpanPosition(int position) {
                    // Footer positions follow the items and always take the whole width.
                    if (position >= items.getItemCount()) {
                        return true;
                    }
                    return items instanceof SupetRecyclerAdapter2 && ((SupetRecyclerAdapter2) items).isFullSpan(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.getItemCount() + footerViews.size();
        }

        @Override
        public int getItemViewType(int position) {
            int count = items.getItemCount();
            // Example: with 10 items and 2 footers, position 11 gives TYPE_FOOTER + 1, the second
            // footer.
            return position < count ? items.getItemViewType(position) : TYPE_FOOTER + position - count;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int footer = viewType - TYPE_FOOTER;
            if (footer < 0 || footer >= footerViews.size()) {
                // Any type outside the footer range belongs to the item adapter, which builds the
                // holder.
                return items.onCreateViewHolder(parent, viewType);
            }
            View view = footerViews.get(footer);
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // ViewHolder is abstract, so an empty anonymous subclass wraps the footer view.
            return new ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The short overload goes through the payload one, so both paths share the split
            // between items and footers.
            onBindViewHolder(holder, position, Collections.emptyList());
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (position < items.getItemCount()) {
                // Calling the item adapter's payload overload keeps SupetRecyclerAdapter2's
                // full-span step running.
                items.onBindViewHolder(holder, position, payloads);
            } else {
                FullSpanHelper.applyFullSpan(SupetRecyclerView2.this, holder, true);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            // Footer holders were made here and not by the item adapter, so the item adapter is
            // not told when they are recycled.
            if (!footerViews.contains(holder.itemView)) {
                items.onViewRecycled(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            // The observer is registered only while the wrapper is attached and removed on detach,
            // so a detached wrapper stops forwarding changes.
            items.registerAdapterDataObserver(observer);
            if (items instanceof SupetRecyclerAdapter2) {
                ((SupetRecyclerAdapter2) items).setRecyclerView(recyclerView);
            }
            attachSpanLookup();
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            items.unregisterAdapterDataObserver(observer);
            if (items instanceof SupetRecyclerAdapter2) {
                ((SupetRecyclerAdapter2) items).setRecyclerView(null);
            }
        }
    }
}
