/*
 * Runs the image scan on a background thread, then reports completion on the main thread through
 * MultiImageSelectorView.onScanFinished, passing the view that started it.
 */
package com.pritavel.pet.multiimageselector.holder;

import android.os.AsyncTask;

/**
 * 异步扫描系统图片
 **/
class ScanTask extends AsyncTask<String, Void, Void> {

    final MultiImageSelectorView view;

    ScanTask(MultiImageSelectorView view) {
        this.view = view;
    }

    @Override
    protected Void doInBackground(String... strings) {
        view.imageScanner.scanImages();
        return null;
    }

    @Override
    protected void onPostExecute(Void v) {
        try {
            // Errors from the callback are printed, not rethrown.
            MultiImageSelectorView.onScanFinished(this.view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
