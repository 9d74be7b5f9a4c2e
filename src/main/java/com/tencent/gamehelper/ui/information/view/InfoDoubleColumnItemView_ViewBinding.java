/*
 * Binds the sixteen child views of InfoDoubleColumnItemView by id in the constructor, one field
 * per view, and sets each field back to null in unbind. The left and right card views are bound in
 * matching sets, so the layout must provide every id for both sides, including both description
 * slots and both video-time labels.
 */
package com.tencent.gamehelper.ui.information.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.AppResourceIds;

public class InfoDoubleColumnItemView_ViewBinding<T extends InfoDoubleColumnItemView> implements Unbinder {
  protected T target;

  @UiThread
  public InfoDoubleColumnItemView_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws when its id is missing from the layout or the view has a
    // different class, so a layout mismatch shows up here at bind time.
    target.ivLeft = Utils.findRequiredViewAsType(source, AppResourceIds.WidgetIds.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeftTitle = Utils.findRequiredViewAsType(source, AppResourceIds.WidgetIds.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    target.tvLeftVideoTime = Utils.findRequiredViewAsType(source, AppResourceIds.WidgetIds.tv_left_video_time, "field 'tvLeftVideoTime'", TextView.class);
    target.tvLeftTime = Utils.findRequiredViewAsType(source, AppResourceIds.WidgetIds.tv_left_time, "field 'tvLeftTime'", TextView.class);
    target.tvLeftPlayTimes = Utils.findRequiredViewAsType(source, AppResourceIds.WidgetIds.tv_left_play_times, "field 'tvLeftPlayTimes'", TextView.class);
    // Card containers are bound as plain Views, which is all that setOnClickListener and
    // setVisibility need.
    target.llLeft = Utils.findRequiredView(source, AppResourceIds.WidgetIds.rl_left, "field 'llLeft'");
    // Description slots must be ViewGroups, since bindData adds a TimeAndCommentView into each.
    target.leftDescView = Utils.findRequiredViewAsType(source, AppResourceIds.WidgetIds.left_desc_view, "field 'leftDescView'", ViewGroup.class);
    target.ivLeftVideoLogo = Utils.findRequiredViewAsType(source, AppResourceIds.WidgetIds.iv_left_vlogo, "field 'ivLeftVideoLogo'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, AppResourceIds.WidgetIds.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, AppResourceIds.WidgetIds.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.tvRightVideoTime = Utils.findRequiredViewAsType(source, AppResourceIds.WidgetIds.tv_right_video_time, "field 'tvRightVideoTime'", TextView.class);
    target.tvRightTime = Utils.findRequiredViewAsType(source, AppResourceIds.WidgetIds.tv_right_time, "field 'tvRightTime'", TextView.class);
    target.tvRightPlayTimes = Utils.findRequiredViewAsType(source, AppResourceIds.WidgetIds.tv_right_play_times, "field 'tvRightPlayTimes'", TextView.class);
    target.llRight = Utils.findRequiredView(source, AppResourceIds.WidgetIds.rl_right, "field 'llRight'");
    // Because this lookup is required, binding never leaves the right description slot null.
    target.rightDescView = Utils.findRequiredViewAsType(source, AppResourceIds.WidgetIds.right_desc_view, "field 'rightDescView'", ViewGroup.class);
    target.ivRightVideoLogo = Utils.findRequiredViewAsType(source, AppResourceIds.WidgetIds.iv_right_vlogo, "field 'ivRightVideoLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLeft = null;
    target.tvLeftTitle = null;
    target.tvLeftVideoTime = null;
    target.tvLeftTime = null;
    target.tvLeftPlayTimes = null;
    target.llLeft = null;
    target.leftDescView = null;
    target.ivLeftVideoLogo = null;
    target.ivRight = null;
    target.tvRightTitle = null;
    target.tvRightVideoTime = null;
    target.tvRightTime = null;
    target.tvRightPlayTimes = null;
    target.llRight = null;
    target.rightDescView = null;
    target.ivRightVideoLogo = null;

    // Clearing the target last is what makes the check above catch a repeated unbind.
    this.target = null;
  }
}
