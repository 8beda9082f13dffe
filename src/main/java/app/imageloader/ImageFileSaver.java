/*
 * BitmapLoadCallback that saves a loaded bitmap as JPEG to directory/fileName and reports the
 * outcome through onSaveResult, which subclasses supply. Both callbacks set status to SUCCESS or
 * FAILURE before calling onSaveResult. They pass directory and url to it, not the full file path.
 */
package app.imageloader;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageFileSaver implements BitmapLoadCallback {

    public String directory;
    public String url;
    public String fileName;
    /**
     * Stays FAILURE until a save succeeds; afterwards it holds the outcome of the latest callback.
     */
    public int status = FAILURE;
    public final static int SUCCESS = 1;
    public final static int FAILURE = 0;

    public ImageFileSaver(String url, String saveDir, String fileName) {
        this.url = url;
        this.directory = saveDir;
        this.fileName = fileName;
    }

    // Subclasses override this to receive the save result.
    public void onSaveResult(int status, String filePath, String imageUri) {
        // throw null raises NullPointerException, so only subclasses that override this can report
        // a result.
        throw null;
    }

    private Boolean saveBitmap(Bitmap b) throws IOException {

        File dirFile = new File(directory);
        // mkdirs also creates missing parents; its result is not checked, so a failure shows up
        // when the file is created.
        if (!dirFile.exists())
            dirFile.mkdirs();
        File myCaptureFile = new File(dirFile, fileName);
        // An existing file of the same name is replaced.
        if (myCaptureFile.exists())
            myCaptureFile.delete();
        // createNewFile can throw IOException, which propagates to onLoadingSuccess and becomes
        // FAILURE.
        myCaptureFile.createNewFile();
        try {
            FileOutputStream fos = new FileOutputStream(myCaptureFile);
            // Always JPEG at quality 100, whatever extension fileName has.
            b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void onLoadingFailed() {
        status = FAILURE;
        onSaveResult(status, directory, url);
    }

    @Override
    public void onLoadingSuccess(Bitmap bitmap) {
        try {
            // A null bitmap and an IOException from saveBitmap both fall through to the FAILURE
            // report below.
            if (bitmap != null) {
                status = saveBitmap(bitmap) ? SUCCESS : FAILURE;
                onSaveResult(status, directory, url);
                return;
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        status = FAILURE;
        onSaveResult(status, directory, url);
    }
}
