/*
 * Tests the BattleUtils helpers that turn BattleDetail protocol messages into display data: the
 * summary line, the highlight text, the mode and season image URLs, and the trend icon. The
 * default locale is pinned to US before each test and restored after, so formatting gives the same
 * strings on any machine. duo is a shared match type 2 with a name, used across the tests.
 */
package com.tencent.wegame.game_data;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.wegame.game_data.pb.BattleDetail;
import com.tencent.wegame.game_data.pb.MatchTypeInfo;
import com.tencent.wegame.game_data.pb.ZoneIdInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import okio.ByteString;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BattleUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Its type number 2 is what ends up in the mode image URL.
     */
    private final MatchTypeInfo duo = new MatchTypeInfo.Builder().match_type(2).match_name(ByteString.encodeUtf8("双排")).build();
    private Locale saved;

    @Before
    public void fixLocale() {
        // The previous default is saved so later tests in the same JVM get it back.
        saved = Locale.getDefault();
        Locale.setDefault(Locale.US);
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    @Test
    public void summaryNamesMatchZoneAndCount() {
        ZoneIdInfo asia = new ZoneIdInfo.Builder().zone_id(7).zone_name(ByteString.encodeUtf8("亚服")).build();
        // Match name, zone name in parentheses, a space, then the count and unit. Example: 双排, 亚服
        // and 12 give 双排(亚服) 12 场.
        assertEquals("双排(亚服) 12 场", BattleUtils.getBattleSummary(context, new BattleDetail.Builder().match_type(duo).zone_id(asia).battle_num(12).build()));
        ZoneIdInfo unnamed = new ZoneIdInfo.Builder().zone_id(7).build();
        // A zone with no name drops the parentheses and the spacing, and an unset count shows as
        // 0.
        assertEquals("双排0 场", BattleUtils.getBattleSummary(context, new BattleDetail.Builder().match_type(duo).zone_id(unnamed).build()));
        // With no zone the summary is empty, even though a match type is set.
        assertEquals("", BattleUtils.getBattleSummary(context, new BattleDetail.Builder().match_type(duo).build()));
    }

    @Test
    public void highlightPrefersWinsThenTopTen() {
        // chicken_num wins over top10s: 3 and 5 give ×3. A zero count falls back to top10s. With
        // neither set the result is null.
        assertEquals("吃鸡 ×3", BattleUtils.getHighlightText(context, new BattleDetail.Builder().chicken_num(3).top10s(5).build()));
        assertEquals("前十 ×5", BattleUtils.getHighlightText(context, new BattleDetail.Builder().chicken_num(0).top10s(5).build()));
        assertNull(BattleUtils.getHighlightText(context, new BattleDetail.Builder().build()));
    }

    @Test
    public void imageUrlsCarryModeAndSeason() {
        // The mode URL ends with the match type number and uses 0 when no match type is set. The
        // season URL ends with the season number.
        assertEquals("http://downloads.example/talk/mangod/image/pubg/battle/pubg_battle_mode_2.png",
                BattleUtils.getModeImageUrl(new BattleDetail.Builder().match_type(duo).build()));
        assertEquals("http://downloads.example/talk/mangod/image/pubg/battle/pubg_battle_mode_0.png",
                BattleUtils.getModeImageUrl(new BattleDetail.Builder().build()));
        assertEquals("http://downloads.example/talk/mangod/image/pubg/battle/pubg_battle_season_5.png", BattleUtils.getSeasonImageUrl(5));
    }

    @Test
    public void trendIconShowsUpDownOrNothing() {
        // showTrendIcon finds the image by R.id.iv_trend_icon inside the view it is given, so the
        // icon is wrapped in a FrameLayout.
        FrameLayout box = new FrameLayout(context);
        ImageView icon = new ImageView(context);
        icon.setId(R.id.iv_trend_icon);
        box.addView(icon);

        // 1 shows the up arrow, 2 the down arrow, and null hides the icon.
        BattleUtils.showTrendIcon(box, 1);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(R.drawable.up_small_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        BattleUtils.showTrendIcon(box, 2);
        assertEquals(R.drawable.down_small_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        BattleUtils.showTrendIcon(box, null);
        assertEquals(View.GONE, icon.getVisibility());
    }
}
