/*
 * Cart row wrapper built on SwipeLayout. Caller content goes in the surface, and a delete button
 * sits underneath and is pulled out from the right edge. Swiping starts disabled, so the delete
 * button stays hidden until a caller enables swipe. A tap on the delete button is forwarded to the
 * registered OnDeleteListener.
 */
package com.pritavel.shop.activities.shopping.shoppcart.uiwidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.pritavel.shop.R;

public class SwipeCartItemLayout extends SwipeLayout implements View.OnClickListener {

    private Context context;
    private ViewGroup bottomWrapper;
    private ViewGroup surfaceWrapper;
    private TextView deleteTextView;
    private View surfaceContentView;
    private OnDeleteListener deleteListener;

    public SwipeCartItemLayout(Context context) {
        super(context);
        this.context = context;
        // Every instance gets the same fixed id.
        setId(R.id.tag_swipe_id);
        LayoutInflater.from(this.context).inflate(R.layout.public_swipelayout, this);
        bottomWrapper = (ViewGroup) findViewById(R.id.bottom_wrapper);
        surfaceWrapper = (ViewGroup) findViewById(R.id.surface);
        // PullOut slides the bottom view in with the surface instead of uncovering it underneath.
        setShowMode(ShowMode.PullOut);
        setDragEdge(DragEdge.Right);

        // Click, long-click and swipe are all off at first. A caller must call
        // setSwipeEnabled(true) to expose delete.
        setClickable(false);
        setLongClickable(false);
        setSwipeEnabled(false);

        deleteTextView = (TextView) bottomWrapper.findViewById(R.id.delete_swipelayout_textView);
        deleteTextView.setOnClickListener(this);

    }

    /**
     * Any earlier content is removed, so the surface holds exactly one child. contentView must not
     * already have a parent, or addView throws.
     */
    public void setSurfaceContentView(View contentView) {
        if (surfaceWrapper.getChildCount() > 0) {
            surfaceWrapper.removeAllViews();
        }
        this.surfaceContentView = contentView;
        surfaceWrapper.addView(surfaceContentView);

    }

    public View getSurfaceContentView() {
        return surfaceContentView;
    }

    /**
     * Only the delete button is wired to this view, and it triggers the listener if one is set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_swipelayout_textView:
                if (deleteListener != null) {
                    deleteListener.onDelete();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Despite its name, this sets the delete listener used by onClick.
     */
    public void setSwipeListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    public interface OnDeleteListener {
        public void onDelete();
    }
}
