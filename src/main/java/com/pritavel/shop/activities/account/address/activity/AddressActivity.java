/*
 * Screen for adding or editing a shipping address, and for changing the address of an existing
 * order. onCreate reads the launch extras and the MYAddress under "ADDRESS", fills the fields and
 * wires the province, city, district and town pickers. The pickers call showRegionDialog, which
 * chains one level into the next using RegionCache lists. The static helpers take the activity as
 * an argument, so the separate listener and delegate classes built here can call them.
 * validateForm copies field text into addressInfo, and saveAddress sends it. submitAddress then
 * routes the result by launch mode: cart, checkout or a plain result. Order mode uses
 * updateOrderAddress and finishWithAddress instead. Every path reads and mutates the single
 * addressInfo.
 */
package com.pritavel.shop.activities.account.address.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.account.MYAddress;
import com.pritavel.shop.AppGlobals;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.shoppcart.activity.CheckOutActivity;
import com.pritavel.shop.activities.shopping.shoppcart.uiwidget.CartMessageView;
import com.pritavel.shop.api.descriptions.AddressApi;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.descriptions.ShoppingApi;
import com.pritavel.shop.api.dto.account.AddressUpdateDto;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.dialog.OptionDialog;
import com.pritavel.shop.basemodule.router.ActivityNavigator;
import com.pritavel.shop.basemodule.uiwidget.MYDeleteEditText;
import com.pritavel.shop.data.region.Region;
import com.pritavel.shop.data.region.RegionCache;
import com.pritavel.shop.account.dialog.AccountDialogs;

import app.device.DeviceUtils;
import app.common.core.util.res.ResUtil;
import lib.data.crypto.util.CryptoUtil;

import java.util.List;

public class AddressActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    /**
     * The address being edited. It comes from the "ADDRESS" extra or is a new MYAddress. The
     * pickers, validateForm, submitAddress and updateOrderAddress all write into it, and it is
     * what gets returned to the caller.
     */
    MYAddress addressInfo;
    private String parentOrderId;
    /**
     * True when changing an existing order's address. It hides the default switch and the delete
     * button and sets the order title.
     */
    boolean fromUpdateOrder;
    private MYDeleteEditText nameField;
    private MYDeleteEditText mobileField;
    private MYDeleteEditText weixinField;
    private MYDeleteEditText idNumberField;
    private MYDeleteEditText addressField;
    private MYDeleteEditText provinceField;
    MYDeleteEditText cityField;
    MYDeleteEditText areaField;
    MYDeleteEditText townField;
    private ToggleButton defaultSwitch;
    private LinearLayout defaultLayout;
    private View defaultLine;
    private Button deleteButton;
    CartMessageView messageView;
    /**
     * Stays 0 until the default switch is touched, then becomes 1 for checked and 2 for unchecked.
     * validateForm copies it into is_default unless the address is already the default.
     */
    private int defaultStatus = 0;
    private boolean isNewAddress;
    /**
     * Region lookup shared by the pickers and updateOrderAddress. It supplies the child lists for
     * each level and converts ids back to names.
     */
    RegionCache areaRepository;
    /**
     * Boxed values that setupHeader and submitAddress unbox. They must be assigned in onCreate
     * before setupHeader runs, or unboxing null throws.
     */
    private Boolean fromCheckout;
    private Boolean fromShop;
    /**
     * Set from the "isFirst" extra. It hides the default switch, and submitAddress forces
     * is_default to 1.
     */
    private boolean isFirst;

    /**
     * Returns addressInfo to the caller under "ADDRESS" with RESULT_OK after an order address
     * update, by reusing the launching intent.
     */
    static void finishWithAddress(AddressActivity activity) {
        Intent intent = activity.getIntent();
        intent.putExtra("ADDRESS", activity.addressInfo);
        DeviceUtils.showToastRes(R.string.address_of_order_update_success);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    // level: 1 province, 2 city, 3 area, 4 town
    public void showRegionDialog(String title, final List<Region> regions, final int level) {
        // An empty list shows no dialog, which also ends the chain. For example, an area with no
        // towns leaves town null, and validateForm then reports the missing town.
        if (regions.size() <= 0) {
            return;
        } else {
            // Item positions match list positions, so the `which` passed to the click handler
            // indexes regions directly.
            String[] items = new String[regions.size()];
            for (int i = 0; i < regions.size(); i++) {
                items[i] = ((Region) regions.get(i)).name;
            }
            OptionDialog dialog = new OptionDialog(this, title);
            dialog.hidePositiveButton();
            dialog.setItems(items, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    switch (level) {
                        case 1:
                            // prov stores the string form of the region id, while the field shows
                            // the region name. prov_id keeps the id itself for the next lookup and
                            // for updateOrderAddress.
                            addressInfo.prov = new StringBuilder(((Region) regions.get(which)).id + "").append("")
                                    .toString();
                            addressInfo.prov_id = ((Region) regions.get(which)).id;
                            provinceField.setEditTextContent(((Region) regions.get(which)).name);
                            // A new province makes the old city, area and town invalid. Their
                            // fields are blanked and their values set to null, so validateForm
                            // demands they be picked again.
                            cityField.setEditTextContent("");
                            addressInfo.city = null;
                            areaField.setEditTextContent("");
                            addressInfo.area = null;
                            townField.setEditTextContent("");
                            addressInfo.town = null;
                            // Picking a province immediately opens the city list for it. One pass
                            // can therefore walk province, city, area and town, unless a list is
                            // empty or the user cancels.
                            showRegionDialog(getString(R.string.selectcity3), areaRepository.cityDao
                                    .listByProvinceId(addressInfo.prov_id.toString()), 2);
                            break;

                        // Same pattern one level down. Changing the city clears only area and
                        // town, then opens the areas of the chosen city.
                        case 2:
                            addressInfo.city = new StringBuilder(((Region) regions.get(which)).id + "").append("")
                                    .toString();
                            addressInfo.city_id = ((Region) regions.get(which)).id;
                            cityField.setEditTextContent(((Region) regions.get(which)).name);
                            areaField.setEditTextContent("");
                            addressInfo.area = null;
                            townField.setEditTextContent("");
                            addressInfo.town = null;
                            showRegionDialog(getString(R.string.selectarea3), areaRepository.areaDao.listByCityId(addressInfo.city_id
                                    .toString()), 3);
                            break;

                        // Changing the area clears only the town, then opens the towns of the
                        // chosen area.
                        case 3:
                            addressInfo.area = new StringBuilder(((Region) regions.get(which)).id + "").append("")
                                    .toString();
                            addressInfo.area_id = ((Region) regions.get(which)).id;
                            areaField.setEditTextContent(((Region) regions.get(which)).name);
                            townField.setEditTextContent("");
                            addressInfo.town = null;
                            showRegionDialog(getString(R.string.select_town3), areaRepository.townDao.listByAreaId(addressInfo.area_id
                                    .toString()), 4);
                            break;

                        // Town is the last level, so nothing is cleared and no further dialog
                        // opens.
                        case 4:
                            addressInfo.town = new StringBuilder(((Region) regions.get(which)).id + "").append("")
                                    .toString();
                            addressInfo.town_id = ((Region) regions.get(which)).id;
                            townField.setEditTextContent(((Region) regions.get(which)).name);
                            break;
                    }
                }
            }, false);
            // Cancel only closes the dialog. Lower levels already cleared by an earlier pick stay
            // blank and null.
            dialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_address);
        // Launch extras decide the mode. Missing boolean extras default to false, which gives a
        // plain add or edit from the address list.
        this.parentOrderId = getIntent().getStringExtra("parentOrderId");
        this.fromUpdateOrder = getIntent().getBooleanExtra("fromUpdateOrder", false);
        this.fromCheckout = Boolean.valueOf(getIntent().getBooleanExtra("fromCheckout", false));
        this.fromShop = Boolean.valueOf(getIntent().getBooleanExtra("mIsFromShop", false));
        this.nameField = (MYDeleteEditText) findViewById(R.id.add_et_name);
        this.idNumberField = (MYDeleteEditText) findViewById(R.id.add_id_number);
        this.mobileField = (MYDeleteEditText) findViewById(R.id.add_et_mobile);
        // Input type 3 is InputType.TYPE_CLASS_PHONE, so the mobile field brings up a phone
        // keypad.
        this.mobileField.getEditText().setInputType(3);
        this.provinceField = (MYDeleteEditText) findViewById(R.id.add_tv_province);
        this.weixinField = (MYDeleteEditText) findViewById(R.id.add_et_weixin);
        // Caps the WeChat id at 50 characters as it is typed.
        this.weixinField.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        this.cityField = (MYDeleteEditText) findViewById(R.id.add_tv_city);
        this.areaField = (MYDeleteEditText) findViewById(R.id.add_tv_area);
        this.townField = (MYDeleteEditText) findViewById(R.id.add_tv_town);
        this.addressField = (MYDeleteEditText) findViewById(R.id.add_et_address);
        this.defaultLayout = (LinearLayout) findViewById(R.id.ll_moren);
        this.defaultLine = findViewById(R.id.moren_line);
        this.defaultSwitch = (ToggleButton) findViewById(R.id.switchBtn_moren);
        this.defaultSwitch.setOnCheckedChangeListener(this);
        this.deleteButton = (Button) findViewById(R.id.delete_btn_add);
        this.deleteButton.setOnClickListener(this);
        this.messageView = (CartMessageView) findViewById(R.id.message);
        // Must come after fromCheckout is assigned above, because setupHeader unboxes it to choose
        // the save label.
        setupHeader();
        // Each region field opens its own picker when tapped. The fields are made non-focusable
        // further down, so they behave as buttons rather than accepting typed text.
        this.provinceField.getEditText().setOnClickListener(new ProvincePickerListener(this));
        this.cityField.getEditText().setOnClickListener(new CityPickerListener(this));
        this.areaField.getEditText().setOnClickListener(new DistrictPickerListener(this));
        this.townField.getEditText().setOnClickListener(new TownPickerListener(this));
        // The header's right button is the submit trigger. SubmitClickListener receives the
        // activity and drives the static validate and save helpers.
        this.commonHeader.getRightButton().setOnClickListener(new SubmitClickListener(this));
        this.nameField.setLabelName(R.string.sname);
        this.nameField.setHideText(R.string.sname_hint);
        this.nameField.getEditText().setLongClickable(false);
        this.idNumberField.setLabelName(R.string.sidcard);
        this.idNumberField.setHideText(R.string.sidcard_hint);
        this.idNumberField.getEditText().setLongClickable(false);
        this.mobileField.setLabelName(R.string.smobile);
        this.mobileField.setHideText(R.string.smobile_hint);
        this.mobileField.getEditText().setLongClickable(false);
        this.weixinField.setLabelName(R.string.sweixin);
        this.weixinField.setHideText(R.string.sweixin_hint);
        this.weixinField.getEditText().setLongClickable(false);
        this.provinceField.setLabelName(R.string.selectprovince);
        this.provinceField.setHideText(R.string.selectprovince_hint);
        this.cityField.setLabelName(R.string.selectcity);
        this.cityField.setHideText(R.string.selectcity_hin);
        this.areaField.setLabelName(R.string.selectarea);
        this.areaField.setHideText(R.string.selectarea_hint);
        this.townField.setLabelName(R.string.selecttown);
        this.townField.setHideText(R.string.selecttown_hint);
        this.addressField.setLabelName(R.string.saddress);
        this.addressField.setHideText(R.string.saddress_hint);
        // No "ADDRESS" extra means a new address. isNewAddress then selects the title, the delete
        // button visibility, add versus modify in saveAddress, and the success toast.
        this.addressInfo = (MYAddress) getIntent().getSerializableExtra("ADDRESS");
        this.isFirst = getIntent().getBooleanExtra("isFirst", false);
        if (this.addressInfo == null) {
            this.isNewAddress = true;
            this.addressInfo = new MYAddress();
        } else {
            this.isNewAddress = false;
        }
        // The default switch is hidden when editing an order's address, for a first address, or
        // when the address is already default.
        if (this.fromUpdateOrder || this.isFirst || this.addressInfo.isDefaultAddress()) {
            this.defaultLayout.setVisibility(View.GONE);
            this.defaultLine.setVisibility(View.GONE);
        }
        this.areaRepository = RegionCache.getInstance(AppGlobals.getContext());
        EditText editText = this.nameField.getEditText();
        // Null fields on the address are shown as empty text, so the fields never display null.
        String str = this.addressInfo.name == null ? "" : this.addressInfo.name;
        editText.append(str);
        this.nameField.bindClearWatcher(true, false);
        // The mobile and id-card fields are filled from the Base64 getters, not the raw mobile and
        // id_number fields.
        str = this.addressInfo.getPhoneBase64() != null ? this.addressInfo.getPhoneBase64() : "";
        this.mobileField.getEditText().setText(str);
        this.mobileField.bindClearWatcher(true, false);
        str = this.addressInfo.getWeiXin() != null ? this.addressInfo.getWeiXin() : "";
        this.weixinField.getEditText().setText(str);
        this.weixinField.bindClearWatcher(true, false);
        str = this.addressInfo.getIdCardBase64() != null ? this.addressInfo.getIdCardBase64() : "";
        this.idNumberField.getEditText().setText(str);
        this.idNumberField.bindClearWatcher(true, false);
        MYDeleteEditText field = this.addressField;
        str = this.addressInfo.address == null ? "" : this.addressInfo.address;
        field.setEditTextContent(str);
        this.addressField.bindClearWatcher(true, false);
        field = this.provinceField;
        // Region fields show whatever prov, city, area and town currently hold. They are set
        // clickable but not focusable, so only the pickers change them.
        str = this.addressInfo.prov == null ? "" : this.addressInfo.prov;
        field.setEditTextContent(str);
        this.provinceField.getEditText().setClickable(true);
        this.provinceField.setEditFocusable(Boolean.valueOf(false));
        field = this.cityField;
        str = this.addressInfo.city == null ? "" : this.addressInfo.city;
        field.setEditTextContent(str);
        this.cityField.getEditText().setClickable(true);
        this.cityField.setEditFocusable(Boolean.valueOf(false));
        field = this.areaField;
        str = this.addressInfo.area == null ? "" : this.addressInfo.area;
        field.setEditTextContent(str);
        this.areaField.getEditText().setClickable(true);
        this.areaField.setEditFocusable(Boolean.valueOf(false));
        field = this.townField;
        str = this.addressInfo.town == null ? "" : this.addressInfo.town;
        field.setEditTextContent(str);
        this.townField.getEditText().setClickable(true);
        this.townField.setEditFocusable(Boolean.valueOf(false));
        if (this.fromUpdateOrder) {
            this.commonHeader.getTitleTextView().setText(R.string.address_of_order_title2);
            // Order mode hides delete, because the order's address is edited, not a saved entry.
            this.deleteButton.setVisibility(View.GONE);
        } else {
            int i;
            if (this.isNewAddress) {
                i = R.string.add_address_title;
            } else {
                i = R.string.update_address_title;
            }
            this.commonHeader.getTitleTextView().setText(i);
            int i2;
            if (this.isNewAddress) {
                // 8 is View.GONE and 0 is View.VISIBLE. A new address has nothing to delete, so
                // its delete button is hidden.
                i2 = 8;
            } else {
                i2 = 0;
            }
            this.deleteButton.setVisibility(i2);
        }
        // Requests descriptive text from the server. The response is handled by
        // AddressTipsDelegate, which gets this activity.
        AddressApi.getDesc(new AddressTipsDelegate(this));
    }

    protected void saveAddress() {
        // The submit button is made unclickable while the request is in flight, so repeated taps
        // do not send duplicates. onRequestFinish turns it back on.
        this.commonHeader.getRightButton().setClickable(false);
        showLoadingDialog();
        AddressApi.requestAddModifyAddress(this.isNewAddress, this.addressInfo,
                new ApiBaseDelegate() {

                    public void onNetworkFailure(Throwable cause) {
                        DeviceUtils.showToastRes(R.string.netwrok_error_hint);
                    }

                    public void onRequestFinish() {
                        commonHeader.getRightButton().setEnabled(true);
                        commonHeader.getRightButton().setClickable(true);
                        dismissLoadingDialog();
                    }

                    public void onRequestSuccess(Object content) {
                        AddressUpdateDto result = (AddressUpdateDto) content;
                        // When the server returns an id, it is stored on addressInfo.
                        // submitAddress then passes it on, for example to cartAddressTemp.
                        // Otherwise the existing id is kept.
                        if (result != null && result.content != null) {
                            addressInfo.id = result.content;
                        }

                        submitAddress(AddressActivity.this);
                    }
                });
    }

    /**
     * Called after a successful save. It finishes the screen in one of three ways, chosen by
     * launch mode, and fromShop is checked before fromCheckout.
     */
    static void submitAddress(AddressActivity activity) {
        Intent intent = activity.getIntent();
        // Mobile and id number are passed through CryptoUtil.encode after the save request has
        // gone out. The returned address carries the encoded values.
        activity.addressInfo.mobile = CryptoUtil.encode(activity.addressInfo.mobile);
        activity.addressInfo.id_number = CryptoUtil.encode(activity.addressInfo.id_number);
        intent.putExtra("ADDRESS", activity.addressInfo);
        // A user's first address is marked default (is_default = 1) on the object placed in the
        // intent.
        if (activity.isFirst) {
            activity.addressInfo.is_default = Integer.valueOf(1);
        }
        if (activity.fromShop.booleanValue()) {
            // Cart mode registers the address id as the cart's temporary address. The flag 0 and
            // the intent go to SwitchAreaDelegate, which handles the response.
            ShoppingApi.cartAddressTemp(0, activity.addressInfo.id, new SwitchAreaDelegate(activity, intent));
        } else if (activity.fromCheckout.booleanValue()) {
            intent.setClass(activity, CheckOutActivity.class);
            // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP. An existing CheckOutActivity is brought
            // back with the address instead of a new copy being stacked.
            intent.setFlags(67108864);
            activity.startActivity(intent);
            activity.finish();
        } else {
            DeviceUtils.showToastRes(activity.isNewAddress ? R.string.address_save_success_tip
                    : R.string.address_mod_success_tip);
            // "isdelete" false lets the caller tell a save apart from the delete result, which
            // sends true.
            intent.putExtra("isdelete", false);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    /**
     * Sends a delete request for the given address. The screen finishes with "isdelete" true and
     * that address only when the response code is 200. Any other response shows an error toast and
     * keeps the screen open.
     */
    public void deleteAddress(final MYAddress address) {
        AddressApi.requestDelAddress(address, new ApiBaseDelegate() {

            public void onNetworkFailure(Throwable cause) {
                DeviceUtils.showToastRes(R.string.netwrok_error_hint);
            }

            @Override
            protected boolean needShowError() {
                return true;
            }

            public void onRequestFinish() {
                dismissLoadingDialog();
            }

            public void onRequestSuccess(Object content) {
                BaseDTO tempContent = (BaseDTO) content;
                if (tempContent != null && tempContent.code == 200) {
                    DeviceUtils.showToastRes(R.string.address_delete_success_tip);
                    Intent intent = getIntent();
                    intent.putExtra("isdelete", true);
                    intent.putExtra("ADDRESS", address);
                    ActivityNavigator.finishWithResult(AddressActivity.this, intent);
                    return;
                }
                DeviceUtils.showToastRes(R.string.error_del);
            }
        });
    }

    /**
     * Checks the region levels in order against the picker level type (2 city, 3 area, 4 town). A
     * blank level before type shows that level's tip and returns true, and a blank province always
     * does. A blank level equal to type shows an empty toast and returns false. With all four set
     * it returns false. For example, with type 2, city set and area blank, it shows the area tip
     * and returns true.
     */
    static boolean validateRegion(AddressActivity activity, int type) {
        if (TextUtils.isEmpty(activity.addressInfo.prov)) {
            DeviceUtils.showToastRes(R.string.selectpro_tip);
            return true;
        } else if (TextUtils.isEmpty(activity.addressInfo.city)) {
            DeviceUtils.showToast(type == 2 ? "" : ResUtil.getString(R.string.selectcity_tip));
            return type != 2;
        } else if (TextUtils.isEmpty(activity.addressInfo.area)) {
            DeviceUtils.showToast(type == 3 ? "" : ResUtil.getString(R.string.selectarea_tip));
            return type != 3;
        } else if (!TextUtils.isEmpty(activity.addressInfo.town)) {
            return false;
        } else {
            DeviceUtils.showToast(type == 4 ? "" : ResUtil.getString(R.string.selecttown_tip));
            return type != 4;
        }
    }

    static boolean validateForm(AddressActivity activity) {
        // is_default is 1 if the address is already the default. Otherwise it takes defaultStatus,
        // which is 0 if the switch was never touched.
        if (activity.addressInfo.isDefaultAddress()) {
            activity.addressInfo.is_default = Integer.valueOf(1);
        } else {
            activity.addressInfo.is_default = Integer.valueOf(activity.defaultStatus);
        }
        // Values are trimmed only at the ends. A mobile like " 13800000000 " passes as 11
        // characters.
        String strName = activity.nameField.getContent().trim();
        String strMobile = activity.mobileField.getContent().trim();
        String strweiXin = activity.weixinField.getContent().trim();
        String strAddress = activity.addressField.getContent().trim();
        String strIdNum = activity.idNumberField.getContent().trim();
        int reid;
        // Checks run in a fixed order: name, mobile present, mobile of exactly 11 characters, then
        // province, city, area, town and street address. The first failure shows its toast and
        // returns false. Values that passed are already written into addressInfo, so a failed
        // check can leave it partly updated.
        if (strName.length() == 0) {
            activity.nameField.getEditText().setFocusable(true);
            reid = R.string.form_name_empoty;
        } else {
            activity.addressInfo.name = strName;
            if (strMobile.length() == 0) {
                activity.mobileField.getEditText().setFocusable(true);
                reid = R.string.form_tel_empoty;
            } else if (strMobile.length() != 11) {
                activity.mobileField.getEditText().setFocusable(true);
                reid = R.string.form_tel2_empoty;
            } else {
                activity.addressInfo.mobile = strMobile;
                activity.addressInfo.wechat_number = strweiXin;
                activity.addressInfo.id_number = strIdNum;
                // These are null checks. They line up with showRegionDialog, which sets lower
                // levels to null whenever a higher level changes.
                if (activity.addressInfo.prov == null) {
                    reid = R.string.selectpro_tip;
                } else if (activity.addressInfo.city == null) {
                    reid = R.string.selectcity_tip;
                } else if (activity.addressInfo.area == null) {
                    reid = R.string.selectarea_tip;
                } else if (activity.addressInfo.town == null) {
                    reid = R.string.selecttown_tip;
                } else if (strAddress.length() == 0) {
                    activity.addressField.getEditText().setFocusable(true);
                    reid = R.string.form_address_empoty;
                } else {
                    activity.addressInfo.address = strAddress;
                    // All checks passed, and every form value now sits on addressInfo, ready for
                    // saveAddress or updateOrderAddress.
                    return true;
                }
            }
        }
        DeviceUtils.showToastRes(reid);
        return false;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Maps the toggle to 1 for checked and 2 for unchecked. validateForm applies the value
        // only when the address is not already the default.
        this.defaultStatus = isChecked ? 1 : 2;
    }

    /**
     * Order mode's submit. It disables the submit button, shows loading, and sends the order
     * update with SubmitDelegate.
     */
    static void updateOrderAddress(AddressActivity activity) {
        activity.commonHeader.getRightButton().setClickable(false);
        activity.showLoadingDialog();
        // Before the order update, the id strings the pickers stored are replaced with region
        // names looked up through the prov_id, city_id, area_id and town_id fields.
        activity.addressInfo.prov = activity.areaRepository.getProvinceName(activity.addressInfo.prov_id);
        activity.addressInfo.city = activity.areaRepository.getCityName(activity.addressInfo.city_id);
        activity.addressInfo.town = activity.areaRepository.getTownName(activity.addressInfo.town_id);
        activity.addressInfo.area = activity.areaRepository.getAreaName(activity.addressInfo.area_id);
        AddressApi.requestUpdateOrderAddress(activity.parentOrderId, activity.addressInfo,
                new SubmitDelegate(activity));
    }

    public void onClick(View view) {
        // Only the delete button is routed here. It hands the address and activity to
        // AccountDialogs.showAddressDialog rather than deleting at once.
        if (view.getId() == R.id.delete_btn_add) {
            AccountDialogs.showAddressDialog(this.addressInfo, this);
        }
    }

    @Override
    public void setupHeader() {
        super.setupHeader();
        // The header's left and right containers get no click handler. The right button keeps its
        // own listener, set later in onCreate.
        this.commonHeader.getLeftContainer().setOnClickListener(null);
        // Checkout and order modes label the button save_shi, and the other modes use save. This
        // reads fromCheckout, so it depends on onCreate having set it first.
        this.commonHeader.getRightButton().setText(
                (this.fromCheckout.booleanValue() || this.fromUpdateOrder) ? R.string.save_shi : R.string.save);
        this.commonHeader.getRightContainer().setOnClickListener(null);
    }
}
