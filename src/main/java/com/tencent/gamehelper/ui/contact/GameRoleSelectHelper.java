/*
 * Lets the user pick one of a user's game roles in a dialog anchored to the bottom of the screen
 * and reports the pick through OnRoleSelectListener. The helper builds the dialog when constructed
 * and relays its selections to the listener set at that moment. loadRoles reads roles stored
 * locally per game when userId is the own account, and otherwise asks the server with
 * GameRoleListScene. Both paths end in GameRoleSelectDialog.setGameListView, which fills the game
 * grid and role list and may auto-select and report the first role. Two adapters keep the
 * highlighted game and role and forward row taps to the dialog.
 */
package com.tencent.gamehelper.ui.contact;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.base.ui.WrapContentGridView;
import com.tencent.dslist.ListItemAdapter;
import com.tencent.dslist.ListItemHolder;
import com.tencent.dslist.WrapContentListView;
import com.tencent.gamehelper.AppResourceIds;
import com.tencent.gamehelper.AppResourceIds.LayoutIds;
import com.tencent.gamehelper.AppResourceIds.WidgetIds;
import com.tencent.gamehelper.base.utils.CollectionUtils;
import com.tencent.gamehelper.base.utils.DensityUtils;
import com.tencent.gamehelper.base.utils.StringUtils;
import com.tencent.gamehelper.base.utils.thread.ThreadUtils;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.GameRoleListScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.view.TGTProgressDialog;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.wegame.common.ui.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameRoleSelectHelper {

    private Context context;
    private GameRoleSelectDialog dialog;
    private OnRoleSelectListener listener;

    /**
     * 0 means no single game: loadLocalGames then uses the selected game list, and the server
     * request carries game id 0.
     */
    private long gameId = 0L;

    /**
     * Starts as the own account's id; loadRoles compares it with the id current at call time to
     * choose local data or a server request.
     */
    private long userId = AccountMgr.getInstance().getMyselfUserId();

    public GameRoleSelectHelper(Context context) {
        initContext(context);
    }

    private void initContext(Context context){
        this.context = context;
        createDialog();
    }

    public void setOnRoleSelectListener(OnRoleSelectListener listener) {
        this.listener = listener;
    }

    public void loadRoles() {
        if(userId == AccountMgr.getInstance().getMyselfUserId()){
            loadLocalGames();
        }else{
            requestGameRoles(false, true);
        }
    }

    private void createDialog() {
        if (context != null) {
            dialog = new GameRoleSelectDialog(context);
            if (dialog != null) {
                // The listener field is read when a role is picked, not captured here, so a
                // listener set later through setOnRoleSelectListener still receives selections.
                dialog.setOnRoleSelectPopupListener(new OnRoleSelectListener() {
                    @Override
                    public void onRoleSelected(Role role) {
                        if (listener != null) {
                            listener.onRoleSelected(role);
                        }
                    }
                });
            }
        }
    }

    public void showDialog(){
        // dialog is null only when the helper was built with a null context.
        if(dialog != null){
            dialog.show();
        }else{
            TGTToast.showToast(context, "没有相关游戏数据！", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Builds the game list and a map from game id to stored roles, dropping games with no stored
     * roles, then hands both to the dialog with auto-select on. With no games at all the dialog is
     * left untouched.
     */
    private void loadLocalGames(){
        List<GameItem> gameItemList = new ArrayList<>();

        HashMap<Integer, List<Role>> logicAreasMap = new HashMap<>();

        if(gameId > 0) {
            GameItem gameItem = new GameItem();
            // With a fixed gameId the item carries only its id and no name, so the dialog keeps
            // whatever game name text it already shows.
            gameItem.f_gameId = (int)gameId;
            gameItemList.add(gameItem);
        }else{
            gameItemList = GameManager.getInstance().getSelectedGameList();
        }

        if(!CollectionUtils.isEmpty(gameItemList)){
            List<GameItem> validGameItems = new ArrayList<>();

            for(GameItem gameItem : gameItemList){
                List<Role> roles = RoleManager.getInstance().getRolesByGameId(gameItem.f_gameId);
                if(!CollectionUtils.isEmpty(roles)) {
                    logicAreasMap.put(gameItem.f_gameId, roles);
                    validGameItems.add(gameItem);
                }
            }
            if(dialog != null){
                dialog.setGameListView(validGameItems, logicAreasMap, true);
            }
        }
    }

    /**
     * needShowDialog shows a progress dialog while waiting and opens the role dialog afterwards;
     * isAutoSelectRole is passed on to setGameListView.
     */
    public void requestGameRoles(boolean needShowDialog, boolean isAutoSelectRole){
        GameRoleListScene scene = new GameRoleListScene(StringUtils.valueOf(userId), (int)gameId);
        final HashMap<Integer, List<Role>> logicAreasMap = new HashMap<>();
        final boolean isAutoSelect = isAutoSelectRole;
        final boolean isNeedShowDialog = needShowDialog;
        final TGTProgressDialog progressDialog = needShowDialog ?
                TGTProgressDialog.show(context, "正在加载数据。。。") : null;
        scene.setCallback(new NetSceneCallback() {
            @Override
            public void onNetEnd(int flag, int errCode, String errMsg, JSONObject rsp, Object extra) {
                // Only flag 0 together with errCode 0 counts as success; anything else cancels the
                // progress dialog and shows errMsg.
                if (flag == 0 && errCode == 0) {
                    final List<GameItem> games = new ArrayList<>();
                    final JSONObject result = rsp.optJSONObject("data");
                    if(result != null) {
                        // Each key of data is a game id string; the game is added to the list even
                        // when its value is not an array, so it can lack an entry in logicAreasMap
                        // and the dialog then gets a null role list for it.
                        Iterator iterator = result.keys();
                        while(iterator.hasNext()) {
                            String gameId = (String)iterator.next();
                            int gid = StringUtils.parseInt(gameId);
                            GameItem game = GameManager.getInstance().getGameItemById(gid);
                            games.add(game);
                            // The array is looked up with the key rebuilt from the parsed id, not
                            // with the original key string.
                            JSONArray roleJsonArray = result.optJSONArray(StringUtils.valueOf(gid));
                            if(roleJsonArray != null) {
                                List<Role> roleList = new ArrayList<>();
                                for (int i = 0; i < roleJsonArray.length(); ++i) {
                                    // Entries for which Role.parseRole returns null are skipped,
                                    // so the list can be shorter than the array.
                                    Role role = Role.parseRole(roleJsonArray.optJSONObject(i));
                                    if (role != null)
                                        roleList.add(role);
                                }
                                logicAreasMap.put(game.f_gameId, roleList);
                            }
                        }
                    }
                    // Views are touched only inside this posted runnable, on the UI thread.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(progressDialog != null) {
                                progressDialog.cancel();
                            }

                            if(dialog != null){
                                dialog.setGameListView(games, logicAreasMap, isAutoSelect);
                            }

                            // The dialog's auto-select inside setGameListView reports the role.
                            if(isNeedShowDialog && dialog != null){
                                // With no games the role dialog is not opened; a toast is shown
                                // instead.
                                if(CollectionUtils.isEmpty(games))
                                    TGTToast.showToast("没有游戏角色，请添加游戏后再操作！");
                                else
                                    dialog.show();
                            }
                        }
                    });

                } else {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(progressDialog != null) {
                                progressDialog.cancel();
                            }
                            // String concatenation turns a null message into the text null.
                            TGTToast.showToast(errMsg+"");
                        }
                    });
                }
            }
        });
        SceneCenter.getInstance().send(scene);
    }

    /**
     * Dialog with a game grid, hidden until more than one game is given, above a role list.
     * selectRole holds the first auto-selected role and is not changed by taps.
     */
    public static class GameRoleSelectDialog extends CommonDialog
    {
        private OnRoleSelectListener onRoleSelectPopupListener;
        GameListAdapter gameAdapter;
        RoleListAdapter roleAdapter;
        private Role selectRole;
        WrapContentGridView gameListView;
        WrapContentListView roleListView;
        private TextView tvTitle;
        TextView tvGameName;

        public GameRoleSelectDialog(Context context) {
            super(context);
            initPopup();
        }

        /**
         * Null or empty titles leave the current title as it is.
         */
        public void setTitle(String title) {
            if (tvTitle != null && !TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
                tvTitle.setVisibility(TextUtils.isEmpty(title)? View.GONE: View.VISIBLE);
            }
        }

        private void initPopup()
        {
            setContentView(LayoutIds.game_role_select_layout);

            gameListView = findViewById(WidgetIds.game_list_view);
            roleListView = findViewById(WidgetIds.role_list_view);
            tvTitle = findViewById(WidgetIds.tv_title);
            ScrollView sv = findViewById(WidgetIds.content_view);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) sv.getLayoutParams();
            // The scrolling content is sized to the screen height less 120 dp, converted to pixels
            // for the layout height.
            lp.height = DensityUtils.getScreenHeight(getContext()) - DensityUtils.dp2px(getContext(), 120);
            tvGameName = findViewById(WidgetIds.tv_game_name);

            gameListView.setVisibility(View.GONE);

            //dialog弹出样式设定
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp2 = dialogWindow.getAttributes();
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            setGravity(Gravity.BOTTOM);
            setDimAcount(0.5f);
            dialogWindow.setAttributes(lp2);
            dialogWindow.setWindowAnimations(AppResourceIds.AnimIds.gameselectani);
        }

        /**
         * A null or empty game list changes nothing. Otherwise a new game adapter is built over a
         * copy of the list, the first game is highlighted and its roles are shown; tapping another
         * game shows that game's roles from logicAreasMap with the same auto-select flag.
         */
        public void setGameListView(List<GameItem> games, final HashMap<Integer, List<Role>> logicAreasMap, final boolean isAutoSelect) {
            if(!CollectionUtils.isEmpty(games)){
                // With a single game the grid stays hidden as set in initPopup, unless an earlier
                // call has already shown it.
                if(games.size() > 1) {
                    gameListView.setVisibility(View.VISIBLE);
                    tvGameName.setVisibility(View.VISIBLE);
                }

                final List<GameItem> gamesItems = new ArrayList<>(games);

                gameAdapter = new GameListAdapter(getContext(), gamesItems, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GameItem gameItem = gameAdapter.getSelectedGame();
                        setSelectRoleByGameId(gameItem, logicAreasMap.get(gameItem.f_gameId), isAutoSelect);
                    }
                });
                gameListView.setAdapter(gameAdapter);

                GameItem defaultItem = games.get(0);
                gameAdapter.setSelectedGame(defaultItem);
                setSelectRoleByGameId(defaultItem, logicAreasMap.get(defaultItem.f_gameId), isAutoSelect);
            }
        }

        /**
         * The role adapter is created on the first call and reused; later calls only swap its
         * items. Auto-select runs only while selectRole is null: the first call with roles picks
         * and reports roleList[0], and switching games later reports nothing. If that first list
         * is null or empty the listener receives null and selectRole stays null, so a later call
         * may auto-select again.
         */
        private void setSelectRoleByGameId(GameItem gameItem, List<Role> roleList, boolean isAutoSelect){
            if(gameItem.f_gameName != null){
                tvGameName.setText(gameItem.f_gameName);
            }

            if(roleAdapter == null) {
                roleAdapter = new RoleListAdapter(getContext(), roleList, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // bindItem stores the tapped role before invoking this listener, so
                        // getSelectedRole returns the role of the tapped row.
                        if(onRoleSelectPopupListener != null) {
                            onRoleSelectPopupListener.onRoleSelected(roleAdapter.getSelectedRole());
                        }
                        dismiss();
                    }
                });
                roleListView.setAdapter(roleAdapter);
            }

            roleAdapter.setItems(roleList);

            if(selectRole == null && isAutoSelect) {
                if(!CollectionUtils.isEmpty(roleList)) {
                    selectRole = roleList.get(0);
                }
                roleAdapter.setSelectedRole(selectRole);
                if(onRoleSelectPopupListener != null) {
                    onRoleSelectPopupListener.onRoleSelected(selectRole);
                }
            }
        }

        public Role getSelectRole() {
            return selectRole;
        }

        public void setOnRoleSelectPopupListener(OnRoleSelectListener onRoleSelectPopupListener) {
            this.onRoleSelectPopupListener = onRoleSelectPopupListener;
        }

        static class GameListAdapter extends ListItemAdapter<GameItem>
        {
            private GameItem selectedGame;
            private View.OnClickListener clickListener;

            public GameItem getSelectedGame() {
                return selectedGame;
            }

            public GameListAdapter(Context context, List<GameItem> entities, View.OnClickListener clickListener) {
                super(context, entities, LayoutIds.game_item_layout);
                this.clickListener = clickListener;
            }

            public void setSelectedGame(GameItem game) {
                this.selectedGame = game;
                notifyDataSetChanged();
            }

            @Override
            public void bindItem(ListItemHolder holder, final GameItem entity, int convertPosition, int realPosition, boolean isScrolling) {
                holder.setText(WidgetIds.tv_game, entity.f_gameName);
                // The highlight is matched by f_gameId, so a different GameItem object for the
                // same game still shows as selected.
                holder.getView(WidgetIds.tv_game).setSelected(selectedGame != null && entity.f_gameId == selectedGame.f_gameId);
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The selection is stored before the click listener runs, because the
                        // dialog reads it back through getSelectedGame.
                        setSelectedGame(entity);
                        if(clickListener != null) {
                            clickListener.onClick(v);
                        }
                    }
                });
            }
        }

        public static class RoleListAdapter extends ListItemAdapter<Role>
        {
            private Role selectedRole;
            private View.OnClickListener clickListener;

            public RoleListAdapter(Context context, List<Role> entities, View.OnClickListener clickListener) {
                super(context, entities, LayoutIds.item_role_with_divider);
                this.clickListener = clickListener;
            }

            public void setSelectedRole(Role role) {
                this.selectedRole = role;
                notifyDataSetChanged();
            }

            public Role getSelectedRole() {
                return selectedRole;
            }

            @Override
            public void bindItem(ListItemHolder holder, final Role entity, int convertPosition, int realPosition, boolean isScrolling)
            {
                holder.setText(WidgetIds.tv_role_name, entity.f_roleName);

                // Joins area, server and job, skipping empty parts, each followed by a separator,
                // then cuts the trailing three-character separator. Example: area A, server S and
                // no job give "A | S | ", trimmed to "A | S".
                StringBuffer buffer = new StringBuffer("");

                if (!TextUtils.isEmpty(entity.f_areaName)) {
                    buffer.append(entity.f_areaName);
                    buffer.append(" | ");
                }
                if (!TextUtils.isEmpty(entity.f_serverName)) {
                    buffer.append(entity.f_serverName);
                    buffer.append(" | ");
                }
                if (!TextUtils.isEmpty(entity.f_roleJob)) {
                    buffer.append(entity.f_roleJob);
                    buffer.append(" | ");
                }
                String title = buffer.toString();
                if (title.length() > 0) {
                    title = title.substring(0, title.length() - 3);
                }


                holder.setVisibility(WidgetIds.iv_main, View.GONE);

                // When none of the three parts is set, the role description is shown instead.
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(entity.f_roleDesc)) {
                    title = entity.f_roleDesc;
                }

                String str = title;
                if(title == null) {
                    str = "";
                }

                holder.setText(WidgetIds.tv_desc, str);

                long selectedRoleId = (selectedRole != null) ? selectedRole.f_roleId : 0L;
                // The check mark is matched by f_roleId; with no selection the id compared against
                // is 0.
                holder.setVisibility(WidgetIds.cb_selected, entity.f_roleId == selectedRoleId ? View.VISIBLE : View.GONE);
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSelectedRole(entity);
                        if(clickListener != null) {
                            clickListener.onClick(v);
                        }
                    }
                });
            }
        }
    }

    /**
     * Receives the chosen role, or null when auto-select finds no roles.
     */
    public interface OnRoleSelectListener {
        void onRoleSelected(Role role);
    }
}
