/*
 * Binds InfoHeroEntryItemView's title, description, icon and entry button by id as required
 * TextView and ImageView fields, and sets them back to null in unbind.
 */
package com.tencent.gamehelper.ui.information.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.AppResourceIds;

public class InfoHeroEntryItemView_ViewBinding<T extends InfoHeroEntryItemView> implements Unbinder {
  protected T target;

  @UiThread
  public InfoHeroEntryItemView_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, AppResourceIds.WidgetIds.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, AppResourceIds.WidgetIds.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, AppResourceIds.WidgetIds.iv_icon, "field 'mIvIcon'", ImageView.class);
    // The entry button is bound as a TextView; InfoHeroEntryItemView sets the click listener on it
    // and matches its id in onClick.
    target.mTvEntry = Utils.findRequiredViewAsType(source, AppResourceIds.WidgetIds.tv_entry, "field 'mTvEntry'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind after the bindings are cleared throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvDesc = null;
    target.mIvIcon = null;
    target.mTvEntry = null;

    this.target = null;
  }
}
