/*
 * Holds a single child fragment inside its own root view and reports the first time it becomes
 * visible. showFragment accepts only one fragment for the lifetime of the shell. It merges
 * pendingArguments into that fragment's arguments, records it as currentFragment, replaces the
 * root container through the child fragment manager and posts an optional callback to the main
 * handler. Visibility is checked in both setUserVisibleHint and onAttach, so the listener fires
 * once, whichever comes first with an activity present. The listener must be set before then.
 */
package com.tencent.gamehelper.ui.main;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.gamehelper.AppResourceIds;
import com.tencent.gamehelper.BaseFragment;
import com.tencent.gamehelper.global.AppContext;

/**
 * 说明：子fragment的容器
 */
public class ShellFragment extends BaseFragment {
    /**
     * 可见监听
     */
    private OnVisibleListener listener;
    /**
     * 当前的fragment
     */
    private BaseFragment currentFragment;
    /**
     * 附加参数
     */
    private Bundle pendingArguments;
    /**
     * 已通知可见
     */
    private boolean visibleNotified = false;
    
    /**
     * Must be set before showFragment; arguments set afterwards are never applied.
     */
    public void setPendingArguments(Bundle pendingArguments) {
        this.pendingArguments = pendingArguments;
    }

    /**
     * 设置可见监听
     * @param l 监听
     */
    public void setOnVisibleListener(OnVisibleListener l) {
        this.listener = l;
    }

    /**
     * 页面展示
     */
    public void showFragment(BaseFragment fragment, Runnable r) {
        //已有切换
        if (fragment == null || this.currentFragment != null) {
            // Once a fragment has been accepted, every later call returns here, so the shown child
            // cannot be swapped.
            return;
        }

        //校验
        if (getActivity() == null) {
            return;
        }

        if (pendingArguments != null) {
            Bundle bundle = fragment.getArguments();
            if (bundle != null) {
                // putAll overwrites any keys the fragment already has with the pending values.
                bundle.putAll(pendingArguments);
            }else{
                bundle = new Bundle();
                bundle.putAll(pendingArguments);
            }
            fragment.setArguments(bundle);
        }

        // Assigned before the transaction, so even if the transaction throws, the shell still
        // counts as filled.
        this.currentFragment = fragment;

        try {
            FragmentManager fm = getChildFragmentManager();
            if (fm != null) {
                fm.beginTransaction().replace(AppResourceIds.WidgetIds.root,
                        currentFragment).commitAllowingStateLoss();
            }
        } catch (Exception e) {
            // ignore
        }

        if (r != null) {
            // The runnable runs on a later pass of the main-thread loop, not inside this call.
            AppContext.getInstance().getMainHandler().post(r);
        }
    }

    @Nullable
    public BaseFragment getCurrentFragment() {
        return currentFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(AppResourceIds.LayoutIds.fragment_shell, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("mHideHeaderView", "setUserVisibleHint");
        if (isVisibleToUser && !visibleNotified && listener != null
                && getActivity() != null) {
            listener.onVisible();
            visibleNotified = true;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.i("mHideHeaderView", "onAttach");
        // Covers a hint set to true before attach, when getActivity() was still null and
        // setUserVisibleHint could not notify.
        if (getUserVisibleHint() && !visibleNotified && listener != null
                && getActivity() != null) {
            listener.onVisible();
            visibleNotified = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public interface OnVisibleListener {
        /**
         * 展示
         */
        void onVisible();
    }
}
