/*
 * Shows the current role's circle contacts in a pull-to-refresh list. Once the view exists it
 * binds the widgets, registers for six storage events and loads categories from the circle data
 * manager on a background task. buildContactItems then flattens the categories into one list with
 * header items inserted, which ContactAdapter renders. Each storage event re-runs that load on the
 * UI thread, while pull-to-refresh sends two network requests and stops the spinner after both
 * have answered. Event registrations last from onViewCreated to onDestroyView.
 */
package com.tencent.gamehelper.ui.contact;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.gamehelper.AppResourceIds.LayoutIds;
import com.tencent.gamehelper.AppResourceIds.WidgetIds;
import com.tencent.gamehelper.base.utils.JsonUtils;
import com.tencent.gamehelper.event.EventCenter2;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventListener;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.CircleDescItem;
import com.tencent.gamehelper.model.ContactCategory;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.CircleContactListScene;
import com.tencent.gamehelper.netscene.CircleShipListScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.ui.adapter.ContactAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CircleContactFragment extends BaseContactFragment implements SwipeRefreshLayout.OnRefreshListener, EventListener {
    private View emptyView;
    private ListView listView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The adapter is built over this same instance, so updates must clear and refill it in place;
     * reassigning the field would leave the adapter showing the old list.
     */
    private final List<Object> contactItems = new ArrayList();
    private ContactAdapter contactAdapter;
    private EventCenter2 eventCenter;

    public CircleContactFragment() {
        // Set here, before any view exists, so loadData can hand it the current role and user id.
        contactDataMgr = new CircleContactDataMgr();
    }

    public static CircleContactFragment newInstance() {
        return new CircleContactFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.contact_chat_room_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first: registerEvents ends with loadData, whose onPostExecute calls
        // notifyDataSetChanged on the adapter created in initView.
        initView(view);
        registerEvents();
    }

    private void initView(View view) {
        swipeRefreshLayout = view.findViewById(WidgetIds.swipe_container);
        swipeRefreshLayout.setOnRefreshListener(this);
        emptyView = view.findViewById(WidgetIds.empty_view);
        listView = view.findViewById(WidgetIds.chat_room_listview);
        contactAdapter = new ContactAdapter(getActivity(), contactItems);
        listView.setAdapter(contactAdapter);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    private void registerEvents() {
        eventCenter = new EventCenter2();
        eventCenter.register(EventId.ON_STG_CIRCLESHIP_ADD, this);
        eventCenter.register(EventId.ON_STG_CIRCLESHIP_MOD, this);
        eventCenter.register(EventId.ON_STG_CIRCLESHIP_DEL, this);
        eventCenter.register(EventId.ON_STG_CIRCLE_ADD, this);
        eventCenter.register(EventId.ON_STG_CIRCLE_MOD, this);
        eventCenter.register(EventId.ON_STG_CIRCLE_DEL, this);
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the registrations made in registerEvents, so storage events stop posting
        // loadData for a view that is gone.
        eventCenter.unregisterAll();
    }

    /**
     * Reads the role and user id at call time, so each reload follows the account active at that
     * moment. Loading and list building run in doInBackground; only the swap into contactItems and
     * the adapter refresh run in onPostExecute on the UI thread.
     */
    private void loadData() {
        Role role = AccountMgr.getInstance().getCurrentRole();
        contactDataMgr.setRole(role);
        contactDataMgr.setUserId(AccountMgr.getInstance().getMyselfUserId());

        new AsyncTask<Void, Void, List>() {
            @Override
            protected List doInBackground(Void... voids) {
                contactDataMgr.load();
                contactCategories = contactDataMgr.getCategories();
                List<Object> temps;
                if(contactCategories != null && contactCategories.size() > 0) {
                    temps = buildContactItems(contactCategories);
                } else {
                    // A category list that is null or empty still yields one type-5 item, the same
                    // item buildContactItems uses, so the list handed to onPostExecute is never
                    // empty.
                    CircleDescItem emptyItem = new CircleDescItem();
                    emptyItem.type = 5;
                    temps = new ArrayList<>();
                    temps.add(emptyItem);
                }
                return temps;
            }

            @Override
            protected void onPostExecute(List list) {
                super.onPostExecute(list);
                synchronized (contactItems) {
                    contactItems.clear();
                    if (list != null) {
                        contactItems.addAll(list);
                    }
                    contactAdapter.notifyDataSetChanged();
                }
            }
        }.execute();
    }

    private void refreshNetwork() {
        // Flags shared by both callbacks: index 0 is set by the contact list request, index 1 by
        // the ship list request. Whichever callback finds the other flag already set stops the
        // spinner, so it stops after both have answered, in either order. Only the spinner is
        // handled here; the list contents change only through loadData.
        final boolean[] done = new boolean[2];
        CircleContactListScene contactScene = new CircleContactListScene();
        contactScene.setCallback(new NetSceneCallback() {
            @Override
            public void onNetEnd(int flag, int errCode, String errMsg, final JSONObject rsp, Object extra) {
                done[0] = true;
                if(done[1] && getActivity() != null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (swipeRefreshLayout != null) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    });
                }
            }
        });
        SceneCenter.getInstance().send(contactScene);

        CircleShipListScene shipScene = new CircleShipListScene();
        shipScene.setCallback(new NetSceneCallback() {
            @Override
            public void onNetEnd(int flag, int errCode, String errMsg, final JSONObject rsp, Object extra) {
                done[1] = true;
                if(done[0] && getActivity() != null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (swipeRefreshLayout != null) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    });
                }
            }
        });
        SceneCenter.getInstance().send(shipScene);
    }

    /**
     * Changes to circle ships and to circles trigger the same full reload. The load is posted to
     * the UI thread, where AsyncTask must be started; if the fragment is no longer attached to an
     * activity the event is dropped.
     */
    @Override
    public void eventProc(EventId id, Object param) {
        switch (id) {
            case ON_STG_CIRCLESHIP_ADD:
            case ON_STG_CIRCLESHIP_MOD:
            case ON_STG_CIRCLESHIP_DEL:
                if(getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadData();
                        }
                    });
                }
                break;
            case ON_STG_CIRCLE_MOD:
            case ON_STG_CIRCLE_ADD:
            case ON_STG_CIRCLE_DEL:
                if(getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadData();
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        refreshNetwork();
    }

    /**
     * Copies the categories in order and inserts header items. A type-3 item goes first when any
     * category has type 11, otherwise a type-5 item; a type-6 item follows the last type-11
     * category, or sits second; a type-4 item is placed by index arithmetic near the first type-12
     * category. Example: types [11, 12, 12] give [3, 11, 6, 4, 12, 12]; types [12, 7] give [5, 6,
     * 4, 12, 7].
     */
    private List<Object> buildContactItems(List<ContactCategory> categories) {
        List<Object> contactItems = new ArrayList<>();
        if (JsonUtils.isEmpty(categories)) {
            CircleDescItem circleDescItem = new CircleDescItem();
            circleDescItem.type = 5;
            contactItems.add(circleDescItem);
        } else {
            // selectedIndex ends as the last type-11 position because it is overwritten on each
            // match; virtualIndex keeps only the first type-12 position.
            int selectedIndex = -1;
            int virtualIndex = -1;
            for(int i = 0; i < categories.size(); ++i) {
                ContactCategory item = categories.get(i);
                if(item.type == 11) {
                    selectedIndex = i;
                }
                if(item.type == 12) {
                    if(virtualIndex == -1) {
                        virtualIndex = i;
                    }
                }
                contactItems.add(item);
            }
            if(selectedIndex > -1) {
                CircleDescItem selectedDescItem = new CircleDescItem();
                selectedDescItem.type = 3;
                contactItems.add(0, selectedDescItem);
            } else {
                CircleDescItem emptyItem = new CircleDescItem();
                emptyItem.type = 5;
                contactItems.add(0, emptyItem);
            }

            CircleDescItem selectableItem = new CircleDescItem();
            selectableItem.type = 6;
            // After the header at index 0, the category from selectedIndex sits at selectedIndex +
            // 1, so this lands right after it; with no type-11 category it goes directly after the
            // type-5 header.
            contactItems.add(selectedIndex > -1 ? selectedIndex + 2 : 1, selectableItem);

            if(virtualIndex > -1){
                CircleDescItem virtualItem = new CircleDescItem();
                virtualItem.type = 4;
                // The +2 covers the header at index 0 and the type-6 item, which lies before the
                // first type-12 category when there is no type-11 category or the last one comes
                // earlier.
                contactItems.add(virtualIndex + 2, virtualItem);
            }
        }
        return contactItems;
    }
}
