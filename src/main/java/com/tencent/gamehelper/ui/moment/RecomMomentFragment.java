package com.tencent.gamehelper.ui.moment;

/**
 * The recommended moments tab of the hub.
 */
public class RecomMomentFragment extends NearMomentFragment {
}
