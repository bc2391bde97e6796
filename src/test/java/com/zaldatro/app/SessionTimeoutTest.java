/*
 * Exercises how a dashboard session ends: logout from the navigation drawer, an inactivity warning
 * that counts down and then logs out, and the choice on restart between resuming and asking for
 * the PIN. Every test first signs John in through the real login screen against ApiServer. The
 * main looper's clock is then moved with idleFor, so timers fire without real waiting.
 */
package com.zaldatro.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.google.android.material.navigation.NavigationView;
import com.zaldatro.app.BAExchange.live.R;
import com.zaldatro.app.preferences.AppPreferences;
import com.zaldatro.app.views.activity.DashboardActivity;
import com.zaldatro.app.views.activity.ExistingSessionPinLoginActivity;
import com.zaldatro.app.views.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SessionTimeoutTest extends AppTestSupport {

    /** John logs in on the login screen, which then goes away, and the dashboard it opens starts. */
    private static ActivityController<DashboardActivity> dashboard() {
        // The login answer arrives on the main looper, which awaitStarted keeps idling until the
        // login screen starts its next screen.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        setText(login, R.id.et_login_email, JOHN);
        setText(login, R.id.et_login_password, PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        Intent next = awaitStarted(login);
        // The login activity is taken down before the dashboard is built, so only the dashboard is
        // alive while the clock runs.
        controller.pause().stop().destroy();
        // The dashboard is built from the intent the login screen started, so it receives that
        // intent's extras.
        return Robolectric.buildActivity(DashboardActivity.class, next).setup();
    }

    private static void idle(Duration duration) {
        shadowOf(getMainLooper()).idleFor(duration);
    }

    private static int secondsShown(AlertDialog dialog) {
        // Every non-digit is stripped and what is left is parsed, so a message whose only digits
        // are 30 yields 30; more than one number in the message would merge them.
        return Integer.parseInt(shadowOf(dialog).getMessage().toString().replaceAll("\\D", ""));
    }

    private static void assertLoggedOut(DashboardActivity activity) {
        Intent next = awaitStarted(activity);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // A logout must start the login screen with the logout extra set, and must store an empty
        // session token.
        assertTrue(next.getBooleanExtra("logout", false));
        assertEquals("", stored("session_token"));
    }

    @Test
    public void drawerLogoutEndsTheSession() {
        DashboardActivity activity = dashboard().get();
        NavigationView navigation = activity.findViewById(R.id.navigation_view);
        // Runs the drawer's logout item as if it had been tapped, without opening the drawer.
        navigation.getMenu().performIdentifierAction(R.id.navigation_item_logout, 0);
        assertLoggedOut(activity);
        // A refused logout would leave a snackbar showing, so none may be found.
        assertNull("the server refused the logout", snackbarText(navigation));
    }

    @Test
    public void inactivityDialogWarnsThenLogsOut() {
        DashboardActivity activity = dashboard().get();
        // The warning is due after 270 seconds of inactivity: there is none at 269 seconds, and it
        // shows one second later.
        idle(Duration.ofSeconds(269));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        idle(Duration.ofSeconds(1));
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(warning.isShowing());
        assertEquals(activity.getString(R.string.inactive_title), shadowOf(warning).getTitle().toString());
        int shown = secondsShown(warning);
        idle(Duration.ofSeconds(1));
        // One second later the message is rebuilt from inactive_message with the count lowered by
        // one, for example 30 then 29.
        assertEquals(activity.getString(R.string.inactive_message, shown - 1), shadowOf(warning).getMessage().toString());

        // Tapping the positive button dismisses the warning and restarts the idle count from the
        // tap.
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(warning.isShowing());
        idle(Duration.ofSeconds(269));
        // 269 seconds after the tap, the latest dialog is still the dismissed first one.
        assertEquals(warning, ShadowAlertDialog.getLatestAlertDialog());
        idle(Duration.ofSeconds(1));
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(warning, second);
        assertTrue(second.isShowing());

        // If the second warning is left unanswered for 30 seconds, the session is logged out.
        idle(Duration.ofSeconds(30));
        assertLoggedOut(activity);
    }

    @Test
    public void restartAsksForThePinAfterATimeoutOrWithoutAToken() {
        ActivityController<DashboardActivity> dashboard = dashboard();
        dashboard.pause().stop();
        // A background stay one second short of five minutes resumes with no new screen started.
        idle(Duration.ofMinutes(5).minusSeconds(1));
        dashboard.restart().resume();
        assertNull(nextStarted(dashboard.get()));

        dashboard.pause().stop();
        // Exactly five minutes counts as a timeout. Restart opens the PIN screen with
        // frombackground set, and the timed-out flag is already cleared again when resume returns.
        idle(Duration.ofMinutes(5));
        dashboard.restart().resume();
        Intent next = nextStarted(dashboard.get());
        assertEquals(ExistingSessionPinLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("frombackground", false));
        assertFalse(MainControllerApplication.isSessionTimedOut());

        // With an empty stored token, the PIN screen opens even after no time in the background.
        AppPreferences.getInstance().putString(RuntimeEnvironment.getApplication(), "session_token", "");
        dashboard.pause().stop().restart().resume();
        assertEquals(ExistingSessionPinLoginActivity.class.getName(), nextStarted(dashboard.get()).getComponent().getClassName());
    }
}
