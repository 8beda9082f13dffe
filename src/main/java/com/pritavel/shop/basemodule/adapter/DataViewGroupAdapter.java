/*
 * Binds a list of MYData items to the children of a ViewGroup, reusing existing children by index
 * and creating views only when the group runs short. setItems copies the items, rebinds each
 * existing child in place through obtainView, appends new views for the rest, and hides surplus
 * children instead of removing them.
 */
package com.pritavel.shop.basemodule.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pritavel.pet.baseclass.MYData;

import java.util.ArrayList;

public abstract class DataViewGroupAdapter<T extends MYData>  {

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
            	// The return value is ignored here, so obtainView must update the given
            	// convertView in place.
            	obtainView(i, (View) o, container);
                ((View)o).setVisibility(View.VISIBLE);
            } else {
                o = obtainView(i, null, container);
                container.addView((View) o);
            }
	    }
	    size = container.getChildCount();
	    // For example, 5 children and 3 items hides children 3 and 4. They are made visible again
	    // when a later call has enough items.
	    for(i = this.items.size(); i < size; i++){
	    	o = (i >= container.getChildCount()) ? null : container.getChildAt(i);
            ((View)o).setVisibility(View.GONE);
	    }
    }
	
	public abstract View obtainView(int position, View convertView, ViewGroup parent);
	
	public DataViewGroupAdapter(Context context, ViewGroup container){
		this.context = context;
		this.container = container;
	}
}
