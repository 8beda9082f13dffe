/*
 * Backs the swipeable shopping-cart list by turning cart groups into one flat list of promotion
 * headers and product rows, which is the shared state every other method reads by position.
 * getItemViewType sorts each entry into one of three kinds: header, valid row or invalid row.
 * generateView builds a SwipeCartItemLayout for a kind and stores the matching holder in the
 * view's tag. fillValues later reads that tag and binds the entry at the position. setCartGroups
 * also sets the isfirst, islast and belong_promotion flags that fillValues uses to choose divider
 * lines and margins.
 */
package com.pritavel.shop.cart.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.shoppcart.MYCartItemGroup;
import com.pritavel.pet.model.shoppcart.MYCartRow;
import com.pritavel.pet.model.shoppcart.MYPromotion;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.shoppcart.uiwidget.SwipeCartItemLayout;
import com.pritavel.shop.api.descriptions.ShoppingApi;
import com.pritavel.shop.cart.ui.CartProductItemView;
import com.pritavel.shop.cart.ui.CartPromotionItemView;
import com.pritavel.shop.cart.ui.InvalidCartItemHolder;

import java.util.ArrayList;
import java.util.Iterator;

public class ShoppingCartAdapter extends BaseSwipeAdapter {

    /**
     * Headers and rows in display order, so an index here is the list position used by getCount,
     * getItemViewType and fillValues.
     */
    public ArrayList<MYData> items = new ArrayList<>();
    /**
     * Handed to each holder once, when generateView creates it, so assigning a new listener later
     * does not reach holders that already exist.
     */
    public CartListener listener;
    /**
     * Given to the holders again on every fillValues call instead of at creation.
     */
    private ShoppingApi.ShopCartType cartType;
    public Context context;

    public ShoppingCartAdapter(Context context, ShoppingApi.ShopCartType shopCartType) {
        this.cartType = shopCartType;
        this.context = context;
    }

    /**
     * Flattens the groups into one list: a promotion header (only for groups with a type)
     * followed by the group's rows.
     */
    public void setCartGroups(ArrayList<MYCartItemGroup> value) {
        // Cleared first, so a null or empty argument leaves the cart showing no entries.
        items.clear();
        if (value != null && !value.isEmpty()) {
            Iterator<MYCartItemGroup> iterator = value.iterator();

            while (iterator.hasNext()) {
                MYPromotion group = iterator.next();
                // A group with no row list is skipped completely, including its header.
                if (group.listItemInfos == null) {
                    continue;
                }

                // Only groups with a type get a header entry; rows of an untyped group appear as
                // standalone rows.
                if (group.type != null) {
                    this.items.add(group);
                }

                int len = group.listItemInfos.size();

                for (int i = 0; i < len; ++i) {
                    MYCartRow product = group.listItemInfos.get(i);
                    // A null owner marks a standalone row, and fillValues tests for that to pick
                    // the standalone layout.
                    product.belong_promotion = group.type == null ? null : group;
                    // Rows with isAvailable 0 become view type 2. This only ever sets the flag to
                    // true, so a row already marked invalid stays invalid.
                    if (product.isAvailable == 0) {
                        product.isInvalidProduct = true;
                    }

                    // Example: a typed group of 3 rows gives isfirst only at i = 0 and islast only
                    // at i = 2; in an untyped group every row is both first and last.
                    product.islast = i == len - 1 || group.type == null;
                    product.isfirst = i == 0 || group.type == null;
                    this.items.add(product);
                }
            }
        }
    }

    /**
     * The holder kept in the tag is what lets fillValues rebind a recycled view without looking up
     * its children. Headers get no delete listener, while both row kinds open the holder's delete
     * confirmation on swipe instead of removing the entry.
     */
    public View generateView(int position, ViewGroup parent) {
        int itemType = this.getItemViewType(position);
        SwipeCartItemLayout swipeView;
        switch (itemType) {
            case 0:
                swipeView = new SwipeCartItemLayout(this.context);
                CartPromotionItemView holder = new CartPromotionItemView(this.context);
                swipeView.setSurfaceContentView(holder.getView2());
                swipeView.setTag(holder);
                holder.setCartListener(this.listener);
                break;
            case 1:
                swipeView = new SwipeCartItemLayout(this.context);
                CartProductItemView productHolder = new CartProductItemView(this.context);
                productHolder.bindCartListener(this.listener);
                swipeView.setSwipeListener(new SwipeCartItemLayout.OnDeleteListener() {
                    public void onDelete() {
                        if (productHolder != null) {
                            productHolder.showDeleteConfirm();
                        }

                    }
                });
                swipeView.setSurfaceContentView(productHolder.getView());
                swipeView.setTag(productHolder);
                break;
            case 2:
                swipeView = new SwipeCartItemLayout(this.context);
                InvalidCartItemHolder invalidHolder = new InvalidCartItemHolder(this.context);
                invalidHolder.setPromotionChangeListener(this.listener);
                swipeView.setSwipeListener(new SwipeCartItemLayout.OnDeleteListener() {
                    public void onDelete() {
                        if (invalidHolder != null) {
                            invalidHolder.showDeleteConfirm();
                        }

                    }
                });
                swipeView.setSurfaceContentView(invalidHolder.getView());
                swipeView.setTag(invalidHolder);
                break;
            default:
                // Not reached in practice, because getItemViewType only returns 0, 1 or 2.
                swipeView = null;
        }

        return swipeView;
    }

    public void fillValues(int position, View convertView) {
        // Closes the swipe on this position first, so a reused view does not appear with its
        // delete action already pulled out.
        if (mItemManger.isOpen(position)) {
            mItemManger.closeItem(position);
        }
        boolean isFirst = false;

        int itemType = this.getItemViewType(position);
        SwipeCartItemLayout swipeView;
        CartPromotionItemView holder;
        CartProductItemView productHolder;
        InvalidCartItemHolder invalidHolder;
        MYCartRow product;
        switch (itemType) {
            case 0:
                holder = (CartPromotionItemView) convertView.getTag();
                holder.bindPromotion((MYCartItemGroup) this.items.get(position));
                holder.setCartType(this.cartType);
                // Only the entry at position 0 shows a top line.
                isFirst = (position == 0);
                holder.setTopLineVisible(isFirst);
                break;
            case 1:
                swipeView = (SwipeCartItemLayout) convertView;
                swipeView.setShowMode(SwipeLayout.ShowMode.PullOut);
                swipeView.setDragEdge(SwipeLayout.DragEdge.Right);
                productHolder = (CartProductItemView) convertView.getTag();
                productHolder.bindCartType(this.cartType);
                product = (MYCartRow) this.items.get(position);
                swipeView.setSwipeEnabled(true);
                // A standalone row gets zero margins on both lines and a top line only when it
                // heads the whole list.
                if (product.belong_promotion == null) {
                    productHolder.setBottomLineMargin(R.dimen.px0);
                    productHolder.setTopLineMargin(R.dimen.px0);
                    isFirst = (position == 0);
                    productHolder.setTopLineVisible(isFirst);
                } else if (product.isfirst && product.islast) {
                    productHolder.setBottomLineMargin(R.dimen.px0);
                    productHolder.setTopLineVisible(false);
                } else if (!product.isfirst && product.islast) {
                    productHolder.setTopLineVisible(false);
                    productHolder.setBottomLineMargin(R.dimen.px0);
                } else {
                    productHolder.setBottomLineMargin(R.dimen.px70);
                    productHolder.setTopLineVisible(false);
                }

                productHolder.bindCartRow(product, product.belong_promotion);
                break;
            case 2:
                swipeView = (SwipeCartItemLayout) convertView;
                swipeView.setShowMode(SwipeLayout.ShowMode.PullOut);
                swipeView.setDragEdge(SwipeLayout.DragEdge.Right);
                invalidHolder = (InvalidCartItemHolder) convertView.getTag();
                invalidHolder.setShopCartType(this.cartType);
                product = (MYCartRow) this.items.get(position);
                swipeView.setSwipeEnabled(true);
                if (product.belong_promotion == null) {
                    invalidHolder.setBottomLineMargin(R.dimen.px0);
                    invalidHolder.setTopLineMargin(R.dimen.px0);
                    isFirst = (position == 0);
                    invalidHolder.setTopLineVisible(isFirst);
                } else if (product.isfirst) {
                    invalidHolder.setBottomLineMargin(R.dimen.px0);
                    invalidHolder.setTopLineVisible(false);
                } else if (product.islast) {
                    invalidHolder.setTopLineVisible(false);
                    invalidHolder.setBottomLineMargin(R.dimen.px0);
                } else {
                    invalidHolder.setBottomLineMargin(R.dimen.px70);
                }

                invalidHolder.bind((MYCartRow) this.items.get(position));
        }

    }

    public int getViewTypeCount() {
        return 3;
    }

    /** 0: promotion header, 1: valid product row, 2: invalid product row. */
    public int getItemViewType(int position) {
        int type = 0;
        // A position outside items throws IndexOutOfBoundsException from ArrayList.get.
        MYData item = this.items.get(position);
        if (item instanceof MYCartItemGroup) {
            type = 0;
        } else if (item instanceof MYCartRow) {
            if (((MYCartRow) item).isInvalidProduct) {
                type = 2;
            } else {
                type = 1;
            }
        }

        return type;
    }

    /**
     * Every position uses the same SwipeLayout id, which BaseSwipeAdapter uses to find the swipe
     * layout inside the view.
     */
    public int getSwipeLayoutResourceId(int position) {
        return R.id.tag_swipe_id;
    }

    public int getCount() {
        return this.items.size();
    }

    /**
     * Returns null for every position; entries are read straight from items instead.
     */
    public Object getItem(int position) {
        return null;
    }

    /**
     * Ids are simply positions, so they change whenever setCartGroups reorders the list.
     */
    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Declares no methods here; it only serves as the type handed to the holders.
     */
    public interface CartListener {
    }
}
