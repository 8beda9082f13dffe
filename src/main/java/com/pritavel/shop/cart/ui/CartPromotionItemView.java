/*
 * Shows one promotion header of the cart, with its type label, title, gift sold-out state and the
 * chosen gift, and lets the user pick a gift. bindPromotion stores the group and finds the gift
 * already marked selected. The choose button opens a dialog whose GiftListAdapter works on a copy
 * of that selection. Confirming passes the copy to requestChooseGift, and ChooseGiftCallback later
 * asks the cart listener to reload the cart. Callers set the cart type and the listener before a
 * gift is chosen, since both are read when the request and its response run.
 */
package com.pritavel.shop.cart.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritavel.pet.model.shoppcart.MYCartItemGroup;
import com.pritavel.pet.model.shoppcart.MYPromotion;
import com.pritavel.pet.model.shoppcart.ShoppCartGifInfo;
import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.ShoppingApi;
import com.pritavel.shop.basemodule.dialog.OptionDialog;
import com.pritavel.shop.cart.adapter.ShoppingCartAdapter;
import com.pritavel.shop.modules.utils.ScreenUtils;

public class CartPromotionItemView {
    ShoppingCartAdapter.CartListener cartListener;
    Context context;

    /**
     * An inner adapter that reads the outer group and context. Its selectedGift is a working copy
     * seeded by showGiftDialog, and it is sent only when the confirm button is pressed.
     */
    class GiftListAdapter extends BaseAdapter {
        public ShoppCartGifInfo selectedGift;

        public GiftListAdapter() {
        }

        @Override
        public int getCount() {
            // Gives zero rows when no group is bound or the group has no gift list, so the dialog
            // shows an empty list.
            return group == null || group.gift_lists == null ? 0 : group.gift_lists.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused through the GiftItemView stored as its tag.
            GiftItemView holder = null;
            View v = convertView;
            if (v == null) {
                holder = new GiftItemView(context);
                v = holder.getView();
                v.setTag(holder);
            } else {
                holder = (GiftItemView)v.getTag();
            }

            final CheckBox checkBox = holder.checkBox;
            final ShoppCartGifInfo gift = group.gift_lists.get(position);
            holder.bindGift(gift);
            checkBox.setEnabled(true);
            // The check state is recomputed on each bind by identity. Only the row whose gift is
            // the same instance as selectedGift is checked: with three gifts and the second
            // selected, rows 0 and 2 show unchecked.
            checkBox.setChecked(selectedGift == gift);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkbox has already toggled when the click arrives. Checking makes this
                    // gift the selection and refreshes the list so the previously checked row
                    // clears. Unchecking just clears the selection, since no other row is checked.
                    if (checkBox.isChecked()) {
                        selectedGift = gift;
                        notifyDataSetChanged();
                    } else {
                        selectedGift = null;
                    }
                }
            });

            return v;
        }

        /**
         * Tapping anywhere on a row selects its gift, the same as checking its box. Tapping the
         * selected row again keeps it selected.
         */
        public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShoppCartGifInfo gift = group.gift_lists.get(position);
                selectedGift = gift;
                notifyDataSetChanged();
            }
        };
    }

    private View rootView;

    private LinearLayout giftLayout;
    private TextView titleView;
    private TextView typeView;
    private TextView soldOutView;
    private Button chooseGiftButton;
    private TextView giftTitleView;
    private TextView giftNumberView;

    private MYCartItemGroup group;

    private ShoppingApi.ShopCartType cartType;

    /**
     * The gift found with ifSelect == 1 during bindPromotion, or null. It seeds each new dialog.
     */
    private ShoppCartGifInfo selectedGift;

    private View topDivider;
    private View topLine;

    public CartPromotionItemView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.cart_promotion_item, null);

        RelativeLayout promotionTitle = (RelativeLayout)rootView.findViewById(R.id.promotionTitle_RelativeLayout);

        typeView = (TextView)rootView.findViewById(R.id.promotionType);

        rootView.findViewById(R.id.promotion_product_imageView);
        titleView = (TextView)rootView.findViewById(R.id.promotionTitle);
        soldOutView = (TextView)rootView.findViewById(R.id.gift_sellout_textView);
        chooseGiftButton = (Button)rootView.findViewById(R.id.choose_gift_button);

        giftLayout = (LinearLayout)rootView.findViewById(R.id.gift_LinearLayout);
        giftTitleView = (TextView)rootView.findViewById(R.id.giftTitle);
        giftNumberView = (TextView)rootView.findViewById(R.id.giftNumber);

        topDivider = rootView.findViewById(R.id.top_divider);
        topLine = rootView.findViewById(R.id.topLine);

        chooseGiftButton.setOnClickListener(new PromotionGiftClickListener(this));

        // The divider stays hidden from here on. Only topLine can be shown again, through
        // setTopLineVisible.
        topDivider.setVisibility(View.GONE);
        topLine.setVisibility(View.GONE);
    }

    /**
     * Each opening builds a fresh adapter, so a choice left unconfirmed in an earlier dialog is
     * dropped.
     */
    void showGiftDialog() {
        OptionDialog dialog = new OptionDialog(context, null);

        final GiftListAdapter adapter = new GiftListAdapter();
        adapter.selectedGift = selectedGift;

        dialog.showList(adapter, adapter.itemClickListener);
        dialog.setNegativeButton(context.getString(R.string.cancel), null);
        dialog.setPositiveButton(context.getString(R.string.confirm), new ConfirmGiftClickListener(this, adapter));

        dialog.hideHeader();

        dialog.show();
    }

    /**
     * Uses the type from setCartType. The outcome goes to ChooseGiftCallback, which reloads the
     * cart through the listener.
     */
    void requestChooseGift(ShoppCartGifInfo gift) {
        ShoppingApi.chooseGift(cartType, gift, new ChooseGiftCallback(this));
    }

    /**
     * Callers pass a non-null group: the loop checks for null, but the lines after it use group
     * directly. The first gift with ifSelect == 1 becomes the shown selection, and only when the
     * promotion is valid.
     */
    public void bindPromotion(MYCartItemGroup group) {
        this.group = group;
        // the gift already chosen on the server side, if any
        ShoppCartGifInfo selectedGift = null;
        if (group != null && group.isPromotionValid() && group.gift_lists != null) {
            for (ShoppCartGifInfo info : group.gift_lists) {
                if (info.ifSelect == 1) {
                    selectedGift = info;
                    break;
                }
            }
        }

        this.selectedGift = selectedGift;

        // The group is read through its MYPromotion type for the display texts and checks.
        MYPromotion dto = group;

        int color = ScreenUtils.getColor(R.color.app_color);
        titleView.setTextColor(color);
        // The type label's background must be a GradientDrawable for the cast on the next line,
        // which recolors its fill to the app color.
        typeView.setText(dto.getPromotionTypeText());
        ((GradientDrawable)typeView.getBackground()).setColor(context.getResources().getColor(R.color.app_color));
        titleView.setText(dto.getPromotionShowTitle());

        // For a valid gift promotion, no gifts means sold out, exactly one gift hides the choose
        // button because there is nothing to pick, and two or more show it. An invalid promotion
        // hides both views.
        if (dto.isGift()) {
            if (dto.isPromotionValid()) {
                boolean isGiftSoldout = group.gift_lists == null || group.gift_lists.isEmpty();
                if (isGiftSoldout) {
                    chooseGiftButton.setVisibility(View.GONE);
                    soldOutView.setVisibility(View.VISIBLE);
                    soldOutView.setText(R.string.gift_sellout);
                    color = ScreenUtils.getColor(R.color.color_9);
                    soldOutView.setTextColor(color);
                } else {
                    soldOutView.setVisibility(View.GONE);
                    if (dto.gift_lists.size() == 1) {
                        chooseGiftButton.setVisibility(View.GONE);
                    } else {
                        chooseGiftButton.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                chooseGiftButton.setVisibility(View.GONE);
                soldOutView.setVisibility(View.GONE);
            }

            // With three gifts and the second marked ifSelect == 1, the gift row shows its name
            // and the button reads as rechoose. With no match, the gift row is hidden.
            if (selectedGift == null) {
                giftLayout.setVisibility(View.GONE);
                chooseGiftButton.setText(R.string.choose_gift);
            } else {
                giftLayout.setVisibility(View.VISIBLE);
                giftNumberView.setText("");
                giftTitleView.setText(selectedGift.name);
                chooseGiftButton.setText(R.string.rechoose_gift);
            }
        } else {
            chooseGiftButton.setVisibility(View.GONE);
            soldOutView.setVisibility(View.GONE);
            giftLayout.setVisibility(View.GONE);
        }
    }

    public void setCartType(ShoppingApi.ShopCartType cartType) {
        this.cartType = cartType;
    }

    public View getView2() {
        return rootView;
    }

    public void setCartListener(ShoppingCartAdapter.CartListener cartListener) {
        this.cartListener = cartListener;
    }

    public void setTopLineVisible(boolean isVisible) {
        topLine.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
