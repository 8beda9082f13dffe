/*
 * Collects the pet-shop details of the merchant step, validates them, and writes them into the
 * MYShopInfo shared through AuthenFlowHost. On submit it first handles the licence picture and
 * then walks the picked shop pictures one at a time. Each picture is reused from a cache, taken as
 * a remote URL, or uploaded, and the chain ends by hiding the loading dialog and calling
 * goToNextStep. setActivity must be called before showShopInfo or a submit, because both read the
 * shop info through the host.
 */
package com.pritavel.shop.authen.merchant;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.pritavel.pet.model.MYImage;
import com.pritavel.pet.model.MYPublishImage;
import com.pritavel.pet.model.MYShopInfo;
import com.pritavel.pet.model.shoppcart.MYIcon;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.account.authen.activity.AuthenFlowHost;
import com.pritavel.shop.api.descriptions.AuthenApi;
import com.pritavel.shop.api.descriptions.UpLoadPhotoApi;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.invite.InviteHelper;

import app.album.model.Photo;
import app.device.DeviceUtils;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class ShopInfoForm implements View.OnClickListener {
	private EditText shopNameInput, ownerNameInput, licenceSnInput, scopeInput, inviteCodeInput;
	private ShopPicturePicker picturePicker;
	/**
	 * Must be a BaseActivity, because the loading dialog calls cast it.
	 */
	Activity hostActivity;
	/**
	 * Supplies the shared MYShopInfo that the form reads and fills; it is set through setActivity.
	 */
	AuthenFlowHost activity;
	/**
	 * Snapshot of the picker's paths taken in submitForm; uploadShopPicture walks it by a 1-based
	 * index.
	 */
	ArrayList<String> pendingPicUrls;
	boolean uploading;
	/**
	 * Maps a picture path or URL to its uploaded full and small addresses. It persists across
	 * submissions, so a retry after a failed upload re-adds earlier pictures without uploading
	 * them again.
	 */
	private ConcurrentHashMap<String, MYPublishImage> uploadedImages = new ConcurrentHashMap<String, MYPublishImage>();
	private ImageView inviteHelpIcon;

	public ShopInfoForm(Activity hostActivity, View rootView) {
		this.hostActivity = hostActivity;
		View view = rootView.findViewById(R.id.authen_step);
		new AuthenStepIndicator(view).setStep(1);
		shopNameInput = (EditText) rootView.findViewById(R.id.shop_name);
		ownerNameInput = (EditText) rootView.findViewById(R.id.shop_owner_name);
		licenceSnInput = (EditText) rootView.findViewById(R.id.shop_id);
		scopeInput = (EditText) rootView.findViewById(R.id.shop_scope);
		inviteCodeInput = (EditText) rootView.findViewById(R.id.invited_code);
		inviteHelpIcon = (ImageView) rootView.findViewById(R.id.invited_code_help);
		View picView = rootView.findViewById(R.id.shop_pic);
		picturePicker = new ShopPicturePicker(this.hostActivity, picView);
		Button nextStep = (Button) rootView.findViewById(R.id.next_step);
		nextStep.setOnClickListener(this);
		inviteHelpIcon.setOnClickListener(this);
	}



	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		picturePicker.onActivityResult(requestCode, resultCode, data);
	}

	public void showShopInfo() {
		MYShopInfo shopInfo = activity.getShopInfo();
		inviteCodeInput.setEnabled(true);
		// A stored invite code is shown and locked, so it can't be edited.
		if (!TextUtils.isEmpty(shopInfo.invite_code)) {
			inviteCodeInput.setText(shopInfo.invite_code);
			inviteCodeInput.setEnabled(false);
		}
		if (!TextUtils.isEmpty(shopInfo.shop_name)) {
			shopNameInput.setText(shopInfo.shop_name);
		}
		if (!TextUtils.isEmpty(shopInfo.shop_manager)) {
			ownerNameInput.setText(shopInfo.shop_manager);
		}
		if (!TextUtils.isEmpty(shopInfo.shop_business_licence_sn)) {
			licenceSnInput.setText(shopInfo.shop_business_licence_sn);
		}
		if (!TextUtils.isEmpty(shopInfo.shop_business_conent)) {
			scopeInput.setText(shopInfo.shop_business_conent);
		}
		// The licence image is shown only when its origin image exists; shop icons without an
		// origin are skipped below.
		if (shopInfo.shop_business_licence_picture != null && shopInfo.shop_business_licence_picture.origin != null) {
			picturePicker.setIdPicture(shopInfo.shop_business_licence_picture.origin.getUrl());
		}
		ArrayList<MYIcon> shop_pictures = shopInfo.shop_pictures;
		ArrayList<Photo> list = new ArrayList<Photo>();
		if (shop_pictures != null) {
			for (MYIcon myIcon : shop_pictures) {
				if (myIcon.origin != null)
					list.add(new Photo(myIcon.origin.getUrl()));

			}
		}
		picturePicker.showPictures(list);
	}

	public void setActivity(AuthenFlowHost activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.next_step) {
			// A non-empty invite code is checked remotely by CompanyInviteCheckDelegate first;
			// without one the form is submitted directly.
			if (!TextUtils.isEmpty(inviteCodeInput.getText())) {
				AuthenApi.requestCheckInviteCode(inviteCodeInput.getText().toString(), new CompanyInviteCheckDelegate(this));
			} else {
				submitForm();
			}
		} else if (v.getId() == R.id.invited_code_help) {
			InviteHelper.showInviteDesc(1,hostActivity);
		}
	}

	/**
	 * Requires shop name, owner name, scope and at least one picture, while the licence number may
	 * be empty. It copies the fields into the shared MYShopInfo and starts the upload chain. The
	 * picture check guarantees that pendingPicUrls.get(0) below exists.
	 */
	final void submitForm() {
		if (TextUtils.isEmpty(shopNameInput.getText())) {
			DeviceUtils.showToastRes(R.string.shop_name_empty);
			return;
		}
		if (TextUtils.isEmpty(ownerNameInput.getText())) {
			DeviceUtils.showToastRes(R.string.shop_owner_name_empty);
			return;
		}
		if (TextUtils.isEmpty(scopeInput.getText())) {
			DeviceUtils.showToastRes(R.string.business_scope_empty);
			return;
		}
		if (picturePicker.hasNoPictures()) {
			DeviceUtils.showToastRes(R.string.shop_pic_empty);
			return;
		}
		if (activity.getShopInfo() == null) {
			return;
		}
		activity.getShopInfo().invite_code = inviteCodeInput.getText().toString();
		activity.getShopInfo().shop_name = shopNameInput.getText().toString();
		activity.getShopInfo().shop_manager = ownerNameInput.getText().toString();
		activity.getShopInfo().shop_business_conent = scopeInput.getText().toString();
		activity.getShopInfo().shop_business_licence_sn = licenceSnInput.getText().toString();
		// Reset so a repeated submission rebuilds the list instead of appending to pictures from
		// an earlier attempt.
		activity.getShopInfo().shop_pictures = new ArrayList<MYIcon>();

		pendingPicUrls = picturePicker.getPictureUrls();
		((BaseActivity) hostActivity).showLoadingDialog();
		// The licence picture comes first. With none, the chain goes straight to shop pictures. An
		// http URL is reused as both full and thumbnail image. A local path is uploaded, and
		// BusinessLicenceUploadListener continues the chain.
		if (!TextUtils.isEmpty(picturePicker.getCameraPicPath())) {
			String idPicUrl = picturePicker.getCameraPicPath();
			if (idPicUrl.toLowerCase().startsWith("http")) {
				this.activity.getShopInfo().shop_business_licence_picture = new MYIcon(new MYImage(idPicUrl), new MYImage(idPicUrl));
				uploadShopPicture(pendingPicUrls.get(0), 1);
			} else {
				UpLoadPhotoApi.UpLoadPic(idPicUrl, UpLoadPhotoApi.UploadPicType.img_licence, new BusinessLicenceUploadListener(this));
			}
		} else {
			uploadShopPicture(pendingPicUrls.get(0), 1);
		}
	}

	/**
	 * Adds the picture at url to shop_pictures, then recurses on the next pending entry. index is
	 * the 1-based position of url, so get(index) is the next path and index == size means the last
	 * one is done. With three paths the calls run (p0,1), (p1,2), (p2,3), and 3 == size ends the
	 * chain.
	 */
	final void uploadShopPicture(final String url, final int index) {
		// Uploaded in an earlier attempt, so the cached addresses are reused without a network
		// call.
		if (uploadedImages.containsKey(url)) {
			MYPublishImage uploaded = uploadedImages.get(url);
			activity.getShopInfo().shop_pictures.add(new MYIcon(new MYImage(uploaded.origin), new MYImage(uploaded.small)));
			if (index != pendingPicUrls.size()) {
				uploadShopPicture(pendingPicUrls.get(index), index + 1);
			} else {
				((BaseActivity) hostActivity).dismissLoadingDialog();
				activity.goToNextStep();
			}
			return;
		}
		// Remote URLs need no upload and are cached with the same URL as both full and small
		// image.
		if (url.toLowerCase().startsWith("http")) {
			this.activity.getShopInfo().shop_pictures.add(new MYIcon(new MYImage(url), new MYImage(url)));
			uploadedImages.put(url, new MYPublishImage(url, url));
			if (index == pendingPicUrls.size()) {
				((BaseActivity) hostActivity).dismissLoadingDialog();
				activity.goToNextStep();
			} else {
				uploadShopPicture(pendingPicUrls.get(index), index + 1);
			}
		} else {
			// Local files are uploaded asynchronously and the chain continues from the callback,
			// so pictures are uploaded one at a time in list order.
			UpLoadPhotoApi.UpLoadPic(url, UpLoadPhotoApi.UploadPicType.img_comment, new UpLoadPhotoApi.UploadPhotoBaseListener() {
				@Override
				public void onUpLoadPhotoFinish(String picPath, String thumbPath, boolean isSucc) {
					((BaseActivity) hostActivity).dismissLoadingDialog();
					if (isSucc) {
						activity.getShopInfo().shop_pictures.add(new MYIcon(new MYImage(picPath), new MYImage(thumbPath)));
						uploadedImages.put(url, new MYPublishImage(picPath, thumbPath));
						if (index == pendingPicUrls.size()) {
							activity.goToNextStep();
						} else {
							uploadShopPicture(pendingPicUrls.get(index), index + 1);
						}
					} else {
						// On failure the partly built picture list is cleared and this path leaves
						// the cache, while earlier successful uploads stay cached for the next
						// attempt.
						DeviceUtils.showToast("上传店铺照片失败");
						activity.getShopInfo().shop_pictures.clear();
						uploadedImages.remove(url);
					}
				}
			});
		}
	}

}
