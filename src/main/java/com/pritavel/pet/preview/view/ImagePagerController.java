/*
 * Drives the image ViewPager for the preview screen: setup wires a PreviewPagerAdapter and
 * registers itself as page-change listener. Page changes report the 1-based page number and the
 * shown photo's selection state back to the activity. deleteCurrent removes the shown image from
 * both the path list and the adapter, or finishes the activity when one page view is left. The
 * list is the activity's own object, so removals here change the result it returns.
 */
package com.pritavel.pet.preview.view;

import android.content.Context;
import android.support.v4.view.ViewPager;

import app.album.model.Photo;
import app.preview.view.PreviewPagerAdapter;

import java.util.ArrayList;

import uk.co.senab.photoview.HackyViewPager;

public class ImagePagerController implements ViewPager.OnPageChangeListener {
    private PreviewPagerAdapter adapter;
    private HackyViewPager      viewPager;
    private PagerHost           host;
    private ArrayList<String>   selectedList;

    private int currentPage = 0;
    private int pageCount   = 0;

    /**
     * Must run before any other method, since they all use the adapter and pager stored here.
     */
    public void setup(Context context, PagerHost host, int selectCountMode, ArrayList<String> selectedList, int currentPage, HackyViewPager viewPager) {
        this.currentPage = currentPage;
        this.selectedList = selectedList;
        this.host = host;
        this.viewPager = viewPager;
        // Read once here; in mode 2 the activity's counter uses the live list size instead.
        pageCount = selectedList.size();

        adapter = new PreviewPagerAdapter(context);
        adapter.listener = host;
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);

        // Only mode 2 fills the adapter here: each path is wrapped in a Photo, all are marked
        // selected by name, then the pager jumps to the start page.
        if (selectCountMode == 2) {
            ArrayList<Photo> photoList = new ArrayList<>();
            for (int i = 0; i < selectedList.size(); i++) {
                Photo photo = new Photo(selectedList.get(i), "", 0L);
                photoList.add(photo);
            }
            adapter.setPhotos(photoList);
            adapter.selectByNames(selectedList);
            viewPager.setCurrentItem(currentPage);
        }

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Position is 0-based, so the third of five pages is position 2 and shows as 3/5.
        currentPage = position;
        ((MultiImageViewPagerSelectorActivity) host).updatePageNumber(position + 1, pageCount);
        ((MultiImageViewPagerSelectorActivity) host).updateCheckBox(adapter.getPhoto(position).path);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void deleteCurrent() {
        int currposition = viewPager.getCurrentItem();
        // With at most one page view left, the path is removed and the activity closes with the
        // shortened list.
        if (viewPager.getChildCount() <= 1) {
            selectedList.remove(currposition);
            ((MultiImageViewPagerSelectorActivity) host).finishWithResult();
        } else {
            selectedList.remove(currposition);
            adapter.removePhoto(currposition);
            // Setting the adapter again rebuilds the pages after the removal, and the counter
            // restarts at page 1.
            viewPager.setAdapter(adapter);
            ((MultiImageViewPagerSelectorActivity) host).updatePageNumber(1,selectedList.size());
        }
    }

    public Photo getCurrentPhoto() {
        int currposition = viewPager.getCurrentItem();
        return adapter.getPhoto(currposition);
    }
}
