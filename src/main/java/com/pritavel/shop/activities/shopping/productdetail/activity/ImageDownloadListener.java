/*
 * Relays ImageBatchLoader events to ProductPromoteListActivity: completion saves the images,
 * progress updates the download dialog and failure goes to onDownloadFailed.
 */
package com.pritavel.shop.activities.shopping.productdetail.activity;

import app.imageloader.ImageBatchLoader;

class ImageDownloadListener implements ImageBatchLoader.BatchListener {
    final ProductPromoteListActivity activity;

    ImageDownloadListener(ProductPromoteListActivity productPromoteListActivity) {
        activity = productPromoteListActivity;
    }

    @Override
    public void onComplete() {
        activity.saveImagesToGallery();
    }

    @Override
    public void onProgress(int value) {
        // The dialog is created only by the save click, so it is checked before use. A value of 42
        // shows the bar at 42 and the text "42%".
        if (activity.downloadDialog != null) {
            activity.downloadDialog.getSeekBar().setProgress(value);
            activity.downloadDialog.getSeekBarText().setText(value + "%");
        }
    }

    @Override
    public void onFailed() {
        ProductPromoteListActivity.onDownloadFailed(activity);
    }
}
