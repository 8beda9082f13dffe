/*
 * A multi-photo picker that returns either the album selection or a single camera shot to the
 * caller. Its intent may carry a preselected "default_list", a "mode", a "maxNum" defaulting to 4
 * and an "isShowCamera" flag defaulting to true, all passed to the picker view. A confirmed album
 * choice comes back as "select_result" and a camera shot as "camera_result", both as Photo lists
 * on the launching intent. The camera output file survives recreation through the saved instance
 * state.
 */
package com.pritavel.shop.activities.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.pritavel.pet.eventbus.EventDispatcher;
import com.pritavel.pet.multiimageselector.holder.MultiImageSelectorView;
import com.pritavel.shop.basemodule.activity.BaseActivity;

import e.f.a.picker.PickerCallback;
import app.album.model.Photo;
import app.device.DeviceUtils;

import java.io.File;
import java.util.ArrayList;

public class MultiImageActivity extends BaseActivity implements PickerCallback {
    private ArrayList<Photo> selectedImages = new ArrayList<Photo>();
    private File             cameraFile     = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            cameraFile = (File) savedInstanceState.getSerializable("cameraFile");
        }

        // Copied into selectedImages so the picker starts with these photos already chosen; a
        // missing extra leaves the selection empty.
        ArrayList<Photo> list = (ArrayList<Photo>) getIntent().getSerializableExtra("default_list");
        if (list != null) {
            selectedImages.addAll(list);
        }

        int mode = getIntent().getIntExtra("mode", 0);
        final int maxNum = getIntent().getIntExtra("maxNum", 4);

        final boolean isShowCamera = getIntent().getBooleanExtra("isShowCamera", true);

        MultiImageSelectorView view = new MultiImageSelectorView(this);
        setContentView(view);
        view.setCallback(this);
        view.init(isShowCamera, 0, mode,
                selectedImages, maxNum);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored even when null, so onCreate restores null, matching a state with no pending
        // capture.
        outState.putSerializable("cameraFile", cameraFile);
    }

    @Override
    public void onReset() {
        EventDispatcher.prepare();
        finish();
    }

    @Override
    public void onCancel() {
        final Intent captureIntent = new Intent(
                android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        if (captureIntent.resolveActivity(getPackageManager()) != null) {
            cameraFile = DeviceUtils.createImageFile();
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            startActivityForResult(captureIntent, 120);
        } else {
            Toast.makeText(this, "相机不存在!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 120) {
                final String path = cameraFile.getAbsolutePath();
                final Uri uri = Uri.fromFile(cameraFile);
                // Asks the media scanner to index the new file so it shows up in the device
                // gallery.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                // Any album selection is discarded, so camera_result always holds exactly the one
                // new photo.
                selectedImages.clear();
                final Photo photo = new Photo(path, "", 0L);
                selectedImages.add(photo);
                Intent intent = getIntent();
                intent.putExtra("camera_result", selectedImages);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        } else {
            // Without a successful capture, the pre-created output file is removed and forgotten.
            if (cameraFile != null && cameraFile.exists()) {
                cameraFile.delete();
                cameraFile = null;
            }
        }
    }

    @Override
    public void onConfirm() {
        for (Photo photo : selectedImages) {
            final String path = photo.path;
        }
        Intent intent = getIntent();
        // Returns the current selectedImages list, which began as the default_list photos.
        intent.putExtra("select_result", selectedImages);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventDispatcher.prepare();
    }
}
