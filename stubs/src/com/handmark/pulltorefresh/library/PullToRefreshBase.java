// Replacement of the pull-to-refresh library's PullToRefreshBase (not served): a wrapper whose getRefreshableView() is the refreshable view inside.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class PullToRefreshBase<T extends View> extends LinearLayout {
    public PullToRefreshBase(Context context) {
        super(context);
    }

    @SuppressWarnings("unchecked")
    public T getRefreshableView() {
        return (T) getChildAt(0);
    }
}
