/*
 * Connects InfoVoteItemView's image and functionView fields to views in the source hierarchy, and
 * sets them back to null on unbind.
 */
package com.tencent.gamehelper.ui.information.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.AppResourceIds;

public class InfoVoteItemView_ViewBinding<T extends InfoVoteItemView> implements Unbinder {

    protected T target;

    @UiThread
    public InfoVoteItemView_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or has the wrong type. The quoted
        // field name appears in that error.
        target.image = Utils.findRequiredViewAsType(source, AppResourceIds.WidgetIds.iv_vote, "field 'image'", ImageView.class);
        target.functionView = Utils.findRequiredView(source, AppResourceIds.WidgetIds.info_time_comment_view, "field 'functionView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.image = null;
        target.functionView = null;

        this.target = null;
    }
}
