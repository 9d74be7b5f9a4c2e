/*
 * Binds InfoAuthorVideoColumnView's divider, cell container and title block by id in the
 * constructor, and unbind sets those fields back to null.
 */
package com.tencent.gamehelper.ui.information.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.AppResourceIds;

public class InfoAuthorVideoColumnView_ViewBinding<T extends InfoAuthorVideoColumnView> implements Unbinder {
  protected T target;

  @UiThread
  public InfoAuthorVideoColumnView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the inflated layout, so the layout must
    // contain all three views.
    target.mDivider = Utils.findRequiredView(source, AppResourceIds.WidgetIds.divider, "field 'mDivider'");
    target.mContainer = Utils.findRequiredViewAsType(source, AppResourceIds.WidgetIds.container, "field 'mContainer'", RelativeLayout.class);
    target.mTitleDescView = Utils.findRequiredViewAsType(source, AppResourceIds.WidgetIds.info_title_desc, "field 'mTitleDescView'", TitleDescView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDivider = null;
    target.mContainer = null;
    target.mTitleDescView = null;

    this.target = null;
  }
}
