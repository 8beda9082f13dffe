/*
 * Holds one cell of the image picker grid, which shows either a camera tile or a photo thumbnail
 * with an optional selection checkbox and mask. setCameraBackground switches the cell into camera
 * mode, and bind switches it back to photo mode, so a recycled holder can serve either role.
 * Clicks on the camera, image and checkbox views all pass through onClick to the listener.
 */
package com.pritavel.pet.multiimageselector.widget;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import lib.base.common.util.StringUtils;
import app.album.model.Photo;
import app.imageloader.ImageLoader;
import com.pritavel.pet.multiimageselector.holder.MultiImageSelectorView;
import com.pritavel.shop.R;

import java.util.List;

public class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public interface ItemActionListener {

    }

    private RatioFrescoImageView imageView;
    private ImageView checkBox;
    private View mask;
    
    private View cameraView;
    private View cameraBackground;

    private Photo photo;

    /**
     * Must be a MultiImageSelectorView, because onClick casts it to that type before calling it;
     * while null, clicks are ignored.
     */
    private ItemActionListener listener;

    public PhotoViewHolder(View itemView) {
        super(itemView);
        imageView = (RatioFrescoImageView) itemView.findViewById(R.id.image);
        checkBox = (ImageView) itemView.findViewById(R.id.checkBox);
        mask = itemView.findViewById(R.id.mask);
        cameraView = itemView.findViewById(R.id.camera);
        cameraBackground = itemView.findViewById(R.id.camerabg);
        cameraView.setOnClickListener(this);
        imageView.setOnClickListener(this);
        checkBox.setOnClickListener(this);
    }
    
    /**
     * Types 0, 1 and 2 each pick one of three backgrounds; any other value leaves the previous
     * background in place.
     */
    public void setCameraBackground(int type){
    	imageView.setVisibility(View.GONE);
    	checkBox.setVisibility(View.GONE);
    	mask.setVisibility(View.GONE);
    	cameraView.setVisibility(View.VISIBLE);
    	//camera ==0
    	if(type == 0){
    		cameraBackground.setBackgroundResource(R.drawable.camera_piture_take);
    	}
    	//camera == 1
    	if(type == 1){
    		cameraBackground.setBackgroundResource(R.drawable.camera_bg_ta);
    	}
    	//camera == 2
    	if(type == 2){
    		cameraBackground.setBackgroundResource(R.drawable.camera_bg_money);
    	}
    		
    }
    

    public void bind(Photo photo, boolean selectable, List<Photo> selectedPhotos) {
        // A null photo returns before anything changes, so the cell keeps whatever it showed
        // before.
        if (photo == null) {
            return;
        }

        this.photo = photo;
        
        imageView.setVisibility(View.VISIBLE);
    	cameraView.setVisibility(View.GONE);
        
        if (selectable) {
            checkBox.setVisibility(View.VISIBLE);
            // Selection is found by List.contains, so it depends on Photo equality; a selected
            // photo also shows the mask over its thumbnail.
            if (selectedPhotos.contains(photo)) {
                checkBox.setSelected(true);
                mask.setVisibility(View.VISIBLE);
            } else {
                checkBox.setSelected(false);
                mask.setVisibility(View.GONE);
            }
        } else {
            checkBox.setVisibility(View.GONE);
        }
        ImageLoader.showResized(
        		TextUtils.isEmpty(this.photo.caption) ? StringUtils.newBuilder("file://").append(this.photo.path).toString() : StringUtils.newBuilder("file://").append(this.photo.caption).toString(),
        		imageView);
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
        	if (v.getId() == R.id.checkBox) {
        		((MultiImageSelectorView)listener).onCheckClick(photo);
            }

            if (v.getId() == R.id.image) {
                ((MultiImageSelectorView)listener).onImageClick(photo);
            }
            if (v.getId() == R.id.camera) {
                ((MultiImageSelectorView)listener).onCameraClick();
            }
        }
    }

}
