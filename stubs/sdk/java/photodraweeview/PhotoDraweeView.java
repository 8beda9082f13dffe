package photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Stand-in for the PhotoDraweeView library's view (not served by any registry): a Fresco
 * SimpleDraweeView showing one photo, fitted into the view. update(width, height) tells it the
 * photo's size and shows it unzoomed; a tap on the shown photo goes to the OnPhotoTapListener
 * with the tap point as fractions of the photo (taps beside it are ignored). Pinching zooms
 * between the minimum and maximum scale (1 = fitted), a double tap zooms to the maximum and back,
 * and a zoomed photo is dragged within the view, which the pager around it then leaves alone.
 */
public class PhotoDraweeView extends SimpleDraweeView {

    private float minimumScale = 1.0f;
    private float maximumScale = 3.0f;
    private int photoWidth;
    private int photoHeight;
    private OnPhotoTapListener photoTapListener;
    private GestureDetector tapDetector;
    private ScaleGestureDetector pinchDetector;
    /** The zoom over the fitted photo, and its scale. */
    private final Matrix zoom = new Matrix();
    private float scale = 1.0f;

    public PhotoDraweeView(Context context) {
        super(context);
        init(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return photoTapListener != null && onTap(e.getX(), e.getY());
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap here switches only between the maximum and the minimum scale, while
                // the library's view steps from the minimum to its medium scale, then to the
                // maximum, then back to the minimum.
                zoomTo(scale < maximumScale ? maximumScale : minimumScale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale <= minimumScale) {
                    return false;
                }
                // The photo moves only while the finger drags it: this stub has no fling, unlike
                // the library's view, which keeps the photo moving after the finger lifts.
                zoom.postTranslate(-distanceX, -distanceY);
                keepInView();
                return true;
            }
        });
        pinchDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /**
     * Neither setter checks the two levels against each other here, whereas the library's view
     * throws IllegalArgumentException unless the minimum is below its medium scale and the medium
     * scale is below the maximum.
     */
    public void setMinimumScale(float value) {
        minimumScale = value;
    }

    public void setMaximumScale(float value) {
        maximumScale = value;
    }

    /**
     * The size of the photo now shown.
     */
    public void update(int imageInfoWidth, int imageInfoHeight) {
        photoWidth = imageInfoWidth;
        photoHeight = imageInfoHeight;
        zoom.reset();
        scale = 1.0f;
        invalidate();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        pinchDetector.onTouchEvent(event);
        if (tapDetector.onTouchEvent(event)) {
            handled = true;
        }
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(scale > minimumScale || event.getPointerCount() > 1);
        }
        return handled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saved = canvas.save();
        canvas.concat(zoom);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }

    private void zoomTo(float target, float focusX, float focusY) {
        target = Math.max(minimumScale, Math.min(maximumScale, target));
        zoom.postScale(target / scale, target / scale, focusX, focusY);
        scale = target;
        keepInView();
    }

    /** Moves the zoomed photo so that it fills the view where it is bigger, and is centred where it is smaller. */
    private void keepInView() {
        RectF photo = fittedPhoto();
        if (photo == null) {
            return;
        }
        zoom.mapRect(photo);
        zoom.postTranslate(shift(photo.left, photo.right, getPaddingLeft(), getWidth() - getPaddingRight()),
                shift(photo.top, photo.bottom, getPaddingTop(), getHeight() - getPaddingBottom()));
        invalidate();
    }

    private static float shift(float start, float end, float areaStart, float areaEnd) {
        if (end - start <= areaEnd - areaStart) {
            return (areaStart + areaEnd - start - end) / 2;
        }
        if (start > areaStart) {
            return areaStart - start;
        }
        return end < areaEnd ? areaEnd - end : 0;
    }

    /**
     * Where the photo lies when fitted (centred, aspect kept) into the view's content area; the
     * whole area while the photo's size is not known; null before layout.
     */
    private RectF fittedPhoto() {
        float areaLeft = getPaddingLeft();
        float areaTop = getPaddingTop();
        float areaWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float areaHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (areaWidth <= 0 || areaHeight <= 0) {
            return null;
        }
        float left = areaLeft;
        float top = areaTop;
        float width = areaWidth;
        float height = areaHeight;
        if (photoWidth > 0 && photoHeight > 0) {
            float fit = Math.min(areaWidth / photoWidth, areaHeight / photoHeight);
            width = photoWidth * fit;
            height = photoHeight * fit;
            left = areaLeft + (areaWidth - width) / 2;
            top = areaTop + (areaHeight - height) / 2;
        }
        return new RectF(left, top, left + width, top + height);
    }

    /** A tap at a point of the view, reported where it falls on the (zoomed) photo. */
    private boolean onTap(float x, float y) {
        RectF photo = fittedPhoto();
        if (photo == null) {
            return false;
        }
        zoom.mapRect(photo);
        if (!photo.contains(x, y)) {
            return false;
        }
        photoTapListener.onPhotoTap(this, (x - photo.left) / photo.width(), (y - photo.top) / photo.height());
        return true;
    }
}
