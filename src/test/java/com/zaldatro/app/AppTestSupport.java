package com.zaldatro.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import org.junit.Before;
import butterknife.internal.DebouncingOnClickListener;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/**
 * Base of the tests: the stand-in server back at its seed and a clean store before each test, and
 * waiting for answers that come back on the main thread.
 */
public abstract class AppTestSupport {

    protected static final String JOHN = "john@example.com";
    protected static final String SARA = "sara@example.com";
    protected static final String PASSWORD = "Passw0rd!";

    @Before
    public void startServer() throws Exception {
        ApiServer.start(8089).reset();
        MainControllerApplication.setSessionTimedOut(false);
        // ButterKnife's click debouncing is one static flag, set back by a message on the main
        // looper; a test that ends right after such a click would leave it off for the next.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // Material keeps the snackbar queue in a static; one left showing by an earlier test's
        // screen would hold back every later snackbar.
        Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        snackbars.setAccessible(true);
        snackbars.set(null, null);
    }

    /** Runs the main looper until the condition holds, for answers from the server. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The latest code the server "sent" to this address. */
    protected static String lastCode(String email) throws Exception {
        URL url = new URL("http://localhost:8089/api/outbox?to=" + email);
        try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            JsonArray messages = new Gson().fromJson(reader, JsonArray.class);
            return messages.get(messages.size() - 1).getAsJsonObject().get("code").getAsString();
        }
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for the next activity the given one starts. */
    protected static Intent awaitStarted(Activity activity) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = nextStarted(activity)) != null);
        return started[0];
    }

    /** Text of the snackbar showing now, or null. */
    protected static String snackbarText(View anyViewOnScreen) {
        View root = anyViewOnScreen.getRootView();
        View text = root.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }

    protected static void setText(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String stored(String key) {
        return com.zaldatro.app.preferences.AppPreferences.getInstance().getString(RuntimeEnvironment.getApplication(), key);
    }

}
