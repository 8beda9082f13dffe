/*
 * Runs the second authentication step, where contact details and a four-level province, city, area
 * and town address are entered and the whole shop info is posted. fillFromShopInfo must run after
 * setAuthenActivity and before any click, because it loads the region cache and the host's shop
 * info and makes sure an address object exists. Tapping an address view checks that the levels
 * above it are chosen, then showRegionPicker lists that level's regions. Each pick writes the id
 * into the shared address, clears lower levels and chains to the next level's picker. The post
 * button validates and copies the inputs, then calls the modify or the new-submission API
 * depending on shopInfo.isModify.
 */
package com.pritavel.shop.authen.merchant;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pritavel.pet.model.MYShopInfo;
import com.pritavel.pet.model.account.MYAddress;
import com.pritavel.shop.AppGlobals;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.authen.activity.AuthenFlowHost;
import com.pritavel.shop.api.descriptions.AuthenApi;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.dialog.OptionDialog;
import com.pritavel.shop.data.region.Region;
import com.pritavel.shop.data.region.RegionCache;

import java.util.List;

import app.device.DeviceUtils;
import app.common.core.util.res.ResUtil;

public class ShopInfoAuthenForm implements View.OnClickListener {
    /**
     * Toast messages for levels 1 to 4 in order; checkPreviousLevels reads index i for level i+1,
     * parallel to addressViews.
     */
    private int[] tipResIds;
    private MYShopInfo shopInfo;
    private EditText contactNameInput;
    private EditText phoneInput;
    private EditText workPhoneInput;
    private EditText weixinInput;
    private EditText addressInput;
    private TextView provinceView;
    private TextView cityView;
    private TextView areaView;
    private TextView townView;
    private RegionCache areaRepository;
    /**
     * Province, city, area and town views in level order, so index i holds level i+1;
     * checkPreviousLevels relies on this order.
     */
    private TextView [] addressViews;
    AuthenFlowHost authenActivity;
    Activity activity;
    
    {
        tipResIds = new int[]{
                R.string.selectpro_tip,
                R.string.selectcity_tip,
                R.string.selectarea_tip,
                R.string.selecttown_tip
        };
    }
    
    /**
     * Shows a single-choice dialog of region names for one level, 1 being province and 4 town. An
     * empty list shows nothing, which also ends the chain after a pick whose region has no
     * children.
     */
    public void showRegionPicker(String title, List<Region> regions, final int level) {
        if (regions.size() <= 0)
            return;
        
        // Regions are captured in a final array so the anonymous listener, which gets only the row
        // index, can map which back to the chosen region.
        final Region[] all = new Region[regions.size()];
        String[] items = new String[regions.size()];
        for (int i = 0; i < regions.size(); i++) {
            all[i] = regions.get(i);
            items[i] = all[i].name;
        }
        OptionDialog dialog = new OptionDialog(activity, title);
        dialog.hidePositiveButton();
        dialog.setItems(items, new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The address object must already exist; fillFromShopInfo creates one when the
                // shop info has none.
                MYAddress address = shopInfo.shop_address_info;
                
                switch (level) {
                    // Choosing a province stores its id both as text and as prov_id, and clears
                    // city, area and town in both the views and the address. It then opens the
                    // city picker for that province, so lower levels never keep a choice from
                    // another province.
                    case 1:
                        address.prov = all[which].id + "";
                        address.prov_id = all[which].id;
                        provinceView.setText(all[which].name);
                        cityView.setText("");
                        address.city = null;
                        areaView.setText("");
                        address.area = null;
                        townView.setText("");
                        address.town = null;
                        showRegionPicker(ResUtil.getString(R.string.selectcity3),
                                areaRepository.cityDao.listByProvinceId(address.prov_id
                                        .toString()), 2);
                        break;

                    // Same pattern one level down: the area and town are cleared and the area
                    // picker opens for the chosen city.
                    case 2:
                        address.city = all[which].id + "";
                        address.city_id = all[which].id;
                        cityView.setText(all[which].name);
                        areaView.setText("");
                        address.area = null;
                        townView.setText("");
                        address.town = null;
                        showRegionPicker(ResUtil.getString(R.string.selectarea3),
                                areaRepository.areaDao.listByCityId(address.city_id
                                        .toString()), 3);
                        break;

                    // Choosing an area clears only the town and chains to the town picker.
                    case 3:
                        address.area = all[which].id + "";
                        address.area_id = all[which].id;
                        areaView.setText(all[which].name);
                        townView.setText("");
                        address.town = null;
                        showRegionPicker(ResUtil.getString(R.string.select_town3),
                                areaRepository.townDao.listByAreaId(address.area_id
                                        .toString()), 4);
                        break;
                    
                    // The town is the last level, so nothing is cleared and no further picker
                    // opens.
                    case 4:
                        address.town = all[which].id + "";
                        address.town_id = all[which].id;
                        townView.setText(all[which].name);
                        break;

                    default:
                        break;
                }
            }
        }, false);
        
        // Cancelling only closes the dialog; choices already made at higher levels stay in the
        // address.
        dialog.setNegativeButton(ResUtil.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }
    
    /**
     * Loads the region cache and the host's shop info that onClick and showRegionPicker use, so
     * this must run before the user can tap anything. Inputs are filled only from non-empty
     * values. When there is no saved address, a new MYAddress is attached to the shop info so
     * later picks and the post check have somewhere to write.
     */
    public void fillFromShopInfo() {
        areaRepository = RegionCache
                .getInstance(AppGlobals.getContext());
        shopInfo = authenActivity.getShopInfo();
        
        if (!TextUtils.isEmpty(shopInfo.shop_contact_person))
            contactNameInput.setText(shopInfo.shop_contact_person);
        if (!TextUtils.isEmpty(shopInfo.shop_contact_cellphone))
            phoneInput.setText(shopInfo.shop_contact_cellphone);
        if (!TextUtils.isEmpty(shopInfo.shop_contact_phone))
            workPhoneInput.setText(shopInfo.shop_contact_phone);
        if (!TextUtils.isEmpty(shopInfo.shop_contact_weixin))
            weixinInput.setText(shopInfo.shop_contact_weixin);
        
        MYAddress address = shopInfo.shop_address_info;
        if (address != null) {
            if (!TextUtils.isEmpty(address.prov))
                provinceView.setText(address.prov);
            if (!TextUtils.isEmpty(address.city))
                cityView.setText(address.city);
            if (!TextUtils.isEmpty(address.area))
                areaView.setText(address.area);
            if (!TextUtils.isEmpty(address.town))
                townView.setText(address.town);
            if (!TextUtils.isEmpty(address.address))
                addressInput.setText(address.address);
        } else {
            address = new MYAddress();
            shopInfo.shop_address_info = address;
        }
    }

    @Override
    public void onClick(View v) {
        // For the four address cases these defaults are overwritten before the shared
        // showRegionPicker call at the end; post and unknown ids return early and never reach it.
        int level = 1;
        String title = null;
        List<Region> regions = null;
        switch (v.getId()) {
            case R.id.province:
                title = ResUtil.getString(R.string.selectpro3);
                regions = areaRepository.provinceDao.listAll();
                level = 1;
                break;
            case R.id.city:
                // Earlier levels are checked by their views' text, while the city list is looked
                // up by the prov_id stored in the shared address.
                if (checkPreviousLevels(2)) {
                    title = ResUtil.getString(R.string.selectcity3);
                    regions = areaRepository.cityDao.listByProvinceId(shopInfo.shop_address_info.prov_id.toString());
                    level = 2;
                } else {
                    return;
                }
                break;
            // The view ids town and street hold the area and town levels respectively, matching
            // the constructor's bindings.
            case R.id.town:
                if (checkPreviousLevels(3)) {
                    title = ResUtil.getString(R.string.selectarea3);
                    regions = areaRepository.areaDao.listByCityId(shopInfo.shop_address_info.city_id.toString());
                    level = 3;
                } else {
                    return;
                }
                break;
            case R.id.street:
                if (checkPreviousLevels(4)) {
                    title = ResUtil.getString(R.string.select_town3);
                    regions = areaRepository.townDao.listByAreaId(shopInfo.shop_address_info.area_id.toString());
                    level = 4;
                } else {
                    return;
                }
                break;
            // Required items are the contact name, mobile phone, WeChat id, all four address
            // levels and the detail address, while the work phone is optional. Only the first
            // missing item is reported, e.g. a missing WeChat id is reported even when the
            // province is also unset.
            case R.id.post_authen:
                MYAddress address = shopInfo.shop_address_info;
                boolean canPost = false;
                int failReasonId = 0;
                if (TextUtils.isEmpty(contactNameInput.getText())) {
                    failReasonId = R.string.contact_name_empty;
                } else if (TextUtils.isEmpty(phoneInput.getText())) {
                    failReasonId = R.string.phone_number_empty;
                } else if (TextUtils.isEmpty(weixinInput.getText())) {
                    failReasonId = R.string.contact_wexin_empty;
                } else if (TextUtils.isEmpty(address.prov)) {
                    failReasonId = R.string.selectpro_tip;
                } else if (TextUtils.isEmpty(address.city)) {
                    failReasonId = R.string.selectcity_tip;
                } else if (TextUtils.isEmpty(address.area)) {
                    failReasonId = R.string.selectarea_tip;
                } else if (TextUtils.isEmpty(address.town)) {
                    failReasonId = R.string.selecttown_tip;
                } else if (TextUtils.isEmpty(addressInput.getText())) {
                    failReasonId = R.string.form_address_empoty;
                    addressInput.setFocusable(true);
                } else {
                    canPost = true;
                }
                
                if (!canPost) {
                    DeviceUtils.showToastRes(failReasonId);
                    return;
                }else {
                    
                    // Inputs are copied into the shared shop info only after every check passes,
                    // so a failed attempt leaves it unchanged.
                    shopInfo.shop_contact_person = contactNameInput.getText().toString();
                    shopInfo.shop_contact_cellphone = phoneInput.getText().toString();
                    shopInfo.shop_contact_weixin = weixinInput.getText().toString();
                    shopInfo.shop_contact_phone = workPhoneInput.getText().toString();
                    address.address = addressInput.getText().toString();
                }
                if(canPost) {
                    
                    // isModify selects the modify API with AuthenSubmitCallbackAlt, otherwise the
                    // first-time post API with AuthenSubmitCallback; either way the loading dialog
                    // is shown before the request.
                    if(shopInfo.isModify) {
                        ((BaseActivity) activity).showLoadingDialog();
                        AuthenApi.requestAuthenModify(shopInfo, new AuthenSubmitCallbackAlt(this));
                    } else {
                        ((BaseActivity) activity).showLoadingDialog();
                        AuthenApi.requestAuthenPost(shopInfo, new AuthenSubmitCallback(this));
                    }
                }
                // Posting never opens a region picker, so this branch returns instead of falling
                // through to showRegionPicker.
                return;
            default:
                return;
        }
        // Reached only by the four address cases after their level checks pass.
        showRegionPicker(title, regions, level);
    }
    
    /**
     * Binds the views, marks the indicator as step 2 and registers this object for clicks on the
     * four address views and the post button; regions and shop info are loaded later by
     * fillFromShopInfo.
     */
    public ShopInfoAuthenForm(Activity activity, View root) {
        this.activity = activity;
        View stepIndicator = root.findViewById(R.id.authen_step);
        new AuthenStepIndicator(stepIndicator).setStep(2);
        
        contactNameInput = (EditText) root.findViewById(R.id.contact_name);
        phoneInput = (EditText) root.findViewById(R.id.phone_number);
        workPhoneInput = (EditText) root.findViewById(R.id.work_phone);
        weixinInput = (EditText) root.findViewById(R.id.contact_wexin);
        addressInput = (EditText) root.findViewById(R.id.detail_address);
        provinceView = (TextView) root.findViewById(R.id.province);
        cityView = (TextView) root.findViewById(R.id.city);
        areaView = (TextView) root.findViewById(R.id.town);
        townView = (TextView) root.findViewById(R.id.street);
        
        Button postAuthen = (Button) root.findViewById(R.id.post_authen);
        
        addressViews = new TextView[]{
            provinceView, cityView, areaView, townView
        };
        provinceView.setOnClickListener(this);
        cityView.setOnClickListener(this);
        areaView.setOnClickListener(this);
        townView.setOnClickListener(this);
        postAuthen.setOnClickListener(this);
    }
    
    /**指定要检查到的上一级*/
    private boolean checkPreviousLevels(int inclusiveLevel) {
        // Checks every level below inclusiveLevel in order and toasts the first one whose view is
        // empty. For example, 4 checks province, city and area at indices 0 to 2, and 1 checks
        // nothing and returns true.
        for(int i=0; i<inclusiveLevel - 1; i++) {
            if(TextUtils.isEmpty(addressViews[i].getText())){
                DeviceUtils.showToastRes(tipResIds[i]);
                return false;
            }
        }
        return true;
    }
    
    /**
     * Must be set before fillFromShopInfo, which reads the shop info from this host.
     */
    public void setAuthenActivity(AuthenFlowHost activity) {
        this.authenActivity = activity;
    }
}
