/*
 * Result callback for an asynchronous file job: the produced File, or the error that stopped it.
 */
package app.imageloader;

import java.io.File;

public abstract interface FileLoadCallback {

    public abstract void onSuccess(File file);

    public abstract void onError(Throwable e);

}
