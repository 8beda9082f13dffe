/*
 * Shows the guide images in a pager and leaves the guide from the last page. A fling on the last
 * page, or a tap on its image, calls navigateAwayFromGuide. That method opens the stored ad page
 * through AdActivity when one exists, otherwise the home tab, and finishes. Each page is a
 * GuideFragment that reads its position from the "index" argument set by the adapter.
 */
package com.pritavel.shop.activities.common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pritavel.pet.model.common.AdPagesModel;
import com.pritavel.pet.uiwidget.banner.CirclePageIndicator;
import com.pritavel.shop.R;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.activity.SwipeBackActivity;
import com.pritavel.shop.basemodule.router.ActivityNavigator;
import com.pritavel.shop.data.setup.AppPreferences;
import com.pritavel.shop.modules.supetsrouter.uinav.UINav;

@SwipeBackActivity.DisableSwipeBack
@SuppressLint({"ClickableViewAccessibility", "InflateParams"})
public class GuideActivity extends BaseActivity {

    // The page count and order come from this array; its last index marks the page that can leave
    // the guide.
    private static final int[] guideImages = new int[]{
            R.drawable.guide01, R.drawable.guide02, R.drawable.guide03
    };
    private GestureDetector gestureDetector;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new GuidePagerAdapter(getSupportFragmentManager()));
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (pager.getCurrentItem() != guideImages.length - 1) {
                    return false;
                }
                // e2.getX() - e1.getX() < 20 means a leftward swipe, or a rightward one under 20
                // px, with a horizontal speed above 10. Example: moving from 300 to 100 gives -200
                // and leaves; moving from 100 to 400 gives 300 and stays.
                if (null != e1 && null != e2 && e2.getX() - e1.getX() < 20 && Math.abs(velocityX) > 10) {
                    navigateAwayFromGuide(GuideActivity.this);
                }
                // Always false, so the pager still receives and handles the gesture.
                return false;
            }
        });
        pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        // The indicator is bound to the pager but kept hidden.
        indicator.setVisibility(View.GONE);
    }

    private static class GuidePagerAdapter extends FragmentPagerAdapter {
        public GuidePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(final int position) {
            Fragment fragment = new GuideFragment();
            Bundle data = new Bundle();
            // The position travels as an argument so GuideFragment can pick its image after it is
            // recreated.
            data.putInt("index", position);
            fragment.setArguments(data);
            return fragment;
        }

        @Override
        public int getCount() {
            return guideImages.length;
        }
    }

    static void navigateAwayFromGuide(GuideActivity guideActivity) {
        AdPagesModel adPageData = AppPreferences.getActiveAdPage();
        if (adPageData != null) {
            Intent intent = new Intent(guideActivity, AdActivity.class);
            intent.putExtra("data", adPageData);
            UINav.pushStandard(guideActivity, intent);
        } else {
            ActivityNavigator.openHomeTab(guideActivity, null);
        }
        // Finished in both branches so back does not return to the guide.
        guideActivity.finish();
    }

    public static class GuideFragment extends Fragment implements View.OnClickListener {
        private int pageIndex;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A missing argument falls back to the first image.
            pageIndex = getArguments().getInt("index", 0);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.guide_item, null);
            ImageView imageview = (ImageView) view.findViewById(R.id.guide_image);
            imageview.setImageResource(guideImages[pageIndex]);
            // Only the last page's image is clickable; the others get a null listener.
            if (pageIndex == guideImages.length - 1) {
                imageview.setOnClickListener(this);
            } else {
                imageview.setOnClickListener(null);
            }
            return view;
        }

        @Override
        public void onClick(View v) {
            // getActivity is cast, so this fragment only works inside GuideActivity.
            navigateAwayFromGuide((GuideActivity) getActivity());
        }
    }

    @Override
    protected boolean shouldSkipRouting() {
        return true;
    }
}
