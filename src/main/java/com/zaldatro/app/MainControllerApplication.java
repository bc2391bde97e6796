package com.zaldatro.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.zaldatro.app.BAExchange.live.R;
import com.zaldatro.app.api.ApiClient;
import com.zaldatro.app.api.ApiResponse;
import com.zaldatro.app.preferences.AppPreferences;
import com.zaldatro.app.presenter.ScreenCallback;
import com.zaldatro.app.views.activity.DashboardActivity;
import com.zaldatro.app.views.activity.LoginActivity;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Ends sessions (logout, switch of user) and tracks whether the app stayed in the background long
 * enough for its session to time out.
 */
public class MainControllerApplication extends Application implements Application.ActivityLifecycleCallbacks {

    private static boolean sessionTimedOut;
    private static long pausedAt;
    private static long inactivityLimit;

    private int dashboards;

    /**
     * True once the app has been away (no activity resumed) for at least app_inactivity minutes.
     * Read in onRestart, before any resume callback, so it is worked out here.
     */
    public static boolean isSessionTimedOut() {
        long away = SystemClock.elapsedRealtime() - pausedAt;
        if (!AppPreferences.getInstance().isAppVisible() && pausedAt > 0 && away >= inactivityLimit) {
            sessionTimedOut = true;
        }
        return sessionTimedOut;
    }

    public static void setSessionTimedOut(boolean timedOut) {
        sessionTimedOut = timedOut;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        inactivityLimit = TimeUnit.MINUTES.toMillis(getResources().getInteger(R.integer.app_inactivity));
        // No dashboard exists yet: the flag follows this application's count, not an earlier one's.
        AppPreferences.getInstance().setSessionActive(false);
        registerActivityLifecycleCallbacks(this);
    }

    /**
     * Asks the server to end the session, then forgets the token and opens the login screen with
     * the logout message on a fresh task. A failed call shows its message; the local logout still
     * happens.
     */
    public void logout(Activity activity, ViewGroup view) {
        endSession(activity, view, true);
    }

    /**
     * Logs out and also forgets the stored user, so the login screen asks for an email again.
     */
    public void switchUser(Activity activity, ViewGroup view) {
        endSession(activity, view, false);
        AppPreferences.getInstance().putString(activity, "user_name", "");
    }

    private void endSession(Activity activity, ViewGroup view, boolean showLogoutMessage) {
        AppPreferences preferences = AppPreferences.getInstance();
        Map<String, String> fields = ScreenCallback.form("email", preferences.getString(activity, "user_name"),
                "sessionToken", preferences.getString(activity, "session_token"));
        preferences.putString(activity, "session_token", "");
        ApiClient.post("logout", fields, ApiResponse.class, new ScreenCallback<ApiResponse>(view) {
            @Override
            protected void onAnswer(ApiResponse response) {
                openLogin(activity, showLogoutMessage);
            }

            @Override
            protected void onError(String message) {
                super.onError(message);
                openLogin(activity, showLogoutMessage);
            }
        });
    }

    private void openLogin(Activity activity, boolean showLogoutMessage) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (showLogoutMessage) {
            intent.putExtra("logout", true);
        }
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof DashboardActivity) {
            dashboards++;
            AppPreferences.getInstance().setSessionActive(true);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AppPreferences.getInstance().setAppVisible(true);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        pausedAt = SystemClock.elapsedRealtime();
        AppPreferences.getInstance().setAppVisible(false);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof DashboardActivity && --dashboards == 0) {
            AppPreferences.getInstance().setSessionActive(false);
        }
    }
}
