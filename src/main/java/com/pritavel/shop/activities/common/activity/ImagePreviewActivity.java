/*
 * Full-screen pager of zoomable images from the intent's "images" list, opened at the "current"
 * index. Each page is a PhotoDraweeView loaded from the image URL, and a tap on any photo closes
 * the activity.
 */
package com.pritavel.shop.activities.common.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.pritavel.pet.model.MYImage;
import com.pritavel.shop.R;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.activity.SwipeBackActivity;

import java.util.ArrayList;

import app.imageloader.ImageLoader;
import photodraweeview.OnPhotoTapListener;
import photodraweeview.PhotoDraweeView;

@SwipeBackActivity.DisableSwipeBack
public class ImagePreviewActivity extends BaseActivity {

    private ViewPager viewPager;
    private ArrayList<MYImage> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_image_preview);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        int current = getIntent().getIntExtra("current", 0);
        images = (ArrayList<MYImage>) getIntent().getSerializableExtra("images");
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.setCurrentItem(current);
    }

    class ImagePagerAdapter extends PagerAdapter implements OnPhotoTapListener {

        @Override
        public int getCount() {
            // A missing list gives an empty pager rather than a failure.
            return images == null ? 0 : images.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoDraweeView view = (PhotoDraweeView) View.inflate(container.getContext(), R.layout.product_rate_item_photo_view, null);
            ImageLoader.showImageWithListener(images.get(position).getUrl(), view, new ImagePreviewImageListener(this,view));
            // Sizes the view from the model's width and height before the image arrives.
            view.update(images.get(position).getWidth(), images.get(position).getHeight());
            view.setOnPhotoTapListener(this);
            container.addView(view);
            return view;
        }

        @Override
        public void onPhotoTap(View view, float x, float y) {
            // finish belongs to the outer activity, so any tap on a photo closes the preview.
            finish();
        }

    }

    @Override
    protected boolean allowFastClick() {
        return true;
    }
}
