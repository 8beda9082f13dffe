package photodraweeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Stand-in for the PhotoDraweeView library's view (not served by any registry): a Fresco
 * SimpleDraweeView showing one photo, fitted into the view. update(width, height) tells it the
 * photo's size; a tap on the shown photo goes to the OnPhotoTapListener with the tap point as
 * fractions of the photo (taps beside it are ignored). The scale limits are kept; pinch zoom is
 * not done here, so the photo stays at scale 1.
 */
public class PhotoDraweeView extends SimpleDraweeView {

    private float minimumScale = 1.0f;
    private float maximumScale = 3.0f;
    private int photoWidth;
    private int photoHeight;
    private OnPhotoTapListener photoTapListener;
    private GestureDetector tapDetector;

    public PhotoDraweeView(Context context) {
        super(context);
        init(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return onTap(e.getX(), e.getY());
            }
        });
    }

    public void setMinimumScale(float scale) {
        minimumScale = scale;
    }

    public void setMaximumScale(float scale) {
        maximumScale = scale;
    }

    /**
     * The size of the photo now shown.
     */
    public void update(int imageInfoWidth, int imageInfoHeight) {
        photoWidth = imageInfoWidth;
        photoHeight = imageInfoHeight;
        invalidate();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (photoTapListener != null && tapDetector.onTouchEvent(event)) {
            handled = true;
        }
        return handled;
    }

    /**
     * Where the photo lies when fitted (centred, aspect kept) into the view's content area; the
     * whole area while the photo's size is not known.
     */
    private boolean onTap(float x, float y) {
        float areaLeft = getPaddingLeft();
        float areaTop = getPaddingTop();
        float areaWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float areaHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (areaWidth <= 0 || areaHeight <= 0) {
            return false;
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
        if (x < left || x > left + width || y < top || y > top + height) {
            return false;
        }
        photoTapListener.onPhotoTap(this, (x - left) / width, (y - top) / height);
        return true;
    }
}
