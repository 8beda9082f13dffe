/*
 * Downloads a list of image URLs through the Fresco pipeline and saves each one to a directory
 * under a matching file name, one after another. start stores the lists and requests the first
 * image. Each BatchDownloadListener then calls back into downloadImage for the next image, reading
 * urls, fileNames and handler from this object. Progress, completion and failure reach the
 * BatchListener on the Handler's thread.
 */
package app.imageloader;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class ImageBatchLoader {

    private String saveDir;
    /**
     * new Handler() binds to the Looper of the thread that constructs the loader, so that thread
     * needs one, and BatchListener calls run there.
     */
    Handler handler = new Handler();
    List<String> urls;
    List<String> fileNames;
    BatchListener listener;

    /**
     * imgUrls must be non-empty or get(0) throws, and fileNames needs an entry for every URL
     * position; index 1 means one image is done once this first save succeeds.
     */
    public void start(ArrayList<String> imgUrls, ArrayList<String> fileNames, String saveDir, BatchListener listener) {
        this.urls = imgUrls;
        this.fileNames = fileNames;
        this.saveDir = saveDir;
        this.listener = listener;
        downloadImage(imgUrls.get(0), fileNames.get(0), 1);
    }

    final void downloadImage(String url, String fileName, final int index) {
        BatchDownloadListener listener = new BatchDownloadListener(this, url, saveDir, fileName, index);
        // An empty URL starts no request, so no callback ever reaches the listener for it.
        if (!TextUtils.isEmpty(url)) {
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(url))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            DataSource<CloseableReference<CloseableImage>>
                    dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null);
            // CallerThreadExecutor runs the subscriber on whichever thread delivers the result, so
            // the file is saved there, not on the Handler's thread.
            dataSource.subscribe(new DecodedImageSubscriber(listener), CallerThreadExecutor.getInstance());
        }
    }

    public interface BatchListener {
        void onProgress(int percent);

        void onFailed();

        void onComplete();
    }
}
