/*
 * Shows a module as one large lead picture plus a horizontal list of the remaining entries.
 * createView inflates the row, wires a horizontal RecyclerView to a SaleItemAdapter and listens
 * for clicks on the picture. bindData stores the module, loads entry 0 into the picture and hands
 * every later entry to the adapter. onClick reads the stored module, so it always opens the url of
 * the module bound last.
 */
package com.pritavel.shop.activities.shopping.search.saleitem;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.MYImage;
import com.pritavel.pet.model.shop.MYContext;
import com.pritavel.pet.model.shop.MYModule;
import com.pritavel.shop.R;
import com.pritavel.shop.basemodule.router.ActivityNavigator;
import com.pritavel.shop.home.adapter.SaleItemAdapter;

import app.device.DeviceUtils;
import app.imageloader.ImageLoader;

import java.util.ArrayList;

public class MoreModuleHolder implements HomeModule, View.OnClickListener {

    /**
     * Kept from the last bindData call so that onClick can find the first entry's url.
     */
    private MYModule module;
    private SimpleDraweeView mainPic;
    private SaleItemAdapter subAdapter;
    private ViewGroup root;

    @Override
    public void createView(ViewGroup parent) {
        root = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_page_one_more, parent, false);
        mainPic = (SimpleDraweeView) root.findViewById(R.id.main_pic);
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.child_saleitem);
        recyclerView.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
        subAdapter = new SaleItemAdapter();
        recyclerView.setAdapter(subAdapter);
        mainPic.setOnClickListener(this);
    }

    @Override
    public View getView() {
        return root;
    }

    @Override
    public void bindData(MYData data) {
        // Assigned before the null check, so a null bind also leaves clicks with nothing to open.
        module = ((MYModule) data);
        if (module == null)
            return;
        boolean needMargin = module.have_gap != 2;
        DeviceUtils.setItemPadding(root, needMargin, module.is_first, module.is_last);

        ArrayList<MYContext> items = module.data;
        if (DeviceUtils.isListEmpty(items))
            return;

        MYContext mainInfo = items.get(0);
        // If the first entry or its picture is missing, the method returns before setItems. The
        // horizontal list then keeps whatever items it had from an earlier bind.
        if (mainInfo == null)
            return;
        MYImage mainImage = mainInfo.pic;
        if (mainImage == null)
            return;
        // The ratio comes from the model before loading, so the picture is sized before the image
        // arrives.
        mainPic.setAspectRatio(mainImage.getAspectRatio());
        ImageLoader.showImage(mainImage.getUrl(), mainPic);
        // subList(1, size) skips the lead entry. With a single entry it is empty, for example
        // subList(1, 1). SaleItemAdapter.setItems copies it into its own list.
        subAdapter.setItems(items.subList(1, items.size()));
    }

    @Override
    public void onClick(View view) {
        // The listener is registered only on mainPic. The extra checks keep an unbound or empty
        // module from reaching get(0).
        if (view == mainPic && module != null && !DeviceUtils.isListEmpty(module.data)) {
            MYContext context = module.data.get(0);
            if (context != null) {
                ActivityNavigator.openUrl(root.getContext(), context.url);
            }
        }
    }
}
