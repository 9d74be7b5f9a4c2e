/*
 * Rebuilds equal-width text tabs from the pager's adapter in notifyDataSetChanged. It marks the
 * tab of the current page as selected, both when the tabs are built and on each page change.
 */
package com.tencent.gamehelper.view.pagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per page: its title, the icon its adapter gives, selected while its page is current.
 */
public class HomeTabPageIndicator extends LinearLayout implements PageIndicator {
    private ViewPager viewPager;

    public HomeTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This only adds a listener. Tabs appear only after notifyDataSetChanged is called, and that
     * call needs the adapter already set.
     */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Relies on child i being the tab for page i, which holds while tabs are added
                // only by notifyDataSetChanged.
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setSelected(i == position);
                }
            }
        });
    }

    @Override
    public void notifyDataSetChanged() {
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            // The home_tab_text color list switches the text color through the selected state,
            // which is set below and in onPageSelected.
            tab.setTextColor(getResources().getColorStateList(com.tencent.gamehelper.R.color.home_tab_text));
            if (adapter instanceof PageIndicatorCallback) {
                // The icon goes after the text; a value of 0 shows no icon.
                tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, ((PageIndicatorCallback) adapter).getTabIconRes(i), 0);
            }
            tab.setSelected(i == viewPager.getCurrentItem());
            // position is a final copy of i, so each listener keeps its own page.
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }
}
