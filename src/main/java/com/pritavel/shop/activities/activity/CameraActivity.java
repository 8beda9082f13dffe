/*
 * Lets the user pick one photo from the album or take a new one, and returns its path to the
 * caller as the "PicturePath" extra. The picker view reports through PickerCallback: confirm
 * checks the chosen image's size, cancel opens the system camera, and reset leaves. The camera
 * output path is kept in the saved instance state, because the activity may be destroyed while the
 * camera app is in front.
 */
package com.pritavel.shop.activities.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.pritavel.pet.eventbus.EventDispatcher;
import com.pritavel.pet.multiimageselector.holder.MultiImageSelectorView;
import com.pritavel.shop.R;
import com.pritavel.shop.basemodule.activity.BaseActivity;

import e.f.a.picker.PickerCallback;
import app.album.model.Photo;
import app.device.DeviceUtils;

import java.io.File;
import java.util.ArrayList;

public class CameraActivity extends BaseActivity implements PickerCallback {
    private ArrayList<Photo> selectedImages = new ArrayList<Photo>();
    private File             cameraFile     = null;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			String savedPath = savedInstanceState.getString("cameraFile");
			if (savedPath != null) {
				cameraFile = new File(savedPath);
			}
		}
		MultiImageSelectorView selector = new MultiImageSelectorView(this);
		setContentView(selector);
		selector.setCallback(this);
		// onConfirm reads its choice from the same selectedImages list handed to the picker here.
		selector.init(true, 0, 0,
                    selectedImages, 1);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (cameraFile != null) {
			outState.putString("cameraFile", cameraFile.getAbsolutePath());
		}
	}

	@Override
	public void onReset() {
		finish();
        EventDispatcher.prepare();
	}

	@Override
	public void onCancel() {
		final Intent captureIntent = new Intent(
				android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		if (captureIntent.resolveActivity(getPackageManager()) != null) {
            cameraFile = DeviceUtils.createImageFile();
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            // Request code 120 is matched in onActivityResult. The camera writes to the file given
            // as EXTRA_OUTPUT, so the result is read from cameraFile rather than from the returned
            // intent.
            startActivityForResult(captureIntent, 120);
		} else {
			Toast.makeText(this, "相机不存在!", Toast.LENGTH_SHORT).show();
		}
	}
	
    @Override
    public void onConfirm() {
        if (selectedImages != null && selectedImages.size() > 0) {
            String picturePath = selectedImages.get(0).path;
            int[] size = new int[2];
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the image dimensions without decoding pixels. If the file cannot be
            // decoded, the width is -1 and the photo is rejected. A 640 by 300 photo also fails,
            // because its height is under 320.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(picturePath, options);
            size[0] = options.outWidth;
            size[1] = options.outHeight;

            boolean result = true;
            if (size[0] < 320 || size[1] < 320) {
                result = false;
            }
            if (result == false) {
                DeviceUtils.showToast(getString(R.string.photo_too_small_tip));
                return;
            }

            getIntent().putExtra("PicturePath", picturePath);
            setResult(Activity.RESULT_OK, getIntent());
            finish();
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) { 
            if (requestCode == 120) {
                final String path = cameraFile.getAbsolutePath();
                getIntent().putExtra("PicturePath", path);
                setResult(Activity.RESULT_OK, getIntent());
                finish();
            }
        } else {
            // A cancelled or failed capture deletes the output file that was created before the
            // camera was launched.
            if (cameraFile != null && cameraFile.exists()) {
                cameraFile.delete();
                cameraFile = null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventDispatcher.prepare();
    }
}
