/*
 * Binds the seven child views of InfoAuthorVideoView by id in the constructor and sets each field
 * back to null in unbind. Every lookup is required, so the layout used by InfoAuthorVideoView must
 * hold all seven ids with the declared types.
 */
package com.tencent.gamehelper.ui.information.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.AppResourceIds;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;
import com.tencent.gamehelper.view.commonheader.ComLeftNickNameGroup;

public class InfoAuthorVideoView_ViewBinding<T extends InfoAuthorVideoView> implements Unbinder {
  protected T target;

  @UiThread
  public InfoAuthorVideoView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType also checks the view's class, and throws when the view found is not a
    // ComAvatarViewGroup.
    target.mAvatarViewGroup = Utils.findRequiredViewAsType(source, AppResourceIds.WidgetIds.avatar_view_group, "field 'mAvatarViewGroup'", ComAvatarViewGroup.class);
    target.mNickNameGroup = Utils.findRequiredViewAsType(source, AppResourceIds.WidgetIds.nickname_view_group, "field 'mNickNameGroup'", ComLeftNickNameGroup.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, AppResourceIds.WidgetIds.desc, "field 'mTvDesc'", TextView.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, AppResourceIds.WidgetIds.image, "field 'mIvImage'", ImageView.class);
    target.mTvPlayTimes = Utils.findRequiredViewAsType(source, AppResourceIds.WidgetIds.play_times, "field 'mTvPlayTimes'", TextView.class);
    target.mTvTag = Utils.findRequiredViewAsType(source, AppResourceIds.WidgetIds.tag, "field 'mTvTag'", TextView.class);
    // The user frame only needs to be a View, so no type check is made here.
    target.mUserFrame = Utils.findRequiredView(source, AppResourceIds.WidgetIds.user_frame, "field 'mUserFrame'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since the target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAvatarViewGroup = null;
    target.mNickNameGroup = null;
    target.mTvDesc = null;
    target.mIvImage = null;
    target.mTvPlayTimes = null;
    target.mTvTag = null;
    target.mUserFrame = null;

    // Dropping the target reference means this binding no longer holds the view.
    this.target = null;
  }
}
