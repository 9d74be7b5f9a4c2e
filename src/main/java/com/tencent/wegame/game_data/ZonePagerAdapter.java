/*
 * Pages one OverviewBattleFragment per zone and uses each zone's name as its tab title. Each
 * fragment receives the zone id, the zone name, and the user and role ids as arguments. setZones
 * must be called before the pager asks for a count or title. setUserAndRole must be called before
 * any page is created, because the ids are copied into the arguments only when getItem builds a
 * fragment.
 */
package com.tencent.wegame.game_data;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tencent.wegame.common.util.ByteStringUtils;
import com.tencent.wegame.game_data.pb.ZoneIdInfo;

import java.util.List;

class ZonePagerAdapter extends FragmentPagerAdapter {

    private List<ZoneIdInfo> zones;
    private String userId;
    private String roleId;

    ZonePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only for pages the FragmentManager does not already
        // hold, so later id changes do not reach fragments that already exist.
        OverviewBattleFragment fragment = new OverviewBattleFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("zoneId", zones.get(position).zone_id);
        bundle.putString("zoneName", ByteStringUtils.asString(zones.get(position).zone_name));
        bundle.putString("userId", userId);
        bundle.putString("roleId", roleId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return zones.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ByteStringUtils.asString(zones.get(position).zone_name);
    }

    public void setZones(List<ZoneIdInfo> zones) {
        this.zones = zones;
    }

    void setUserAndRole(String userId, String roleId) {
        this.userId = userId;
        this.roleId = roleId;
    }
}
