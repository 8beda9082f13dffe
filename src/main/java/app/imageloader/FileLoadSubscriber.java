/*
 * Raw RxJava Subscriber that forwards the emitted File to FileLoadCallback.onSuccess and any error
 * to onError, and does nothing on completion.
 */
package app.imageloader;

import java.io.File;

final  class FileLoadSubscriber extends rx.Subscriber {
    final  FileLoadCallback callback;

    FileLoadSubscriber(FileLoadCallback c) {
        super();
        callback = c;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        if (callback != null)
            callback.onError(e);

    }

    @Override
    public void onNext(Object o) {
        // Emitted items are expected to be File objects, as CompressAndSaveAction produces.
        File file = (File) o;
        if (callback != null)
            callback.onSuccess(file);
    }
}
