/*
 * Connects a sort-list row holder to its views: the constructor finds textView and imageView in
 * the row view by widget id and assigns them to the holder, and unbind sets both fields and the
 * stored target to null, so neither the holder nor this binding keeps the views afterwards.
 */
package com.tencent.gamehelper.ui.contact;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.AppResourceIds.WidgetIds;

public class ContactSelectSortPopupWindow$MyAdapterHolder_ViewBinding<T extends ContactSelectSortPopupWindow.MyAdapterHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ContactSelectSortPopupWindow$MyAdapterHolder_ViewBinding(T target, View view) {
        this.target = target;
        target.textView = Utils.findRequiredViewAsType(view, WidgetIds.textView, "field 'textView'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(view, WidgetIds.imageView, "field 'imageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        target.textView = null;
        target.imageView = null;
        this.target = null;
    }
}
