/*
 * Saves each image of a batch download and moves the batch on. ImageFileSaver writes the bitmap
 * and then calls onSaveResult. On success, that method reports progress and either starts the next
 * URL or reports completion; on failure it reports failure. Only one image is in flight at a time,
 * because the next request starts only after the previous file is saved. Listener calls are posted
 * to the loader's Handler, so they run on the thread that created the loader.
 */
package app.imageloader;

class BatchDownloadListener extends ImageFileSaver {

    final ImageBatchLoader loader;
    /**
     * 1-based count of the images finished once this one is saved; it is also the list position of
     * the next URL to fetch.
     */
    final int index;

    BatchDownloadListener(ImageBatchLoader l, String u, String d, String f, int i) {
        super(u, d, f);
        loader = l;
        index = i;
    }

    @Override
    public void onSaveResult(int status, String destDir, String url) {
        if (status == ImageFileSaver.SUCCESS) {
            loader.handler.post(new Runnable() {

                @Override
                public void run() {
                    if (loader.listener != null) {
                        // Example: with 4 URLs, index 1 gives 100*1/4 = 25 and index 4 gives 100.
                        final int percent = (int) (100.0f * index / loader.urls.size());
                        loader.listener.onProgress(percent);
                    }
                }
            });
            // When index equals the list size the last image is done; otherwise urls.get(index) is
            // the next one, and it gets index + 1.
            if (index != loader.urls.size())
                loader.downloadImage(loader.urls.get(index), loader.fileNames.get(index), index + 1);
            else {
                loader.handler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (loader.listener != null)
                            loader.listener.onComplete();
                    }
                });
            }
        } else {
            // Any failed load or save ends the batch; no later URL is requested.
            loader.handler.post(new Runnable() {

                @Override
                public void run() {
                    if (loader.listener != null)
                        loader.listener.onFailed();
                }
            });
        }
    }
}
