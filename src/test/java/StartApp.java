/*
 * Sets up app state from system properties, then shows a screen and each activity it starts in
 * turn. The steps run in a fixed order: start the server and load its replies, write the config
 * into GlobalConfig, store the games and roles, and only then build the intent, so the screen sees
 * all of it when it is created. show() builds the activity with Robolectric and hands it to
 * print(). print() lets the main looper run, dumps the visible text and the latest toast, and
 * renders the decor view into a PNG. start() keeps a stack of activities that stayed alive beneath
 * the ones they started.
 */
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.global.GlobalConfig;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.storage.GameStorage;
import com.tencent.gamehelper.storage.RoleStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way the device would (Robolectric creates MainApplication from the manifest), then one
 * screen: mvn -q test -Dtest=StartApp [-Dscreen=<activity or fragment class>] [-Dextras=k=v;...]
 * [-Dconfig=k=v;...] [-Dgames=<game id>,...] [-Droles=<role id>:<game id>[:name],...] [-Dreplies=<folder of path.json replies>].
 * A key may name its type: k:int=1, k:long=1, k:bool=true. -Dgames and -Droles put those games and roles in the user's lists.
 * A fragment that refreshes on a pull is pulled once.
 * Prints the text of the visible views and writes target/screens/<name>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w720dp-h1280dp")
public class StartApp {

    /** A plain activity that hosts a fragment given by class name. */
    public static class FragmentHost extends AppCompatActivity {
        /**
         * Set in onCreate so that print() can find the hosted fragment and pull it if it listens
         * for refreshes.
         */
        Fragment fragment;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate, because the window and its decor read theme
            // attributes there.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            // The container needs a real id because the transaction adds the fragment by container
            // id.
            container.setId(View.generateViewId());
            setContentView(container);
            // The whole extras bundle, including the "fragment" key, becomes the fragment's
            // arguments, so -Dextras values reach it through getArguments().
            fragment = Fragment.instantiate(this, getIntent().getStringExtra("fragment"), getIntent().getExtras());
            // commitNow attaches the fragment synchronously, so its view exists when setup()
            // returns and print() walks the tree.
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        }
    }

    @Test
    public void start() throws Exception {
        // Started before any app state is written, so requests the app makes during setup are
        // already handled.
        StandInServer.start();
        String replies = System.getProperty("replies");
        // An empty property counts the same as an absent one.
        if (replies != null && !replies.isEmpty()) {
            StandInServer.loadReplies(new File(replies));
        }
        // For example, -Dconfig=user_id=42;flag:bool=true stores the string "42" and the boolean
        // true.
        Bundle config = parse(System.getProperty("config"));
        for (String key : config.keySet()) {
            Object v = config.get(key);
            // parse only produces Integer, Long, Boolean or String, so the final branch's cast
            // always holds.
            if (v instanceof Integer) GlobalConfig.getInstance().putInt(key, (Integer) v);
            else if (v instanceof Long) GlobalConfig.getInstance().putLong(key, (Long) v);
            else if (v instanceof Boolean) GlobalConfig.getInstance().putBoolean(key, (Boolean) v);
            else GlobalConfig.getInstance().putString(key, (String) v);
        }
        String games = System.getProperty("games");
        // Ids are split on commas and trimmed, so "10036, 10020" gives two games. A non-number
        // throws NumberFormatException and fails the run.
        for (String id : games == null || games.isEmpty() ? new String[0] : games.split(",")) {
            GameItem game = new GameItem();
            game.f_gameId = Integer.parseInt(id.trim());
            GameStorage.getInstance().addOrUpdate(game);
        }
        String roles = System.getProperty("roles");
        for (String spec : roles == null || roles.isEmpty() ? new String[0] : roles.split(",")) {
            // The limit of 3 lets a name contain colons: "7:10036:A:B" gives role 7, game 10036
            // and name "A:B". A spec without a game part throws ArrayIndexOutOfBoundsException.
            String[] parts = spec.split(":", 3);
            Role role = new Role();
            role.f_roleId = Long.parseLong(parts[0].trim());
            role.f_gameId = Integer.parseInt(parts[1].trim());
            role.f_roleName = parts.length > 2 ? parts[2] : "";
            RoleStorage.getInstance().addOrUpdate(role);
        }
        String screen = System.getProperty("screen");
        Intent intent;
        Class<? extends Activity> activityClass;
        if (screen == null || screen.isEmpty()) {
            // With no screen, the launch intent comes from the manifest, and its component names
            // the launcher activity.
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            activityClass = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } else if (Fragment.class.isAssignableFrom(Class.forName(screen))) {
            activityClass = FragmentHost.class;
            intent = new Intent(RuntimeEnvironment.getApplication(), FragmentHost.class).putExtra("fragment", screen);
        } else {
            // Any other class must be an Activity; otherwise asSubclass throws ClassCastException.
            activityClass = Class.forName(screen).asSubclass(Activity.class);
            intent = new Intent(RuntimeEnvironment.getApplication(), activityClass);
        }
        // Extras are added to whichever intent was chosen, the launcher's included, before the
        // activity is built.
        intent.putExtras(parse(System.getProperty("extras")));
        // For example, "a.b.MainActivity" is named "MainActivity". A fragment screen is named
        // after the fragment, not FragmentHost.
        String name = screen == null || screen.isEmpty() ? activityClass.getSimpleName() : screen.substring(screen.lastIndexOf('.') + 1);
        Activity activity = show(activityClass, intent, name);
        // a screen that hands over to another (the launcher to the main page) is followed; one that opens another over
        // itself (the main page handing a stored payload to the router) is the task's base, and is shown again after it;
        // an intent for another app (the RN screen asking for the overlay permission) is not followed
        Deque<Activity> below = new ArrayDeque<>();
        while (true) {
            // getNextStartedActivity consumes the intent, so each start is followed once. An
            // intent without a component is never followed.
            if ((intent = shadowOf(activity).getNextStartedActivity()) != null && intent.getComponent() != null) {
                // A starter that is finishing is simply replaced and never comes back.
                if (!activity.isFinishing()) {
                    below.push(activity);
                    ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
                    // push adds to the front, so getLast is the first activity that stayed alive.
                    // The app then sees it as the task's base through ActivityManager.
                    task.baseActivity = below.getLast().getComponentName();
                    shadowOf((ActivityManager) activity.getSystemService(Activity.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
                }
                activityClass = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                activity = show(activityClass, intent, activityClass.getSimpleName());
            } else if (activity.isFinishing() && !below.isEmpty()) {
                activity = below.pop();
                print(activity, activity.getClass().getSimpleName());
            } else {
                return;
            }
        }
    }

    private static Activity show(Class<? extends Activity> activityClass, Intent intent, String name) throws Exception {
        // setup() drives the activity through create, start, resume and becoming visible before
        // print runs.
        return print(Robolectric.buildActivity(activityClass, intent).setup().get(), name);
    }

    private static Activity print(Activity activity, String name) throws Exception {
        if (activity instanceof FragmentHost && ((FragmentHost) activity).fragment instanceof SwipeRefreshLayout.OnRefreshListener) {
            ((SwipeRefreshLayout.OnRefreshListener) ((FragmentHost) activity).fragment).onRefresh(); // the user's first pull
        }
        // Twenty rounds of 100 ms advance the looper clock by 2 s in total. The real sleeps give
        // background threads time to post back. Work posted later than this is not seen.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        View root = activity.getWindow().getDecorView();
        // "(finishing)" marks an activity that called finish while it was being set up.
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        printTexts(root);
        // The toast is the latest one of the whole run, so it may come from an earlier screen.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        // These are the same numbers as the class's @Config qualifiers.
        int width = 720, height = 1280;
        // Measuring and laying out exactly to the bitmap size makes the drawing fill the whole
        // PNG, whatever size the window has.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. A base activity that is shown again
        // overwrites its earlier PNG of the same name.
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
        return activity;
    }

    private static void printTexts(View view) {
        // isShown is false if this view or any ancestor is not visible, so the whole subtree is
        // skipped.
        if (!view.isShown()) {
            return;
        }
        // Text comes out depth first in child order; empty text is skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static Bundle parse(String spec) {
        Bundle bundle = new Bundle();
        for (String pair : spec == null || spec.isEmpty() ? new String[0] : spec.split(";")) {
            int eq = pair.indexOf('=');
            String key = pair.substring(0, eq), value = pair.substring(eq + 1);
            // The suffix is stripped from the key: "id:int=5" stores int 5 under "id". With
            // ":bool", any value other than "true", case aside, gives false.
            if (key.endsWith(":int")) bundle.putInt(key.substring(0, key.length() - 4), Integer.parseInt(value));
            else if (key.endsWith(":long")) bundle.putLong(key.substring(0, key.length() - 5), Long.parseLong(value));
            else if (key.endsWith(":bool")) bundle.putBoolean(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
            else bundle.putString(key, value);
        }
        return bundle;
    }
}
