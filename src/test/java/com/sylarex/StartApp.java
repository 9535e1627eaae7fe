/*
 * Finds the launcher activity through the package manager and builds it with Robolectric's full
 * setup. It then runs two seconds of main-looper time and walks the decor view tree depth first,
 * indenting each level by two spaces.
 */
package com.sylarex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches the manifest's launcher activity as the Android host would (the
 * Application from the manifest, the activity created and resumed) and prints what the screen
 * shows: each visible view's id and text. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.installMediaPlayer();
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityInfo info = pm.getActivityInfo(launch.getComponent(), 0);
        // The manifest's activity name is loaded as a class so Robolectric can build it, with the
        // launch intent passed through as the intent the activity receives.
        Class<? extends Activity> launcher = Class.forName(info.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Two seconds let the posted start-up work run before the tree is printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("== " + info.name + " ==");
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // An invisible or gone view is skipped together with its whole subtree, since the
        // recursion below is never reached.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = view.getClass().getSimpleName();
        // The resource entry name is looked up only when the view has an id and resources to look
        // it up in.
        if (view.getId() != View.NO_ID && view.getResources() != null) {
            line += " #" + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof ViewPager) {
            // A pager holds only the pages in reach as child views, so the adapter count gives how
            // many pages there are in all.
            line += " (" + ((ViewPager) view).getAdapter().getCount() + " pages, those in reach shown)";
        }
        if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText().toString().replace("\n", " ") + "\"";
        }
        // Only views with an id or with text are printed, but containers that have neither are
        // still walked, so their children keep the deeper indent.
        if (view.getId() != View.NO_ID || view instanceof TextView) {
            System.out.println(indent + line);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
