/*
 * Wraps a view model and resolves string resources through the BaseActivity it was built with.
 */
package com.pritavel.pet.mvvm;

import android.support.annotation.StringRes;

public class ViewModelResourceHolder<T extends BaseViewModel> {
	public T viewModel;

	public ViewModelResourceHolder(T model) {
		this.viewModel = model;
	}

	public String getString2(@StringRes int resId) {
		return viewModel.getContext().getString(resId);
	}
}
