/*
 * Tests MyReactActivity, which hosts a React Native root view, through Robolectric activity
 * controllers. Setup is checked by reading the values held by its ReactInstanceManager. Controller
 * steps check the lifecycle states passed to that manager. Further tests cover the overlay
 * permission request, the back and menu keys, and events from JS: Finish closes the screen, and
 * any other event is sent back through the current React context, whose eventsToJs list records
 * what went out.
 */
package com.tencent.rn;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.tencent.rn.mischneider.MischneiderPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyReactActivityTest {

    @Test
    public void createShowsTheMainAppInARootView() {
        MyReactActivity activity = Robolectric.buildActivity(MyReactActivity.class).setup().get();
        // The action bar is hidden, and the first child of the content frame is the root view
        // running module main.
        assertFalse(activity.getSupportActionBar().isShowing());
        ReactRootView root = (ReactRootView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("main", root.getJSModuleName());

        ReactInstanceManager manager = activity.getReactInstanceManager();
        // The bundle is read as the asset index.android.bundle, with PUBGUserLevelApp as the main
        // module path.
        assertEquals("index.android.bundle", manager.bundleAssetName);
        assertEquals("PUBGUserLevelApp", manager.jsMainModulePath);
        assertTrue(manager.useDeveloperSupport);
        // Exactly two packages, MainReactPackage then MischneiderPackage, in that order.
        assertEquals(2, manager.packages.size());
        assertTrue(manager.packages.get(0) instanceof MainReactPackage);
        assertTrue(manager.packages.get(1) instanceof MischneiderPackage);
        // The manager holds the Application, not the activity.
        assertSame(activity.getApplication(), manager.application);
    }

    @Test
    public void overlayPermissionIsAskedOnlyWhenMissing() {
        // With overlays not allowed, setup starts MANAGE_OVERLAY_PERMISSION for this app's
        // package, waiting for a result with request code 1.
        ShadowSettings.setCanDrawOverlays(false);
        ShadowActivity.IntentForResult asked = shadowOf(Robolectric.buildActivity(MyReactActivity.class).setup().get()).getNextStartedActivityForResult();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", asked.intent.getAction());
        assertEquals("package:com.tencent.gamehelper", asked.intent.getDataString());
        assertEquals(1, asked.requestCode);

        ShadowSettings.setCanDrawOverlays(true);
        // Once overlays are allowed, setup starts nothing.
        assertNull(shadowOf(Robolectric.buildActivity(MyReactActivity.class).setup().get()).getNextStartedActivityForResult());
    }

    @Test
    public void lifecycleReachesTheInstanceManager() {
        ActivityController<MyReactActivity> controller = Robolectric.buildActivity(MyReactActivity.class).setup();
        ReactInstanceManager manager = controller.get().getReactInstanceManager();
        // pause gives BEFORE_RESUME, resume gives RESUMED, and destroy gives BEFORE_CREATE.
        controller.pause();
        assertEquals(LifecycleState.BEFORE_RESUME, manager.getLifecycleState());
        controller.resume();
        assertEquals(LifecycleState.RESUMED, manager.getLifecycleState());
        controller.pause().stop().destroy();
        assertEquals(LifecycleState.BEFORE_CREATE, manager.getLifecycleState());
    }

    @Test
    public void backGoesThroughTheManagerAndFinishes() {
        MyReactActivity activity = Robolectric.buildActivity(MyReactActivity.class).setup().get();
        // After onBackPressed the activity is finishing.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuKeyOpensDevOptionsAndIsConsumed() {
        MyReactActivity activity = Robolectric.buildActivity(MyReactActivity.class).setup().get();
        // Menu key-up returns true, meaning it was consumed. Other keys return false and leave the
        // screen open.
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU)));
        assertFalse(activity.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void finishEventClosesTheScreen() {
        MyReactActivity activity = Robolectric.buildActivity(MyReactActivity.class).setup().get();
        // Finish, even with a null payload, ends the activity and sends nothing to JS.
        activity.handleJsEvent("Finish", null);
        assertTrue(activity.isFinishing());
        assertTrue(activity.getReactInstanceManager().getCurrentReactContext().eventsToJs.isEmpty());
    }

    @Test
    public void otherEventGoesBackToJsUnderEventName() {
        MyReactActivity activity = Robolectric.buildActivity(MyReactActivity.class).setup().get();
        // Any other name goes out as one event called eventName. Its map holds a single entry,
        // eventName set to the name received.
        activity.handleJsEvent("openRank", new WritableNativeMap());
        assertFalse(activity.isFinishing());
        List<Object[]> events = activity.getReactInstanceManager().getCurrentReactContext().eventsToJs;
        assertEquals(1, events.size());
        assertEquals("eventName", events.get(0)[0]);
        assertEquals("openRank", ((WritableNativeMap) events.get(0)[1]).getString("eventName"));
        assertEquals(1, ((WritableNativeMap) events.get(0)[1]).size());
    }
}
