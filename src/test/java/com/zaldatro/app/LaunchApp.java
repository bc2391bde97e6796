/*
 * Starts ApiServer on port 8089, asks the package manager for this package's launch intent, and
 * builds that activity through a full Robolectric lifecycle. It then prints a text outline of the
 * visible screen. The outline walks the decor view depth first: fields show their hint, and
 * non-empty text views show their text, marked as a button when clickable.
 */
package com.zaldatro.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiServer;

/**
 * The host's part of "start the app" (README): starts the stand-in server, resolves the manifest's
 * LAUNCHER activity, starts it and prints what its screen shows. Not part of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        // Unlike the tests' setup, this does no reset, and it uses the same port the outbox URLs
        // read from.
        ApiServer.start(8089);
        android.app.Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when no LAUNCHER activity is declared, and the
        // next line would then throw.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so its layout is
        // inflated and attached before it is printed.
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        System.out.println("Started " + type.getName());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A hidden view returns before its children are visited, so an invisible or gone container
        // hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        // EditText is itself a TextView, so it must be tested first; fields print their hint, not
        // any typed text.
        if (view instanceof EditText) {
            System.out.println(indent + "[field" + id + "] " + ((EditText) view).getHint());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + (view.isClickable() ? "[button" + id + "] " : "") + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Children get the same indent, so the outline comes out flat, in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
