/*
 * Picks the section implementation by view type and forwards every HomeModule call to it, so
 * callers hold one type for all sections. The chosen module's view is created in the constructor,
 * so getView and bindData can be used right away.
 */
package com.pritavel.shop.activities.shopping.search.saleitem;

import android.view.View;
import android.view.ViewGroup;

import com.pritavel.pet.baseclass.MYData;

public class ModuleFactory implements HomeModule {
    private HomeModule delegate;

    /**
     * Types 0 to 6 each map to the module shown; the parent is used only to create the view.
     */
    public ModuleFactory(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                delegate = new HomeTitleModule();
                break;
            case 1:
                delegate = new SpecialTitleModule();
                break;
            case 2:
                delegate = new ImageRowModule();
                break;
            case 3:
                delegate = new FourGridHolder();
                break;
            case 4:
                delegate = new BannerModuleHolder();
                break;
            case 5:
                delegate = new MoreModuleHolder();
                break;
            case 6:
                delegate = new SaleItemHolder();
                break;
            default:
                break;
        }
        delegate.createView(parent);
    }

    @Override
    public void createView(ViewGroup viewGroup) {
        delegate.createView(viewGroup);
    }

    @Override
    public View getView() {
        return delegate.getView();
    }

    @Override
    public void bindData(MYData data) {
        delegate.bindData(data);
    }
}
