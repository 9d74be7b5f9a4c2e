/*
 * Tests GameRoleSelectHelper, which gathers the user's roles grouped by game into a dialog holding
 * a game list and a role list, and reports the chosen role through OnRoleSelectListener. Roles
 * come either from RoleStorage through loadRoles or from the /game/rolelist reply through
 * requestGameRoles. The tests read the helper's private dialog by reflection, click its inflated
 * rows, and wait with CircleContactFragmentTest.waitFor on asynchronous replies.
 */
package com.tencent.gamehelper.ui.contact;

import static com.tencent.gamehelper.ui.contact.CircleContactFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.tencent.gamehelper.global.AppContext;
import com.tencent.gamehelper.global.GlobalConfig;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.storage.GameStorage;
import com.tencent.gamehelper.storage.RoleStorage;
import com.tencent.gamehelper.view.TGTProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GameRoleSelectHelperTest {
    /**
     * Collects the role name from every listener call in order. A null role is recorded as null.
     */
    private final List<String> picked = new ArrayList<>();
    private GameRoleSelectHelper helper;
    private GameRoleSelectHelper.GameRoleSelectDialog dialog;

    @Before
    public void logIn() {
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        StandInServer.start();
        GlobalConfig.getInstance().putString("user_id", "42");
        game(10001, "A");
        game(10002, "B");
        game(10003, "C");
        Activity activity = Robolectric.setupActivity(Activity.class);
        helper = new GameRoleSelectHelper(activity);
        helper.setOnRoleSelectListener(new GameRoleSelectHelper.OnRoleSelectListener() {
            @Override
            public void onRoleSelected(Role role) {
                picked.add(role == null ? null : role.f_roleName);
            }
        });
        // The dialog is fetched by its field name "dialog", so renaming that field in
        // GameRoleSelectHelper breaks every test here.
        dialog = ReflectionHelpers.getField(helper, "dialog");
    }

    private static void game(int id, String name) {
        GameItem game = new GameItem();
        game.f_gameId = id;
        game.f_gameName = name;
        GameStorage.getInstance().addOrUpdate(game, false);
    }

    private static void role(long id, int gameId, String name) {
        Role role = new Role();
        role.f_roleId = id;
        role.f_gameId = gameId;
        role.f_roleName = name;
        role.f_areaName = "area";
        role.f_roleJob = "job";
        RoleStorage.getInstance().addOrUpdate(role, false);
    }

    /**
     * Each role row is rendered as name(description), with "+" added when the selected checkbox is
     * visible.
     */
    private String roleRows() {
        ListView list = dialog.roleListView;
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.append(((android.widget.TextView) row.findViewById(com.tencent.gamehelper.R.id.tv_role_name)).getText())
                    .append('(').append(((android.widget.TextView) row.findViewById(com.tencent.gamehelper.R.id.tv_desc)).getText())
                    .append(row.findViewById(com.tencent.gamehelper.R.id.cb_selected).getVisibility() == View.VISIBLE ? ")+ " : ") ");
        }
        return rows.toString();
    }

    @Test
    public void localRolesFillTheDialogAndPicksAreReported() {
        role(1, 10001, "one");
        role(2, 10001, "two");
        role(3, 10002, "three");
        // Loading immediately reports the first role of the first game, "one", and marks it
        // selected. Only games A and B have roles, so the game list holds 2 entries, not 3.
        helper.loadRoles();
        assertEquals("[one]", picked.toString());
        assertEquals("one(area | job)+ two(area | job) ", roleRows());
        assertEquals(View.VISIBLE, dialog.gameListView.getVisibility());
        assertEquals(2, dialog.gameListView.getAdapter().getCount());

        // Switching to game B replaces the role list and renames the header, but does not report a
        // pick.
        dialog.gameListView.getAdapter().getView(1, null, dialog.gameListView).performClick();
        assertEquals("B", dialog.tvGameName.getText().toString());
        assertEquals("three(area | job) ", roleRows());
        assertEquals("[one]", picked.toString());

        helper.showDialog();
        assertTrue(dialog.isShowing());
        // Clicking a role in the open dialog reports it and closes the dialog.
        dialog.roleListView.getAdapter().getView(0, null, dialog.roleListView).performClick();
        assertEquals("[one, three]", picked.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void requestedRolesAreKeyedByGameAndShownAfterTheProgressDialog() throws Exception {
        // The data object is keyed by game id. The entry {"bad":1} produces no role row. A role
        // with roleDesc shows that text as its description.
        StandInServer.setReply("/game/rolelist", "{\"result\":0,\"returnCode\":0,\"returnMsg\":\"\",\"data\":{"
                + "\"10002\":[{\"roleId\":12,\"gameId\":10002,\"roleName\":\"y\",\"roleDesc\":\"desc\"},{\"bad\":1}],"
                + "\"10001\":[{\"roleId\":11,\"gameId\":10001,\"roleName\":\"x\",\"serverName\":\"s\"}]}}");
        helper.requestGameRoles(true, true);
        final Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog is already showing when requestGameRoles returns, and it must be
        // gone once the role dialog shows.
        assertTrue(progress instanceof TGTProgressDialog && progress.isShowing());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialog.isShowing();
            }
        });
        assertFalse(progress.isShowing());
        assertEquals("42", StandInServer.request("/game/rolelist").form.get("friendUserId"));
        // The request asks for user 42 and sends gameId 0.
        assertEquals("0", StandInServer.request("/game/rolelist").form.get("gameId"));
        // The 10002 roles come first in the reply, and its first role y is the one reported and
        // marked.
        assertEquals("[y]", picked.toString());
        assertEquals("y(desc)+ ", roleRows());
        assertEquals(2, dialog.gameListView.getAdapter().getCount());
    }

    @Test
    public void anotherAccountRequestsAndEmptyOrFailedRepliesToast() throws Exception {
        GlobalConfig.getInstance().putString("user_id", "43");
        StandInServer.setReply("/game/rolelist", "{\"result\":0,\"returnCode\":0,\"returnMsg\":\"\",\"data\":{}}");
        helper.loadRoles();
        // With user id 43 now stored, loadRoles sends a request, and that request still names
        // friendUserId 42.
        assertEquals("42", StandInServer.request("/game/rolelist").form.get("friendUserId"));
        assertFalse(dialog.isShowing());

        helper.requestGameRoles(true, false);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // An empty data object ends in this toast text and shows no dialog.
                return "没有游戏角色，请添加游戏后再操作！".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        StandInServer.setReply("/game/rolelist", "{\"result\":-1,\"returnCode\":5,\"returnMsg\":\"busy\"}");
        helper.requestGameRoles(true, false);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A failed reply shows its returnMsg as the toast. Neither case opens the dialog
                // or reports a role.
                return "busy".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(dialog.isShowing());
        assertEquals("[]", picked.toString());
    }
}
