/*
 * Links TimeAndCommentView's four TextView fields to the date, tag and two counter views in the
 * source hierarchy, and clears them on unbind. It is created when ButterKnife.bind runs in
 * bindInfo.
 */
package com.tencent.gamehelper.ui.information.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.AppResourceIds;

public class TimeAndCommentView_ViewBinding<T extends TimeAndCommentView> implements Unbinder {

    protected T target;

    @UiThread
    public TimeAndCommentView_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws at once if its id is absent or not a TextView, rather than leaving a
        // null field.
        target.mTvDate = Utils.findRequiredViewAsType(source, AppResourceIds.WidgetIds.info_date, "field 'mTvDate'", TextView.class);
        target.mTvTag = Utils.findRequiredViewAsType(source, AppResourceIds.WidgetIds.info_tag, "field 'mTvTag'", TextView.class);
        target.mTvFunction1 = Utils.findRequiredViewAsType(source, AppResourceIds.WidgetIds.info_function1, "field 'mTvFunction1'", TextView.class);
        target.mTvFunction2 = Utils.findRequiredViewAsType(source, AppResourceIds.WidgetIds.info_function2, "field 'mTvFunction2'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, because target is set to null below after the first unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvDate = null;
        target.mTvTag = null;
        target.mTvFunction1 = null;
        target.mTvFunction2 = null;

        // Dropping the reference lets the view be collected and marks this binding as used.
        this.target = null;
    }
}
