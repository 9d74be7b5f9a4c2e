/*
 * Lays out child 0 at the top and child 1, the panel, either at the top or shifted down so that
 * only panelHeight pixels show; state decides which. Touch handling measures the vertical distance
 * from the touch down, and past touchSlop it snaps between the two states at once, with no
 * animation. setPanelState then requests a layout and tells every listener. Children receive the
 * down and small moves; the layout takes over the gesture only once a switch is due.
 */
package com.tencent.gamehelper.view.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Two children: the main view, and a panel over it. Collapsed, the panel shows its top
 * panelHeight pixels at the bottom; expanded, it covers the whole layout. A vertical drag moves it,
 * unless the expanded panel's scrollable view can still scroll up.
 */
public class SlidingUpPanelLayout extends ViewGroup {
    private final List<PanelSlideListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private int panelHeight;
    private View scrollableView;
    private PanelState state = PanelState.COLLAPSED;
    private float downY;

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPanelHeight(int panelHeight) {
        // Requests a layout only when the height actually changes.
        if (this.panelHeight != panelHeight) {
            this.panelHeight = panelHeight;
            requestLayout();
        }
    }

    public void setScrollableView(View scrollableView) {
        this.scrollableView = scrollableView;
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        listeners.add(listener);
    }

    private void setPanelState(PanelState newState) {
        PanelState previous = state;
        // Setting the same state again does nothing and notifies no one.
        if (previous == newState) return;
        state = newState;
        requestLayout();
        View panel = getChildAt(1);
        for (PanelSlideListener listener : listeners) {
            // The offset is only ever 1 or 0, and it is sent before the state change, since the
            // panel jumps rather than slides.
            listener.onPanelSlide(panel, newState == PanelState.EXPANDED ? 1f : 0f);
            listener.onPanelStateChanged(panel, previous, newState);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child 0 keeps a fixed layout height, while match_parent or wrap_content give it the
            // full height. The panel always gets the full height, so it can cover everything when
            // expanded.
            int childHeight = i == 0 && child.getLayoutParams().height >= 0 ? child.getLayoutParams().height : height;
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Example: in a 1000 pixel layout with panelHeight 120, the collapsed panel's top is
            // at 880 and the rest hangs below the edge.
            int top = i == 0 || state == PanelState.EXPANDED ? 0 : getMeasuredHeight() - panelHeight;
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            // The down is never intercepted, so children still receive it and taps keep working.
            return false;
        }
        return ev.getAction() == MotionEvent.ACTION_MOVE && targetState(ev.getY() - downY) != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // dy stays measured from the same downY after a switch, so one gesture flips back only if
        // the finger crosses back past downY by more than touchSlop.
        PanelState target = ev.getAction() == MotionEvent.ACTION_MOVE ? targetState(ev.getY() - downY) : null;
        if (target != null) {
            setPanelState(target);
        }
        // Always returns true, so the later moves of the gesture keep arriving here.
        return true;
    }

    private PanelState targetState(float dy) {
        // Dragging up by more than touchSlop expands the panel. Example: with touchSlop 16, downY
        // 500 and y 480, dy is -20 and the panel expands.
        if (state == PanelState.COLLAPSED && dy < -touchSlop) {
            return PanelState.EXPANDED;
        }
        if (state == PanelState.EXPANDED && dy > touchSlop
                && (scrollableView == null || !scrollableView.canScrollVertically(-1))) {
            return PanelState.COLLAPSED;
        }
        return null;
    }

    public enum PanelState {
        EXPANDED, COLLAPSED
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }
}
