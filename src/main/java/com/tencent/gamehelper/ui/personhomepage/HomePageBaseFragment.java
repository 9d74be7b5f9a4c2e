package com.tencent.gamehelper.ui.personhomepage;

import android.os.Bundle;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.RoleModel;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.ui.personhomepage.entity.PageData;
import com.tencent.gamehelper.view.slidinguppanel.SlidingUpPanelLayout;

/**
 * Base of the person home pages. The page data comes from the arguments userId, gameId, roleId,
 * sceneId and homePageType (a HomePageType name); the activity may take the panel callbacks.
 */
public class HomePageBaseFragment extends BaseContentFragment {
    private PageData pageData;
    protected RoleModel roleModel;
    protected HomePageBaseFragment hostFragment;

    public PageData getPageData() {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        if (pageData == null) {
            pageData = new PageData();
            pageData.myUserId = AccountMgr.getInstance().getMyselfUserId();
            pageData.userId = args.getLong("userId", pageData.myUserId);
            pageData.gameId = args.getInt("gameId");
            pageData.roleId = args.getLong("roleId");
            pageData.sceneId = args.getInt("sceneId");
            if (args.containsKey("homePageType")) {
                pageData.homePageType = HomePageType.valueOf(args.getString("homePageType"));
            }
        }
        return pageData;
    }

    public int getHeaderHeight() {
        return (int) (160 * getResources().getDisplayMetrics().density);
    }

    public PanelCallback getPanelCallback() {
        return getActivity() instanceof PanelCallback ? (PanelCallback) getActivity() : null;
    }

    public void onPanelCollapsed() {
    }

    public void onPanelExpanded() {
    }

    /**
     * Hook for pages inside an outer pager; this page has none to hand touches to.
     */
    public void setTouchInterceptEnabled(boolean enabled) {
    }

    public RoleModel getRoleModel() {
        return roleModel;
    }

    public void setHostFragment(HomePageBaseFragment hostFragment) {
        this.hostFragment = hostFragment;
    }

    public enum HomePageType {
        NORMAL, VESTROLE
    }

    public interface PanelCallback {
        void onPanelStateChanged(SlidingUpPanelLayout.PanelState state);

        void setScrollDisabled(boolean disabled);
    }
}
