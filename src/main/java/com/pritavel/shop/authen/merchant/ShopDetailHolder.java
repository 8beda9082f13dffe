/*
 * Shows a shop's authentication details, with labels and visible rows chosen by shop_type. bind()
 * inflates the ViewStub once. For type 1, 2 or 3 it then fills the type, name, licence and content
 * rows through the row helpers, each of which hides its title and value when the value is empty.
 * bindPictures() shows the licence picture in the ID picture slot and up to three shop pictures,
 * and type 3 then replaces that slot with the ID card picture when one exists. Any other type
 * returns after inflation without touching rows or pictures.
 */
package com.pritavel.shop.authen.merchant;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import app.imageloader.ImageLoader;
import com.pritavel.pet.model.MYImage;
import com.pritavel.pet.model.MYShopInfo;
import com.pritavel.pet.model.shoppcart.MYIcon;
import com.pritavel.shop.R;
import com.pritavel.shop.basemodule.uiwidget.BigSImpleDrawerView;
import app.common.core.util.res.ResUtil;

import java.util.ArrayList;

public class ShopDetailHolder {
    private View contentView;
    private ViewStub stub;
    /**
     * The last bound info; bindPictures() reads its picture fields from here.
     */
    private MYShopInfo shopInfo;

    private TextView typeView;

    private TextView nameTitleView;
    private TextView nameView;

    private TextView managerTitleView;
    private TextView managerView;

    private TextView licenceSnTitleView;
    private TextView licenceSnView;

    private TextView licenceContentTitleView;
    private TextView licenceContentView;

    private TextView contactTitleView;
    private TextView contactView;

    private TextView idcardSnTitleView;
    private TextView idcardSnView;

    private TextView idPicTitleView;
    private View idPicLayout;
    private BigSImpleDrawerView idPicView;

    private View picLayout;
    /**
     * Three fixed slots, filled in list order by bindPictures().
     */
    private BigSImpleDrawerView[] shopPicViews;

    public ShopDetailHolder(ViewStub stub) {
        this.stub = stub;
    }

    public void bind(MYShopInfo shopInfo) {
        // Stored before the null check, so isEmpty() reflects a bind(null) while the views keep
        // their old content.
        this.shopInfo = shopInfo;

        if (shopInfo == null) {
            return;
        }

        // Inflation and view lookups happen on the first non-null bind only, since a ViewStub
        // inflates once.
        if (contentView == null) {
            contentView = stub.inflate();

            typeView = (TextView) contentView.findViewById(R.id.shop_type);

            nameTitleView = (TextView) contentView.findViewById(R.id.shop_name_title);
            nameView = (TextView) contentView.findViewById(R.id.shop_name);

            managerTitleView = (TextView) contentView.findViewById(R.id.shop_manager_title);
            managerView = (TextView) contentView.findViewById(R.id.shop_manager);

            licenceSnTitleView = (TextView) contentView.findViewById(R.id.shop_business_licence_sn_title);
            licenceSnView = (TextView) contentView.findViewById(R.id.shop_business_licence_sn);

            licenceContentTitleView = (TextView) contentView.findViewById(R.id.shop_business_conent_title);
            licenceContentView = (TextView) contentView.findViewById(R.id.shop_business_conent);

            contactTitleView = (TextView) contentView.findViewById(R.id.shop_contact_person_title);
            contactView = (TextView) contentView.findViewById(R.id.shop_contact_person);

            idcardSnTitleView = (TextView) contentView.findViewById(R.id.shop_manager_idcard_sn_title);
            idcardSnView = (TextView) contentView.findViewById(R.id.shop_manager_idcard_sn);

            idPicTitleView = (TextView) contentView.findViewById(R.id.shop_id_pic_title);
            idPicLayout = contentView.findViewById(R.id.shop_id_pic_layout);
            picLayout = contentView.findViewById(R.id.shop_pic_layout);
            idPicView = (BigSImpleDrawerView) contentView.findViewById(R.id.shop_id_pic);
            shopPicViews = new BigSImpleDrawerView[]{
                    (BigSImpleDrawerView) contentView.findViewById(R.id.shop_pic_1),
                    (BigSImpleDrawerView) contentView.findViewById(R.id.shop_pic_2),
                    (BigSImpleDrawerView) contentView.findViewById(R.id.shop_pic_3),
            };
        }

        final int type = shopInfo.shop_type;

        // Every case sets the visibility of each row it owns in both directions, because the same
        // views are reused when later binds carry a different type.
        switch (type) {
            case 1: {
                bindTypeRow(ResUtil.formatString(R.string.business_type, shopInfo.shop_type_name));
                bindNameRow(R.string.business_name, shopInfo.shop_name);
                final String shopManager = shopInfo.shop_manager;
                if (!TextUtils.isEmpty(shopManager)) {
                    // Type 1 is the only type that shows the manager row, and only when the
                    // manager name has text.
                    managerTitleView.setText(R.string.business_owner_name);
                    managerView.setText(shopManager);
                    managerTitleView.setVisibility(View.VISIBLE);
                    managerView.setVisibility(View.VISIBLE);
                } else {
                    managerTitleView.setVisibility(View.GONE);
                    managerView.setVisibility(View.GONE);
                }

                bindLicenceSnRow(R.string.shop_id, shopInfo.shop_business_licence_sn);
                bindContentRow(R.string.business_scope, shopInfo.shop_business_conent);

                // Rows that type 1 does not use are hidden, so text left from an earlier type 3
                // bind does not show.
                contactTitleView.setVisibility(View.GONE);
                contactView.setVisibility(View.GONE);
                idcardSnTitleView.setVisibility(View.GONE);
                idcardSnView.setVisibility(View.GONE);
                break;
            }
            case 2: {
                bindTypeRow(ResUtil.formatString(R.string.business_type, shopInfo.shop_type_name));
                bindNameRow(R.string.breed_center_name, shopInfo.shop_name);
                // Type 2 uses the same licence label as type 1 but a different content label, and
                // hides the manager, contact and ID number rows.
                bindLicenceSnRow(R.string.shop_id, shopInfo.shop_business_licence_sn);
                bindContentRow(R.string.breed_variety, shopInfo.shop_business_conent);

                managerTitleView.setVisibility(View.GONE);
                managerView.setVisibility(View.GONE);
                contactTitleView.setVisibility(View.GONE);
                contactView.setVisibility(View.GONE);
                idcardSnTitleView.setVisibility(View.GONE);
                idcardSnView.setVisibility(View.GONE);
                break;
            }
            case 3: {
                bindTypeRow(ResUtil.formatString(R.string.business_type, shopInfo.shop_type_name));
                bindNameRow(R.string.distributor_name, shopInfo.shop_name);

                // Type 3 puts its channel and link text in the licence row, under a different
                // title.
                bindLicenceSnRow(R.string.distributor_link_address, shopInfo.shop_channel_and_link);
                bindContentRow(R.string.distributor_scope, shopInfo.shop_business_conent);

                final String shopManager = shopInfo.shop_manager;
                // Visibility defaults to GONE and becomes VISIBLE only when the name has text, and
                // the title and value always share it.
                int visibility = View.GONE;
                if (!TextUtils.isEmpty(shopManager)) {
                    contactTitleView.setText(R.string.name);
                    contactView.setText(shopManager);
                    visibility = View.VISIBLE;
                }
                contactView.setVisibility(visibility);
                contactTitleView.setVisibility(visibility);

                final String shopIdCardSn = shopInfo.shop_manager_idcard_sn;
                visibility = View.GONE;
                if (!TextUtils.isEmpty(shopIdCardSn)) {
                    idcardSnTitleView.setText(R.string.id_number);
                    idcardSnView.setText(shopIdCardSn);
                    visibility = View.VISIBLE;
                }
                idcardSnView.setVisibility(visibility);
                idcardSnTitleView.setVisibility(visibility);

                managerTitleView.setVisibility(View.GONE);
                managerView.setVisibility(View.GONE);

                idPicTitleView.setText(R.string.id_number_pic);

                // bindPictures() first puts the licence picture in the ID slot, and the ID card
                // picture below then replaces it. For example, with both pictures the ID card is
                // shown, and with only a licence the licence stays.
                bindPictures();
                final MYIcon shopManagerIdCardPic = shopInfo.shop_manager_idcard_picture;
                if (shopManagerIdCardPic != null && shopManagerIdCardPic.origin != null) {
                    ImageLoader.showResized(shopManagerIdCardPic.origin.getUrl(), idPicView);
                    idPicView.setBigUrl(shopManagerIdCardPic.origin.getUrl());
                    idPicLayout.setVisibility(View.VISIBLE);
                }

                // Returning here skips the bindPictures() call after the switch, which already ran
                // above for this type.
                return;
            }
            default:
                // Unknown types bind nothing, so the views keep the text and visibility from any
                // earlier bind.
                return;
        }

        // Reached only by types 1 and 2.
        bindPictures();
    }

    /**
     * Fills the content row with the given title, or hides both views when the content is empty.
     */
    private void bindContentRow(int titleId, String content) {
        if (!TextUtils.isEmpty(content)) {
            licenceContentTitleView.setText(titleId);
            licenceContentView.setText(content);
            licenceContentTitleView.setVisibility(View.VISIBLE);
            licenceContentView.setVisibility(View.VISIBLE);
        } else {
            licenceContentTitleView.setVisibility(View.GONE);
            licenceContentView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the licence picture in the ID slot and fills the shop picture slots. Each part is
     * hidden first, so data from an earlier bind is cleared when a picture is missing.
     */
    private void bindPictures() {
        final MYIcon shopLicencePic = shopInfo.shop_business_licence_picture;
        idPicLayout.setVisibility(View.GONE);
        if (shopLicencePic != null && shopLicencePic.origin != null) {
            ImageLoader.showResized(shopLicencePic.origin.getUrl(), idPicView);
            idPicView.setBigUrl(shopLicencePic.origin.getUrl());
            idPicLayout.setVisibility(View.VISIBLE);
        }

        picLayout.setVisibility(View.GONE);
        final ArrayList<MYIcon> shopPics = shopInfo.shop_pictures;

        if (shopPics != null) {
            final int size = shopPics.size();
            // A null list leaves the picture area hidden and the slots untouched, and an empty
            // list also keeps it hidden.
            picLayout.setVisibility(size > 0 ? View.VISIBLE : View.GONE);

            for (BigSImpleDrawerView picView : shopPicViews) {
                // INVISIBLE, not GONE, keeps each slot's space, so pictures stay in fixed
                // positions.
                picView.setVisibility(View.INVISIBLE);
            }

            // Only as many pictures as there are slots can be shown
            for (int i = 0; i < size && i < shopPicViews.length; i++) {
                final MYIcon icon = shopPics.get(i);
                // A null icon or origin leaves its slot blank. For example, the list [a, null, c]
                // shows slots 0 and 2, and a list of five shows only the first three.
                if (icon != null && icon.origin != null) {
                    ImageLoader.showResized(icon.origin.getUrl(), shopPicViews[i]);
                    shopPicViews[i].setBigUrl(icon.origin.getUrl());
                    shopPicViews[i].setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Fills the licence row with the given title and text, hiding both views when the text is
     * empty.
     */
    private void bindLicenceSnRow(int titleId, String content) {
        int visibility = View.GONE;
        if (!TextUtils.isEmpty(content)) {
            licenceSnTitleView.setText(titleId);
            licenceSnView.setText(content);
            visibility = View.VISIBLE;
        }
        licenceSnView.setVisibility(visibility);
        licenceSnTitleView.setVisibility(visibility);
    }

    /**
     * Fills the name row the same way: title and value are shown together or hidden together.
     */
    private void bindNameRow(int titleId, String content) {
        int visibility = View.GONE;
        if (!TextUtils.isEmpty(content)) {
            nameTitleView.setText(titleId);
            nameView.setText(content);
            visibility = View.VISIBLE;
        }
        nameView.setVisibility(visibility);
        nameTitleView.setVisibility(visibility);
    }

    /**
     * The type text is already formatted by the caller, so only its emptiness decides visibility.
     */
    private void bindTypeRow(String type) {
        int visibility = View.GONE;
        if (!TextUtils.isEmpty(type)) {
            typeView.setText(type);
            visibility = View.VISIBLE;
        }
        typeView.setVisibility(visibility);
    }

    /**
     * True before the first bind and after a bind(null).
     */
    public boolean isEmpty() {
        return shopInfo == null;
    }
}
