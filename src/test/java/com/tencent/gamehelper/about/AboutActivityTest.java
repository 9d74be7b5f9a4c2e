/*
 * Robolectric tests of the about screen. Each test gets an AboutActivity driven through create,
 * start and resume, then reads its labels. It also follows the protocol row's click into
 * WebViewActivity, and taps the logo while advancing the main looper's clock to check the build
 * toast that five taps within three seconds bring up.
 */
package com.tencent.gamehelper.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.webview.WebViewActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * A field initializer runs once per test, because JUnit makes a new instance for each test
     * method, so no activity state carries between tests.
     */
    private final AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();

    private String text(int id) {
        // Casts to TextView, so an id that names another kind of view throws ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsVersionTitleAndCopyright() {
        assertEquals("V3.1.0", text(R.id.tgt_about_tv_version));
        assertEquals("关于", activity.getTitle().toString());
        assertTrue(text(R.id.tgt_about_copyright).startsWith("Copyright © 2014-"));
    }

    @Test
    public void protocolRowOpensTheDefaultProtocolPage() {
        activity.findViewById(R.id.tgt_about_tv_protocal).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("用户协议", intent.getStringExtra("key_webview_title"));
        assertEquals("https://protocol.example/game/10036.html", intent.getStringExtra("open_url"));
        // The captured intent is replayed into a real WebViewActivity to prove the extras reach
        // its title and its WebView, which is the first child of the content frame.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("用户协议", page.getTitle().toString());
        ViewGroup content = page.findViewById(android.R.id.content);
        assertEquals("https://protocol.example/game/10036.html", shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void fiveLogoTapsWithinThreeSecondsShowTheBuild() {
        View logo = activity.findViewById(R.id.tgt_about_logo);
        // Taps come 700 ms apart, so the fifth lands 4 × 700 = 2800 ms after the first, inside the
        // three-second window; after the fourth tap (i == 3) no toast may show yet.
        for (int i = 0; i < 5; i++) {
            logo.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
            if (i == 3) {
                assertNull(ShadowToast.getTextOfLatestToast());
            }
        }
        assertEquals("VersionCode : 301000  TinKerId : null  Channel : 901  srv : 49342", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // Idling 800 ms before each tap spreads five taps over 4 × 800 = 3200 ms, past three
        // seconds, so no toast appears.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
            logo.performClick();
        }
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
