/*
 * Gives the person home pages their shared data. getPageData builds a PageData from the arguments
 * once and caches it, and getRoleModel builds a RoleModel for that roleId once. getPanelCallback
 * finds the panel callback through the chain of host fragments, ending at the activity. The panel
 * and touch hooks are empty, for subclasses to override.
 */
package com.tencent.gamehelper.ui.personhomepage;

import android.os.Bundle;

import com.tencent.gamehelper.base.utils.DensityUtils;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleCard;
import com.tencent.gamehelper.model.RoleModel;
import com.tencent.gamehelper.storage.RoleCardStorage;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.ui.personhomepage.entity.PageData;
import com.tencent.gamehelper.view.slidinguppanel.SlidingUpPanelLayout;

/**
 * Base of the person home pages. The page data comes from the arguments userId, gameId, roleId,
 * sceneId and homePageType (a HomePageType name); the activity may take the panel callbacks.
 */
public class HomePageBaseFragment extends BaseContentFragment {
    private PageData pageData;
    private RoleModel roleModel;
    protected HomePageBaseFragment hostFragment;

    public PageData getPageData() {
        // Built on the first call and cached, so later changes to the arguments are not seen.
        if (pageData == null) {
            Bundle args = getArguments() != null ? getArguments() : new Bundle();
            pageData = new PageData();
            pageData.myUserId = AccountMgr.getInstance().getMyselfUserId();
            // Without a userId argument the page is the viewer's own, since the value falls back
            // to myUserId.
            pageData.userId = args.getLong("userId", pageData.myUserId);
            pageData.gameId = args.getInt("gameId");
            pageData.roleId = args.getLong("roleId");
            pageData.sceneId = args.getInt("sceneId");
            if (args.containsKey("homePageType")) {
                // valueOf needs the exact enum name, e.g. "VESTROLE", and throws
                // IllegalArgumentException for an unknown name; when the key is absent,
                // homePageType stays as PageData initialises it.
                pageData.homePageType = HomePageType.valueOf(args.getString("homePageType"));
            }
        }
        return pageData;
    }

    public int getHeaderHeight() {
        // A fixed 160 is passed to DensityUtils.dp2px with this fragment's context.
        return DensityUtils.dp2px(getContext(), 160);
    }

    /**
     * A page nested in another home page uses its host's callback.
     */
    public PanelCallback getPanelCallback() {
        if (hostFragment != null) {
            // Recursion follows the host chain to its top page, which then asks the activity.
            return hostFragment.getPanelCallback();
        }
        return getActivity() instanceof PanelCallback ? (PanelCallback) getActivity() : null;
    }

    /**
     * Hooks for pages that change with the panel.
     */
    public void onPanelCollapsed() {
    }

    public void onPanelExpanded() {
    }

    /**
     * Hook for pages inside an outer pager; this page has none to hand touches to.
     */
    public void setTouchInterceptEnabled(boolean enabled) {
    }

    /**
     * The page's role (roleId argument), with its job when the viewer stores that role (another
     * user's role is not stored) and its stored role card; null when the page has no role.
     */
    public RoleModel getRoleModel() {
        long roleId = getPageData().roleId;
        // Built once when roleId is positive; a page without a role (roleId 0) gets null on every
        // call.
        if (roleModel == null && roleId > 0) {
            Role role = RoleManager.getInstance().getRoleByRoleId(roleId);
            roleModel = new RoleModel();
            roleModel.f_roleId = roleId;
            roleModel.f_roleJob = role == null ? null : role.f_roleJob;
            // Takes the first stored card whose f_roleId matches, e.g. roleId 42 queries with
            // "42"; with no card, roleCardJSon stays null.
            RoleCard card = RoleCardStorage.getInstance().first("f_roleId = ?", String.valueOf(roleId));
            roleModel.roleCardJSon = card == null ? null : card.f_jsonData;
        }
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
