/*
 * Same reuse scheme as the MYData variant, but for items of any type. setItems rebinds existing
 * children by index through obtainView, appends the views the group lacks, and hides surplus
 * children.
 */
package com.pritavel.shop.basemodule.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class GenericViewGroupAdapter<T> {

	public ArrayList<T> items = new ArrayList<T>();
	public ViewGroup container;
	public Context context;
		
	public void setItems(ArrayList<T> items) {
		this.items.clear();
		if (items != null) {
			this.items.addAll(items);
		}
		
		Object o;
		int i, size = this.items.size();
	    for (i = 0; i < size; i++) {
	    	o = (i >= container.getChildCount()) ? null : container.getChildAt(i);
            if (o != null) {
            	// The result is ignored, so obtainView must update convertView in place.
            	obtainView(i, (View) o, container);
                ((View)o).setVisibility(View.VISIBLE);
            } else {
                o = obtainView(i, null, container);
                container.addView((View) o);
            }
	    }
	    size = container.getChildCount();
	    // Hidden children stay attached and are shown again when a later, longer list reuses them.
	    for(i = this.items.size(); i < size; i++){
	    	o = (i >= container.getChildCount()) ? null : container.getChildAt(i);
            ((View)o).setVisibility(View.GONE);
	    }
    }
	
	public abstract View obtainView(int position, View convertView, ViewGroup parent);
	
	public GenericViewGroupAdapter(Context context, ViewGroup container){
		this.context = context;
		this.container = container;
	}
}
