/*
 * Mutable holder for one view model, reachable through its public field.
 */
package com.pritavel.pet.mvvm;

public class ViewModelRef<T extends BaseViewModel> {
	public T viewModel;

	public ViewModelRef(T model) {
		this.viewModel = model;
	}
}
