/*
 * RxJava OnSubscribe that shrinks an image file in two passes on the subscribing thread. The first
 * pass downsamples large images toward 1024 by 1024 pixels. The second lowers encode quality
 * toward a 300 KB target in a new file. It emits the resulting file once through onNext, or a
 * Throwable with the message "compress fail" on any failure.
 */
package app.imageloader;

import app.device.DeviceUtils;

import java.io.File;

final  class CompressAndSaveAction implements rx.Observable.OnSubscribe {
    final File source;

    CompressAndSaveAction(File source) {
        super();
        this.source = source;
    }

    @Override
    public void call(Object subscriber) {
        rx.Subscriber subscriber1 = (rx.Subscriber) subscriber;
        try {
            System.currentTimeMillis();
            System.currentTimeMillis();
            File temp = DeviceUtils.createImageFileFor(source);
            File middle = ImageCompressor.sampleImage(source, 1024, 1024, temp);
            System.currentTimeMillis();
            Throwable e = null;
            // sampleImage returns null only after it caught an exception; when no downscale is
            // needed it returns the source file itself, so middle can be source.
            if (middle == null) {
                e = new Throwable("compress fail");
                subscriber1.onError(e);
                return;
            } else {
                temp = DeviceUtils.createImageFile();
                ImageCompressor.compressToFile(middle, temp);
            }
            if (temp.exists()) {
                System.currentTimeMillis();
                subscriber1.onNext(temp);
                return;
            } else {
                e = new Throwable("compress fail");
                subscriber1.onError(e);
                return;
            }
        } catch (Exception exception) {
            subscriber1.onError(new Throwable("compress fail"));
        }
    }
}
