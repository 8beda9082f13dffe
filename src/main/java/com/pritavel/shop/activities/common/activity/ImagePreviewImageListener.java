/*
 * Resizes a zoomable photo view to the width and height of the image once the image pipeline
 * reports the final image as set.
 */
package com.pritavel.shop.activities.common.activity;

import android.graphics.drawable.Animatable;
import android.support.annotation.Nullable;

import com.facebook.imagepipeline.image.ImageInfo;

import app.imageloader.ImageControllerListener;
import photodraweeview.PhotoDraweeView;

class ImagePreviewImageListener extends ImageControllerListener {
	final PhotoDraweeView imageView;

	/**
	 * The adapter argument is accepted but not kept; only the view is stored.
	 */
	ImagePreviewImageListener(ImagePreviewActivity.ImagePagerAdapter adapter, PhotoDraweeView imageView) {
		this.imageView = imageView;
	}

	@Override
	public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
		ImageInfo info = (ImageInfo) imageInfo;
		// A missing image info or view skips the resize instead of failing.
		if (info != null && imageView != null) {
			imageView.update(info.getWidth(), info.getHeight());
		}
	}

}
