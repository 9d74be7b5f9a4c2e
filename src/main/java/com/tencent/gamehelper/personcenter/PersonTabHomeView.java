/*
 * Inflates the person home page and wires the pager, tab indicator, panel slide listener and
 * submit bar. It then calls applyTabConfig and loadTabs at once, and sends a HomePageScene for the
 * page user. When that request succeeds, the same two calls run again.
 */
package com.tencent.gamehelper.personcenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.netscene.HomePageScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;
import com.tencent.gamehelper.view.pagerindicator.HomeTabPageIndicator;

import org.json.JSONObject;

/**
 * The person home page view: a header under a sliding panel that holds the tab strip, the pager
 * and the submit-moment bar.
 */
public class PersonTabHomeView extends BaseTabHomeView {

    public PersonTabHomeView(Context context, HomePageBaseFragment fragment) {
        super(context, fragment);
        LayoutInflater.from(context).inflate(R.layout.person_tab_home_view, this, true);
        slidingPanel = findViewById(R.id.sliding_panel);
        headerView = findViewById(R.id.home_header);
        contentView = findViewById(R.id.home_content);
        bottomView = findViewById(R.id.home_bottom);
        tabBar = findViewById(R.id.home_submit);
        viewPager = findViewById(R.id.home_pager);
        HomeTabPageIndicator indicator = findViewById(R.id.home_indicator);
        pageIndicator = indicator;
        // The child fragment manager of the hosting fragment is used, so the tab fragments are
        // nested in that fragment.
        adapter = new InternalAdapter(fragment.getChildFragmentManager(), tabs);
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(pageChangeListener);
        slidingPanel.addPanelSlideListener(panelSlideListener);
        // Tapping the submit bar starts a new moment.
        tabBar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startSubmitMoment();
            }
        });
        // This first pass uses whatever is available before the request below returns.
        applyTabConfig();
        loadTabs();
        // The page user's home page settings are asked for on each opening and applied when they land.
        HomePageScene scene = new HomePageScene(pageData.userId);
        scene.setCallback(new NetSceneCallback() {
            @Override
            public void onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject retJson, Object tag) {
                // A failure leaves the first pass in place; a success repeats the same two calls.
                if (errCode == 0 && errSubCode == 0) {
                    applyTabConfig();
                    loadTabs();
                }
            }
        });
        SceneCenter.getInstance().send(scene);
    }
}
