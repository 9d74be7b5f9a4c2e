/*
 * Links TitleDescView's title and function TextViews to views in the source hierarchy, and clears
 * them on unbind. It is run by ButterKnife.bind inside bindInfo.
 */
package com.tencent.gamehelper.ui.information.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.AppResourceIds;

public class TitleDescView_ViewBinding<T extends TitleDescView> implements Unbinder {

    protected T target;

    @UiThread
    public TitleDescView_ViewBinding(T target, View source) {
        this.target = target;
        // Throws if either id is missing or is not a TextView. The quoted field name appears in
        // the error.
        target.mTvTitle = Utils.findRequiredViewAsType(source, AppResourceIds.WidgetIds.title, "field 'mTvTitle'", TextView.class);
        target.mTvFunction = Utils.findRequiredViewAsType(source, AppResourceIds.WidgetIds.function, "field 'mTvFunction'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, because target is cleared after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTitle = null;
        target.mTvFunction = null;

        this.target = null;
    }
}
