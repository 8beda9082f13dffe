/*
 * Feeds a pager with zoomable photo pages for a list of Photo items. Each image loads from a URL
 * or a local file, and the view is resized once the image arrives. Tapping a page tells the host
 * to toggle its controls for that photo. A separate selection list is filled by matching path
 * names and is reset whenever setPhotos replaces the items.
 */
package app.preview.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.imagepipeline.image.ImageInfo;
import com.pritavel.pet.preview.view.MultiImageViewPagerSelectorActivity;
import com.pritavel.pet.preview.view.PagerHost;

import app.album.model.Photo;
import app.imageloader.ImageControllerListener;
import app.imageloader.ImageLoader;

import lib.base.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import photodraweeview.OnPhotoTapListener;
import photodraweeview.PhotoDraweeView;

public class PreviewPagerAdapter extends ViewCachePagerAdapter {
    /**
     * When set, this must be a MultiImageViewPagerSelectorActivity, since taps cast it to that
     * class.
     */
    public PagerHost listener;
    private List<Photo> selected = new ArrayList<>();
    private Context context;

    /**
     * Each name selects the first item whose path matches it ignoring case. Unmatched names are
     * skipped, and a repeated name adds the photo again. The pager refreshes only if the selection
     * is non-empty afterwards.
     */
    public void selectByNames(ArrayList<String> selected) {
        for (String s : selected) {
            Photo photo = null;
            if (this.items != null && this.items.size() > 0) {
                for (Object obj : this.items) {
                    Photo item = (Photo) obj;
                    if (item.path.equalsIgnoreCase(s)) {
                        photo = item;
                        break;
                    }
                }
            }
            if (photo != null) {
                this.selected.add(photo);
            }
        }
        if (this.selected.size() > 0) {
            notifyDataSetChanged();
        }
    }

    public PreviewPagerAdapter(final Context context) {
        this.context = context;
    }

    @Override
    public View createView(final int position) {

        PhotoDraweeView photoView = new PhotoDraweeView(context);
        photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Pinch zoom is limited to between the natural size and twice that size.
        photoView.setMaximumScale(2.f);
        photoView.setMinimumScale(1.f);
        Photo item = (Photo) items.get(position);
        String url = item.path;

        ImageLoader.showImageWithListener(item.path.toLowerCase().startsWith("http") ? url : StringUtils
                        .concat("file://", url), photoView,
                new ImageControllerListener() {
                    @Override
                    public void onFinalImageSet(String id, @Nullable Object imageInfo,
                                                @Nullable Animatable anim) {
                        ImageInfo imageInfo1 = (ImageInfo) imageInfo;
                        if (null != imageInfo1 && null != photoView) {
                            // Passes the decoded width and height so the zoomable view can fit the
                            // image.
                            photoView.update(imageInfo1.getWidth(), imageInfo1.getHeight());
                        }
                    }
                });
        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {

                if (null != listener) {
                    // The item is looked up at tap time, using the position this page was created
                    // for.
                    Photo item1 = (Photo) PreviewPagerAdapter.this.items.get(position);
                    ((MultiImageViewPagerSelectorActivity) listener).toggleControls(item1);
                }
            }
        });
        return photoView;
    }

    public Photo getPhoto(int position) {
        return (Photo) items.get(position);
    }

    /**
     * Removes the same index from both items and selected, so both lists must hold that index; no
     * refresh is triggered here.
     */
    public void removePhoto(int position) {
        items.remove(position);
        selected.remove(position);
    }

    public void setPhotos(List<Photo> photos) {
        selected.clear();
        // A non-empty list is adopted by reference rather than copied; an empty one clears the
        // current items instead.
        if (photos.size() > 0) {
            this.items = photos;
        } else {
            items.clear();
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
