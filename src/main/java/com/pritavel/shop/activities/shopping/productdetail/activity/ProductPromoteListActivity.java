/*
 * Lists the promotional images of a sale item in a three-column staggered grid and lets the user
 * save them all to device storage. onCreate builds the list and requests the images with a
 * PromoteListCallback, which fills the adapter and shows or hides the save button. A save click
 * opens a DownloadGroupDialog; confirming it downloads every image URL with ImageBatchLoader into
 * a temp directory keyed by the sale item id. ImageDownloadListener feeds progress into that
 * dialog. On completion, saveImagesToGallery copies the files to a lasting directory, deletes the
 * temp files, runs a media scan and sends a score request. The downloadDialog field is shared by
 * the click handler, the listener and the save step.
 */
package com.pritavel.shop.activities.shopping.productdetail.activity;

import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.view.LayoutInflater;
import android.view.View;

import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.MYImage;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshPageLoadRecyclerView2;
import com.pritavel.pet.uiwidget.recyclelib.SupetStaggeredGridLayoutManager;
import com.pritavel.shop.R;
import com.pritavel.shop.activities.shopping.productdetail.adapter.PromotePicAdapter;
import com.pritavel.shop.api.descriptions.ProductApi;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.dialog.DownloadGroupDialog;

import app.device.DeviceUtils;
import app.imageloader.ImageBatchLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ProductPromoteListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These three fields are package-private because PromoteListCallback updates them directly.
     */
    PullToRefreshPageLoadRecyclerView2 promoteList;
    PromotePicAdapter promoteAdapter;
    View saveButton;

    private String saleItemId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_promote_list);

        saleItemId = getIntent().getStringExtra("sale_item_id");

        setupHeader();

        saveButton = findViewById(R.id.savepic);
        saveButton.setOnClickListener(this);

        promoteList = (PullToRefreshPageLoadRecyclerView2) findViewById(R.id.list);
        promoteList.subscribeReloadRefreshEvent(this);
        // Shown by PromoteListCallback through showOtherView when the item has no images.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_promote_empty_page, null);
        promoteList.addOtherView(emptyView);

        promoteList.getRefreshableView().setBackgroundResource(R.color.white);
        promoteList.getRefreshableView().setLayoutManager(
                new SupetStaggeredGridLayoutManager(3, SupetStaggeredGridLayoutManager.VERTICAL));

        promoteAdapter = new PromotePicAdapter(this);
        promoteList.getRefreshableView().setAdapter(promoteAdapter);
        promoteList.showLoading();

        ProductApi.requestProductPromote(saleItemId, new PromoteListCallback(this));
    }

    @Keep
    public void onEventErrorRefresh() {
        ProductApi.requestProductPromote(saleItemId, new PromoteListCallback(this));
    }

    @Override
    public void onClick(View v) {
        // Nothing to save with an empty list, so no dialog is opened.
        if (promoteAdapter.isEmpty()) return;
        // A new dialog per click, stored in the field so the download listener and the save step
        // can update and dismiss it.
        downloadDialog = new DownloadGroupDialog(this) {
            @Override
            public void onCancel() {
                dismiss();
            }

            @Override
            public void onConfirm() {
                // The dialog stays open during the download so ImageDownloadListener can show
                // progress on it.
                downloadImages(ProductPromoteListActivity.this);
            }
        };
        downloadDialog.show();
    }

    /**
     * Builds two parallel lists, source URL and target file name, with the same index for the same
     * image.
     */
    static void downloadImages(ProductPromoteListActivity activity) {
        ArrayList<String> srcList = new ArrayList<String>();
        ArrayList<String> targetList = new ArrayList<String>();

        for (MYData data : activity.promoteAdapter.getData()) {
            MYImage image = (MYImage) data;
            // Entries with a null URL are skipped in both lists, so the lists stay the same
            // length.
            if (image.getUrl() != null) {
                srcList.add(image.getUrl());
                String url = image.getUrl();
                String fileName;
                if (url == null) {
                    fileName = "no.jpg";
                } else {
                    // For example, ".../a/b/pic.jpg" gives "pic.jpg". A URL with no slash past
                    // index 0 is named by its MD5 hex plus ".jpg". Images with the same last
                    // segment map to the same target name.
                    int lastSlash = url.lastIndexOf("/");
                    if (lastSlash > 0) {
                        fileName = url.substring(lastSlash + 1, url.length());
                    } else {
                        fileName = DeviceUtils.md5Hex(url) + ".jpg";
                    }
                }
                targetList.add(fileName);
            }
        }
        // saveImagesToGallery reads from this exact temp path, so both must build it the same way.
        String filePath = new File(DeviceUtils.getSdCacheDir(), "/temp/" + activity.saleItemId).getAbsolutePath();
        new ImageBatchLoader().start(srcList, targetList, filePath, new ImageDownloadListener(activity));
    }

    /**
     * Shows a failure toast and dismisses the dialog if one was opened.
     */
    static void onDownloadFailed(ProductPromoteListActivity activity) {
        DeviceUtils.showToast("下载失败");
        if (activity.downloadDialog != null)
            activity.downloadDialog.dismiss();
    }

    DownloadGroupDialog downloadDialog;

    /**
     * Runs after the batch download completes. Any IOException from the copy steps ends in the
     * same failure toast and dismiss as a failed download.
     */
    public void saveImagesToGallery() {
        try {
            // The lasting destination is a directory under the SD cache dir, named per sale item.
            File imageDir = new File(DeviceUtils.getSdCacheDir(), "/推广/" + saleItemId);
            if (!imageDir.exists()) {
                imageDir.mkdirs();
            }

            String srcPath = new File(DeviceUtils.getSdCacheDir(), "/temp/" + saleItemId).getAbsolutePath();
            DeviceUtils.copyFiles(srcPath, imageDir.getAbsolutePath());

            if (downloadDialog != null) {
                // Shows 100% before closing, since the last progress callback may have reported
                // less.
                downloadDialog.getSeekBar().setProgress(100);
                downloadDialog.getSeekBarText().setText("100%");
                downloadDialog.dismiss();
            }

            // Cleanup failures are only logged, so the toast, media scan and score request still
            // run.
            try {
                DeviceUtils.deleteFilesInDir(srcPath);
                new File(srcPath.toString()).delete();
            } catch (Exception e) {
                e.printStackTrace();
            }

            DeviceUtils.showToast("文件保存路径:" + imageDir);

            String absolutePath = imageDir.getAbsolutePath();
            File file = new File(absolutePath);
            // Scanning each saved file makes the images visible to media apps.
            if (file.exists() && file.isDirectory()) {
                File[] files = file.listFiles();
                String[] paths = new String[files.length];
                for (int i = 0; i < files.length; i++) {
                    File filesIndex = files[i];
                    // Only regular files get a path; other entries leave their slot empty.
                    if (filesIndex.isFile()) {
                        paths[i] = filesIndex.getAbsolutePath();
                    }
                }
                MediaScannerConnection.scanFile(this, paths, null, null);
            }

            // The score request is sent only after the copy succeeded.
            ProductApi.requestProductPromotePlusScore(saleItemId,
                    new PromotePlusScoreCallback(this));
        } catch (IOException e) {
            e.printStackTrace();
            DeviceUtils.showToast("下载失败");
            if (downloadDialog != null) downloadDialog.dismiss();
        }
    }

    @Override
    public void setupHeader() {
        super.setupHeader();
        commonHeader.getTitleTextView().setText(R.string.promote_list_title);
    }
}
