package com.tencent.gamehelper.ui.moment;

/**
 * The topic tab of the hub.
 */
public class TopicFragment extends NearMomentFragment {
}
