/*
 * Manages the licence photo slot and up to three shop photo slots of the merchant form. Tapping
 * the licence slot opens CameraActivity, and its path comes back through onActivityResult. Tapping
 * a shop slot opens the multi-image picker with the current selection, and its list comes back the
 * same way. pickedPictures backs getPictureUrls and hasNoPictures, and every change to it is
 * redrawn through showPictures.
 */
package com.pritavel.shop.authen.merchant;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.activity.CameraActivity;
import com.pritavel.shop.basemodule.router.ActivityNavigator;

import app.album.model.Photo;
import app.imageloader.ImageLoader;

import java.util.ArrayList;

public class ShopPicturePicker implements View.OnClickListener {
	private Activity hostActivity;
	/**
	 * picViews and picDeleteButtons are parallel arrays: slot i's delete button removes entry i of
	 * pickedPictures.
	 */
	private SimpleDraweeView idPicView, picViews[];
	private View idPicDeleteButton, picDeleteButtons[];
	private View picLayout;
	private TextView noticeText;
	/**
	 * Path or URL of the licence picture, or null when none is set.
	 */
	private String cameraPicPath;
	private ArrayList<Photo> pickedPictures = new ArrayList<Photo>();

	public ShopPicturePicker(Activity hostActivity, View view) {
		this.hostActivity = hostActivity;
		idPicView = (SimpleDraweeView) view.findViewById(R.id.shop_id_pic);
		picLayout = view.findViewById(R.id.shop_pic_layout);
		SimpleDraweeView pic1 = (SimpleDraweeView) view.findViewById(R.id.shop_pic_1);
		SimpleDraweeView pic2 = (SimpleDraweeView) view.findViewById(R.id.shop_pic_2);
		SimpleDraweeView pic3 = (SimpleDraweeView) view.findViewById(R.id.shop_pic_3);
		picViews = new SimpleDraweeView[] { pic1, pic2, pic3 };
		idPicDeleteButton = view.findViewById(R.id.shop_id_pic_delete);
		View delete1 = view.findViewById(R.id.shop_pic_delete_1);
		View delete2 = view.findViewById(R.id.shop_pic_delete_2);
		View delete3 = view.findViewById(R.id.shop_pic_delete_3);
		picDeleteButtons = new View[] { delete1, delete2, delete3 };
		noticeText = (TextView) view.findViewById(R.id.select_pic_notice);
		resetPictureViews();
		idPicView.setOnClickListener(this);
		pic1.setOnClickListener(this);
		pic2.setOnClickListener(this);
		pic3.setOnClickListener(this);
		idPicDeleteButton.setOnClickListener(this);
		delete1.setOnClickListener(this);
		delete2.setOnClickListener(this);
		delete3.setOnClickListener(this);
	}

	/**
	 * Hides and clears all three slots and their delete buttons, leaving only the first slot
	 * visible as the empty add slot.
	 */
	private void resetPictureViews() {
		for (int i = 0; i < picViews.length; i++) {
			picViews[i].setVisibility(View.GONE);
			ImageLoader.showImage(null, picViews[i]);
			picDeleteButtons[i].setVisibility(View.GONE);
		}
		picViews[0].setVisibility(View.VISIBLE);
	}

	public String getCameraPicPath() {
		return cameraPicPath;
	}

	public ArrayList<String> getPictureUrls() {
		ArrayList<String> urls = new ArrayList<String>();
		for (Photo photo : pickedPictures) {
			urls.add(photo.path);
		}
		return urls;
	}

	public boolean hasNoPictures() {
		return pickedPictures.isEmpty();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 20001 carries the picker's Photo list under select_result. 10005 is the code onClick
		// uses for CameraActivity and carries one path under PicturePath. Results other than
		// RESULT_OK are ignored.
		if (requestCode == 20001 && Activity.RESULT_OK == resultCode) {
			ArrayList<Photo> photoList = (ArrayList<Photo>) data.getSerializableExtra("select_result");
			if (photoList != null) {
				showPictures(photoList);
			}
		} else if (requestCode == 10005 && Activity.RESULT_OK == resultCode) {
			String picPath = data.getStringExtra("PicturePath");
			setIdPicture(picPath);
		}
	}

	public void setNoticeText(int resId) {
		noticeText.setText(resId);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.shop_id_pic:
			hostActivity.startActivityForResult(new Intent(hostActivity, CameraActivity.class), 10005);
			break;
		case R.id.shop_id_pic_delete:
			setIdPicture(null);
			break;
		case R.id.shop_pic_1:
		case R.id.shop_pic_2:
		case R.id.shop_pic_3:
			// Any of the three shop slots reopens the multi-image picker with the current
			// selection.
			ActivityNavigator.openMultiImage(hostActivity, pickedPictures, 1, 3, true);
			break;
		case R.id.shop_pic_delete_1: {
			// Each delete removes the entry only if that slot holds one, then redraws; a delete on
			// an empty slot does nothing.
			if (pickedPictures.size() > 0) {
				pickedPictures.remove(0);
			} else {
				break;
			}
			showPictures(pickedPictures);
		}
			break;
		case R.id.shop_pic_delete_2: {
			if (pickedPictures.size() > 1) {
				pickedPictures.remove(1);
			} else {
				break;
			}
			showPictures(pickedPictures);
		}
			break;
		case R.id.shop_pic_delete_3: {
			if (pickedPictures.size() > 2) {
				pickedPictures.remove(2);
			} else {
				break;
			}
			showPictures(pickedPictures);
		}
			break;
		default:
			break;
		}
	}

	public void setIdPicture(String url) {
		cameraPicPath = url;
		if (cameraPicPath != null) {
			ImageLoader.showImage((cameraPicPath.toLowerCase().startsWith("http") ? cameraPicPath : "file://" + cameraPicPath), idPicView);
		} else {
			ImageLoader.showImage("", idPicView);
		}
		idPicDeleteButton.setVisibility(cameraPicPath == null ? View.GONE : View.VISIBLE);
	}

	/**
	 * Keeps the given list itself as the selection, so later deletes change that same list. Filled
	 * slots show with delete buttons, plus one empty slot after them while fewer than three are
	 * filled. One picture shows slots 0 and 1, two pictures show all three, and none leaves only
	 * slot 0.
	 */
	public void showPictures(ArrayList<Photo> imagePickerResults) {
		pickedPictures = imagePickerResults;
		resetPictureViews();

		String photoPath;
		for (int i = 0; i < imagePickerResults.size(); ++i) {
			picViews[i].setVisibility(View.VISIBLE);
			photoPath = imagePickerResults.get(i).path;
			if (photoPath.toLowerCase().startsWith("http")) {
				ImageLoader.showImage(photoPath, picViews[i]);
			} else {
				photoPath = "file://" + photoPath;
				ImageLoader.showImage(photoPath, picViews[i]);
			}
			picDeleteButtons[i].setVisibility(View.VISIBLE);
		}

		if (imagePickerResults.size() == 2) {
			picViews[2].setVisibility(View.VISIBLE);
		}
		if (imagePickerResults.size() == 1) {
			picViews[1].setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hides the shop photo layout and picks the licence placeholder: icon_id when person is true,
	 * icon_shop_id otherwise.
	 */
	public void setIdPlaceholder(boolean person) {
		picLayout.setVisibility(View.GONE);
		GenericDraweeHierarchy hierarchy = idPicView.getHierarchy();
		hierarchy.setPlaceholderImage(person?R.drawable.icon_id : R.drawable.icon_shop_id);
	}
}
