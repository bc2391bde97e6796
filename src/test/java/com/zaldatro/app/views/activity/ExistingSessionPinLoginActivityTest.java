/*
 * Robolectric tests of the PIN screen shown to a user whose session is stored. start writes the
 * user's email to preferences and launches the screen with or without the frombackground extra;
 * tap presses digit and backspace keys; dotsShown reads how many PIN indicators are filled. The
 * tests cover a wrong PIN followed by a right one, the two ways to switch to password login,
 * returning from the background, and ending the session as another user. They also check whether
 * two-factor is asked, which depends on whether an open dashboard has marked the session active.
 */
package com.zaldatro.app.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.zaldatro.app.AppTestSupport;
import com.zaldatro.app.BAExchange.live.R;
import com.zaldatro.app.preferences.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ExistingSessionPinLoginActivityTest extends AppTestSupport {

    /**
     * Indexed by digit, so KEYS[7] is the key for 7.
     */
    private static final int[] KEYS = {R.id.pin_value0, R.id.pin_value1, R.id.pin_value2, R.id.pin_value3,
            R.id.pin_value4, R.id.pin_value5, R.id.pin_value6, R.id.pin_value7, R.id.pin_value8, R.id.pin_value9};
    /**
     * Four indicators, one per PIN digit.
     */
    private static final int[] DOTS = {R.id.circular_pin_selected1, R.id.circular_pin_selected2,
            R.id.circular_pin_selected3, R.id.circular_pin_selected4};

    private static ExistingSessionPinLoginActivity start(String user, boolean fromBackground) {
        AppPreferences.getInstance().putString(RuntimeEnvironment.getApplication(), "user_name", user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExistingSessionPinLoginActivity.class)
                .putExtra("frombackground", fromBackground);
        return Robolectric.buildActivity(ExistingSessionPinLoginActivity.class, intent).setup().get();
    }

    /** Taps the keys: digits, or '<' for backspace. */
    private static void tap(ExistingSessionPinLoginActivity activity, String keys) {
        for (char key : keys.toCharArray()) {
            // key - '0' turns a digit character into its index, e.g. '9' to 9; any character other
            // than a digit or '<' would index outside KEYS.
            activity.findViewById(key == '<' ? R.id.pin_backspace : KEYS[key - '0']).performClick();
        }
    }

    private static int dotsShown(ExistingSessionPinLoginActivity activity) {
        int shown = 0;
        for (int i = 0; i < DOTS.length; i++) {
            // Records the highest visible position rather than a count, relying on dots filling
            // from the left; with dots 1 and 2 visible the result is 2.
            if (activity.findViewById(DOTS[i]).getVisibility() == View.VISIBLE) shown = i + 1;
        }
        return shown;
    }

    @Test
    public void pinKeysLogInAndAWrongPinStartsOver() {
        ExistingSessionPinLoginActivity activity = start(JOHN, false);
        assertEquals(JOHN + "?", ((TextView) activity.findViewById(R.id.loginpin_username)).getText().toString());
        // Backspace on an empty PIN does nothing, so "<93" leaves two digits; one more backspace
        // leaves the single 9, and "999" then completes 9999.
        tap(activity, "<93");
        assertEquals(2, dotsShown(activity));
        tap(activity, "<");
        assertEquals(1, dotsShown(activity));
        tap(activity, "999");
        View mainLayout = activity.findViewById(R.id.mainLayout);
        // The refusal appears only after the PIN check finishes, so the test waits for the
        // snackbar; the dots are then cleared for a new try.
        waitUntil(() -> snackbarText(mainLayout) != null);
        assertEquals("Incorrect PIN", snackbarText(mainLayout));
        assertEquals(0, dotsShown(activity));

        tap(activity, "1234");
        Intent next = awaitStarted(activity);
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        // A correct PIN stores the support email before the dashboard opens.
        assertEquals("support@example.com", stored("support_email"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void passwordLinkButtonAndSpanOpenPasswordLogin() {
        ExistingSessionPinLoginActivity activity = start(JOHN, true);
        TextView link = activity.findViewById(R.id.pin_loginusingPassword);
        Spanned text = (Spanned) link.getText();
        // Only the part of the text equal to loginPassword2 is a clickable span.
        ClickableSpan span = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals(activity.getString(R.string.loginPassword2),
                text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
        span.onClick(link);
        Intent next = nextStarted(activity);
        assertEquals(PasswordLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("frombackground", false));
        // The span keeps this screen open and passes frombackground on, whereas a tap on the whole
        // view opens password login and finishes this screen.
        assertFalse(activity.isFinishing());

        link.performClick();
        assertEquals(PasswordLoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backgroundLoginReturnsThenNotCurrentUserEndsTheSession() {
        ExistingSessionPinLoginActivity background = start(JOHN, true);
        tap(background, "1234");
        waitUntil(background::isFinishing);
        // From the background a correct PIN only finishes and starts nothing, so the screen
        // underneath shows again.
        assertNull(nextStarted(background));

        ExistingSessionPinLoginActivity activity = start(JOHN, false);
        activity.findViewById(R.id.layout_notCurrentUser).performClick();
        Intent next = awaitStarted(activity);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.hasExtra("logout"));
        // Not current user opens the login screen without the logout extra, clears user_name and
        // leaves no snackbar.
        assertEquals("", stored("user_name"));
        assertNull("the server refused the logout", snackbarText(activity.findViewById(R.id.mainLayout)));
    }

    @Test
    public void withAnOpenDashboardTwoFactorIsAskedAndTheBackgroundLoginReturns() {
        ActivityController<DashboardActivity> dashboard = Robolectric.buildActivity(DashboardActivity.class).create();
        // Creating a dashboard, even without resuming it, marks the session active.
        assertTrue(AppPreferences.getInstance().isSessionActive());

        ExistingSessionPinLoginActivity sara = start(SARA, true);
        tap(sara, "4321");
        Intent next = awaitStarted(sara);
        assertEquals(TwoFactorAuthActivity.class.getName(), next.getComponent().getClassName());
        // With a session active, SARA's PIN leads to two-factor by SMS and keeps frombackground.
        assertEquals("SMS", next.getStringExtra("type"));
        assertTrue(next.getBooleanExtra("frombackground", false));

        ExistingSessionPinLoginActivity john = start(JOHN, true);
        tap(john, "1234");
        waitUntil(john::isFinishing);
        assertNull(nextStarted(john));
        // JOHN's background PIN login returns without starting anything and leaves session
        // timeouts enabled.
        assertTrue(BaseActivity.sessionTimeoutEnabled);
        dashboard.destroy();
    }

    @Test
    public void withoutADashboardTwoFactorIsSkipped() {
        assertFalse(AppPreferences.getInstance().isSessionActive());
        // No dashboard exists, so the session is inactive and SARA goes straight to the dashboard.
        ExistingSessionPinLoginActivity sara = start(SARA, false);
        tap(sara, "4321");
        assertEquals(DashboardActivity.class.getName(), awaitStarted(sara).getComponent().getClassName());
    }
}
