/*
 * Builds a horizontal row of text tabs inside the scroll view from the pager's adapter. A tab tap
 * or a page swipe runs updateSelection, which sets the selected state and the two pixel text sizes
 * and removes the red point from the selected tab. Call setTextSizes before setViewPager, because
 * the tabs are built there and take their side padding from the unselected size.
 */
package com.tencent.gamehelper.view.pagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per page title of a ViewPager; the selected tab has the larger text, a tab may carry a
 * red point until it is selected.
 */
public class MomentTabPageIndicator extends HorizontalScrollView {
    private final LinearLayout tabLayout;
    private ViewPager viewPager;
    private TabTouchListener tabTouchListener;
    private int textSize;
    private int selectedTextSize;

    public MomentTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabLayout = new LinearLayout(context);
        // This is the single child a HorizontalScrollView allows, and every tab goes into it.
        addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabTouchListener(TabTouchListener listener) {
        tabTouchListener = listener;
    }

    public void setTextSizes(int unselectedSize, int selectedSize) {
        textSize = unselectedSize;
        selectedTextSize = selectedSize;
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateSelection(position);
            }
        });
        // Builds the tabs at once, so the pager needs its adapter before this call.
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            // The unselected text size doubles as left and right padding, in pixels.
            tab.setPadding(textSize, 0, textSize, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(index);
                }
            });
            tabLayout.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Rebuilt tabs lose their red points; only the selection is restored.
        updateSelection(viewPager.getCurrentItem());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && tabTouchListener != null) {
            // Reports each touch down to the listener without changing whether the strip
            // intercepts the gesture.
            tabTouchListener.onTabTouch(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setRedPoint(int index, int drawableRes) {
        // An index past the last tab gives null and is ignored.
        TextView tab = (TextView) tabLayout.getChildAt(index);
        if (tab != null) {
            tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
        }
    }

    public void setCurrentItem(int index) {
        viewPager.setCurrentItem(index);
        // This is also called directly, since the pager sends no page change when index is already
        // the current page.
        updateSelection(index);
    }

    private void updateSelection(int position) {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabLayout.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, i == position ? selectedTextSize : textSize);
            if (i == position) {
                // A red point therefore stays until its tab is selected.
                tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    public interface TabTouchListener {
        void onTabTouch(MotionEvent ev);
    }
}
