package photodraweeview;

import android.view.View;

/**
 * Stand-in for the PhotoDraweeView library's OnPhotoTapListener (not served by any registry):
 * told of a tap on the photo, at x and y given as fractions (0 to 1) of the shown photo's width
 * and height.
 */
public interface OnPhotoTapListener {

    void onPhotoTap(View view, float x, float y);
}
