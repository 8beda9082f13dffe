/*
 * Horizontal strip of title tabs kept in step with a ViewPager in both directions. initData builds
 * one tab view per title and registers a page-change listener. A tap goes through manuChangePager,
 * which selects the tab and moves the pager. A page change goes through selectTab, which recolours
 * all titles, shows only the selected underline and scrolls the strip to centre that tab.
 * onMeasure gives each tab an equal share of the width before the normal measure, and nothing
 * responds until initData has run.
 */
package com.pritavel.pet.uiwidget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritavel.shop.R;
import com.pritavel.shop.modules.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of tab titles over a ViewPager: tapping a title shows its page, and swiping the pager
 * moves the selection (title in the app colour, underlined). At most maxTab titles share the
 * width; more titles scroll sideways.
 */
public class MYGroupWidgetTab extends HorizontalScrollView {
    /**
     * The only child of the scroll view. Its height is fixed at 44 dp, and its width grows with
     * the tabs.
     */
    private final LinearLayout tabRow;
    /**
     * The same views as tabRow's children, in title order, so a tab's index is its page index.
     */
    private final List<View> tabs = new ArrayList<View>();
    private ViewPager viewPager;
    private int maxTab;
    /**
     * -1 means none, so the first selectTab always applies. selectTab skips a call for the index
     * already selected.
     */
    private int selectedTab = -1;

    public MYGroupWidgetTab(Context context) {
        this(context, null);
    }

    public MYGroupWidgetTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // Only a background not already set, for example from XML, is replaced with white.
        if (getBackground() == null) {
            setBackgroundResource(R.color.white);
        }
        tabRow = new LinearLayout(context);
        tabRow.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabRow, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(44)));
    }

    /**
     * Makes one tab per title, tab i showing page i of pager.
     */
    public void initData(String[] titles, ViewPager pager) {
        viewPager = pager;
        tabRow.removeAllViews();
        tabs.clear();
        // Reset so that selectTab below paints the new tabs even when the pager's current page has
        // the same index as before.
        selectedTab = -1;
        for (int i = 0; i < titles.length; i++) {
            View tab = createTab(titles[i], i);
            tabs.add(tab);
            // Width 0 is only a starting value; onMeasure overwrites it with the equal share.
            tabRow.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Swipes go straight to selectTab, not to manuChangePager, so the pager is not set again
        // from its own callback.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Marks the pager's current page, which may be other than 0 if the pager was moved before
        // initData.
        selectTab(pager.getCurrentItem());
        requestLayout();
    }

    private View createTab(String title, final int index) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(LinearLayout.VERTICAL);
        tab.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Weight 1 with height 0 lets the title fill all the height that the 2 dp underline
        // leaves.
        tab.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        View underline = new View(getContext());
        underline.setBackgroundResource(R.color.app_color);
        // The underline stays 40 dp wide whatever the tab width, and the tab's horizontal gravity
        // centres it.
        tab.addView(underline, new LinearLayout.LayoutParams(ScreenUtils.dpToPx(40), ScreenUtils.dpToPx(2)));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                manuChangePager(index);
            }
        });
        return tab;
    }

    /**
     * How many tabs share the width; 0 means all of them.
     */
    public void setMaxTab(int max) {
        maxTab = max;
        // The next measure pass shares the width out again with the new count.
        requestLayout();
    }

    /**
     * Selects tab index and shows its page; an index out of range changes nothing.
     */
    public void manuChangePager(int index) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        selectTab(index);
        // The pager is set only when it shows another page. Its onPageSelected then calls
        // selectTab, which returns at once because that index is already selected.
        if (viewPager != null && viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index);
        }
    }

    private void selectTab(int index) {
        if (index < 0 || index >= tabs.size() || index == selectedTab) {
            return;
        }
        selectedTab = index;
        for (int i = 0; i < tabs.size(); i++) {
            LinearLayout tab = (LinearLayout) tabs.get(i);
            boolean selected = i == index;
            ((TextView) tab.getChildAt(0)).setTextColor(ContextCompat.getColor(getContext(),
                    selected ? R.color.app_color : R.color.color_3));
            // INVISIBLE, not GONE, keeps the underline's space, so the title does not shift when
            // it is selected.
            tab.getChildAt(1).setVisibility(selected ? VISIBLE : INVISIBLE);
        }
        final View tab = tabs.get(index);
        // Posted so the scroll uses tab positions after the pending layout; during initData they
        // are all still 0.
        post(new Runnable() {
            @Override
            public void run() {
                // Centres the tab. Example: a strip 360 px wide and a tab 120 px wide at left 480
                // give 480 - (360 - 120) / 2 = 360. smoothScrollTo clamps values beyond either
                // end.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (!tabs.isEmpty() && width > 0) {
            // With 5 tabs, maxTab 4 and 1080 px available, each tab is 270 px wide and the fifth
            // lies off screen. With maxTab 0, each tab gets 216 px.
            int shown = maxTab > 0 ? Math.min(maxTab, tabs.size()) : tabs.size();
            int tabWidth = width / shown;
            for (View tab : tabs) {
                // Written into the layout params before super.onMeasure, so that measure pass uses
                // them. Integer division can leave a few pixels over.
                tab.getLayoutParams().width = tabWidth;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
