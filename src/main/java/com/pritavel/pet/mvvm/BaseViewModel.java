/*
 * Base for view models that each own one inflated layout and update its child views by id. The
 * layout id comes from the @ViewModelLayout annotation on the concrete subclass, and the inflating
 * context must be a BaseActivity. Child lookups go through view(), which caches each result so
 * repeated setters avoid findViewById. Every setter returns this, so calls can be chained.
 */
package com.pritavel.pet.mvvm;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.AnyRes;
import android.support.annotation.ColorRes;
import android.support.annotation.IdRes;
import android.support.v4.content.res.ResourcesCompat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.imageloader.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.pet.uiwidget.RatioImageView;
import com.pritavel.shop.basemodule.activity.BaseActivity;

abstract public class BaseViewModel {
    private BaseActivity mContext;
    private View mRootView;

    /**
     * Cache from view id to the view found for it, filled lazily by view().
     */
    private SparseArray<View> views = new SparseArray<>();

    // init
    public BaseViewModel(ViewGroup parent) {
        // Both constructors need the subclass to carry @ViewModelLayout; without it, getAnnotation
        // returns null and value() throws.
        mContext = (BaseActivity) parent.getContext();
        ViewModelLayout checkBuff = getClass().getAnnotation(ViewModelLayout.class);
        int layoutId = checkBuff.value();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflating against the parent generates the root's layout params for it, but attachToRoot
        // false leaves attaching to the caller.
        mRootView = inflater.inflate(layoutId, parent, false);
        // Tagging the root with this model lets code holding only the view get back to its view
        // model.
        mRootView.setTag(this);
    }

    // init
    public BaseViewModel(Context context) {
        mContext = (BaseActivity) context;
        ViewModelLayout checkBuff = getClass().getAnnotation(ViewModelLayout.class);
        int layoutId = checkBuff.value();
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null root, the layout's own root layout params are dropped until the view is
        // added to a parent.
        mRootView = inflater.inflate(layoutId, null);
        mRootView.setTag(this);
    }

    public BaseViewModel text(@IdRes int id, CharSequence text) {
        TextView tv = view(id);
        tv.setText(text);
        return this;
    }

    public BaseViewModel select(@IdRes int id, boolean selected) {
        View tv = view(id);
        tv.setSelected(selected);
        return this;
    }


    public BaseViewModel enable(@IdRes int id, boolean enabled) {
        View tv = view(id);
        tv.setEnabled(enabled);
        return this;
    }


    public BaseViewModel img(@IdRes int id, String url) {
        SimpleDraweeView tv = view(id);
        ImageLoader.showImage(url, tv);
        return this;
    }

    public BaseViewModel imgRatio(@IdRes int id, String url) {
        RatioImageView tv = view(id);
        ImageLoader.showImage(url, tv);
        return this;
    }

    public BaseViewModel background(@IdRes int id, @AnyRes int resId) {
        view(id).setBackgroundResource(resId);
        return this;
    }

    public BaseViewModel gone(@IdRes int id) {
        view(id).setVisibility(View.GONE);
        return this;
    }

    public BaseViewModel invisible(@IdRes int id) {
        view(id).setVisibility(View.INVISIBLE);
        return this;
    }

    public BaseViewModel visible(@IdRes int id) {
        view(id).setVisibility(View.VISIBLE);
        return this;
    }


    public BaseViewModel clickEvent(@IdRes int id, View.OnClickListener onClickListener) {
        view(id).setOnClickListener(onClickListener);
        return this;
    }

    public BaseViewModel progress(@IdRes int id, int progress, boolean isAnim) {
        final int currentApiVersion = Build.VERSION.SDK_INT;
        ProgressBar progressBar = view(id);
        // setProgress with an animate flag exists only from API 24 (N); older devices jump
        // straight to the value.
        if (currentApiVersion >= Build.VERSION_CODES.N) {
            progressBar.setProgress(progress, isAnim);
        } else {
            progressBar.setProgress(progress);
        }
        return this;
    }

    public BaseViewModel color(@IdRes int id, @ColorRes int colorId) {
        ((TextView) view(id)).setTextColor(ResourcesCompat.getColor(getContext().getResources(), colorId, null));
        return this;
    }

    public BaseViewModel drawableLeft(@IdRes int id, @ColorRes int drawableId) {
        TextView textView = (TextView) view(id);
        Drawable drawable = ResourcesCompat.getDrawable(getContext().getResources(), drawableId, null);
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        return this;
    }

    /**
     * The cast is unchecked, so asking for the wrong view type throws ClassCastException where the
     * result is assigned. A missing id caches null, so later calls search again.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T view(@IdRes int id) {
        View view = views.get(id);
        if (view == null) {
            view = mRootView.findViewById(id);
            views.append(id, view);
        }
        return (T) view;
    }

    public View getRootView() {
        return mRootView;
    }

    public BaseActivity getContext() {
        return mContext;
    }
}
