/*
 * Holds an item View and its Context for a subclass, either wrapping a given view or inflating
 * getLayoutId into a parent, and tags the view with the holder so getTag can return it.
 */
package com.pritavel.shop.basemodule.viewholder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseViewHolder {
    public Context context;
    public View itemView;

    public BaseViewHolder(View masterView) {
        context = masterView.getContext();
        itemView = masterView;
        itemView.setTag(this);
    }

    public BaseViewHolder(ViewGroup parent) {
        context = parent.getContext();
        // getLayoutId runs during construction, before subclass fields are assigned, so it must
        // not read them.
        itemView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        itemView.setTag(this);
    }

    @LayoutRes
    protected abstract int getLayoutId();


    @SuppressWarnings("unchecked")
    protected <T> T findView(int resId) {
        return (T) itemView.findViewById(resId);
    }

    protected void setViewVisible(View view, boolean visiable) {
        // Only GONE and VISIBLE are swapped; an INVISIBLE view is left as it is.
        if (view.getVisibility() == View.GONE && visiable) {
            view.setVisibility(View.VISIBLE);
        } else if (view.getVisibility() == View.VISIBLE && !visiable) {
            view.setVisibility(View.GONE);
        }
    }
}
