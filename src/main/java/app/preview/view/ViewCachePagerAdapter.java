/*
 * A base pager adapter that uses each page's View as its own key object. instantiateItem attaches
 * a view taken from viewCache or built by createView, isViewFromObject checks identity, and
 * destroyItem detaches the view. Subclasses supply createView and fill the items list.
 */
package app.preview.view;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewCachePagerAdapter extends PagerAdapter {
    protected SparseArray<View> viewCache = new SparseArray<>();
    protected List items = new ArrayList<>();

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        removeItem(container, position, object);
    }

    private void removeItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return attachView(container, position);
    }

    private Object attachView(ViewGroup container, int position) {
        // A cached view for the position is reused; otherwise the subclass builds a fresh one.
        View view = viewCache.get(position);
        if (view == null) {
            view = createView(position);
        }
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return isSameView(view, object);
    }

    private boolean isSameView(View view, Object object) {
        // An identity check works because instantiateItem returned the view itself as the key.
        return view == object;
    }

    public abstract View createView(final int position);

}
