/*
 * Robolectric tests of the password login screen, reached the way the app reaches it: the user
 * name is stored, the PIN screen is built with a frombackground flag, its password link is
 * clicked, and the intent it started builds this activity. The start helper sets up that path, and
 * login types a password and clicks the login button, so each test begins from the state the PIN
 * screen hands over. The tests check that success opens the dashboard and stores a session token
 * and the type "registered". They also check that empty and wrong passwords are refused, that the
 * PIN and not-current-user links route correctly, and that a login from background only finishes
 * unless the account needs a two-factor code.
 */
package com.zaldatro.app.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.zaldatro.app.AppTestSupport;
import com.zaldatro.app.BAExchange.live.R;
import com.zaldatro.app.preferences.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PasswordLoginActivityTest extends AppTestSupport {

    /** Reached as the app reaches it: from the PIN screen's password link. */
    private static PasswordLoginActivity start(String user, boolean fromBackground) {
        // The user name is stored before the PIN screen is built, because the password screen
        // shows it in txt_email, as the first test checks.
        AppPreferences.getInstance().putString(RuntimeEnvironment.getApplication(), "user_name", user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExistingSessionPinLoginActivity.class)
                .putExtra("frombackground", fromBackground);
        ExistingSessionPinLoginActivity pin = Robolectric.buildActivity(ExistingSessionPinLoginActivity.class, intent).setup().get();
        pin.findViewById(R.id.pin_loginusingPassword).performClick();
        // The intent the PIN screen started is used unchanged, so its frombackground extra carries
        // through to the password screen.
        return Robolectric.buildActivity(PasswordLoginActivity.class, nextStarted(pin)).setup().get();
    }

    /**
     * Returns the same activity so the call can wrap start directly, as in login(start(JOHN,
     * false), "").
     */
    private static PasswordLoginActivity login(PasswordLoginActivity activity, String password) {
        setText(activity, R.id.input_password, password);
        activity.findViewById(R.id.btn_login_with_existing_password).performClick();
        return activity;
    }

    @Test
    public void storedUserLogsInWithPassword() {
        PasswordLoginActivity activity = start(JOHN, false);
        assertEquals(JOHN, ((TextView) activity.findViewById(R.id.txt_email)).getText().toString());
        login(activity, PASSWORD);

        assertEquals(DashboardActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
        // Success must leave a non-empty session token and the account type in the stored
        // preferences.
        assertFalse(stored("session_token").isEmpty());
        assertEquals("registered", stored("type"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyOrWrongPasswordIsRefused() {
        // An empty password is caught on the screen itself, with an error on the input layout and
        // no dialog.
        PasswordLoginActivity activity = login(start(JOHN, false), "");
        TextInputLayout layout = activity.findViewById(R.id.input_layout_password);
        assertEquals(activity.getString(R.string.enterPassword), layout.getError().toString());

        // A wrong password goes to the server, and its message is shown word for word in an alert
        // titled login_error, while the earlier field error is cleared.
        login(activity, "wrong");
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.login_error), shadowOf(dialog).getTitle().toString());
        assertEquals("Invalid email or password", shadowOf(dialog).getMessage().toString());
        assertNull(layout.getError());
    }

    @Test
    public void pinLinkAndNotCurrentUser() {
        PasswordLoginActivity activity = start(JOHN, true);
        activity.findViewById(R.id.txt_login_with_pin).performClick();
        Intent next = nextStarted(activity);
        assertEquals(ExistingSessionPinLoginActivity.class.getName(), next.getComponent().getClassName());
        // The frombackground flag given at start travels back to the PIN screen.
        assertTrue(next.getBooleanExtra("frombackground", false));
        assertTrue(activity.isFinishing());

        activity = start(JOHN, false);
        activity.findViewById(R.id.layout_notCurrentUser).performClick();
        next = awaitStarted(activity);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // "Not current user" opens the login screen without a logout extra and empties the stored
        // user name.
        assertFalse(next.hasExtra("logout"));
        assertEquals("", stored("user_name"));
    }

    @Test
    public void fromBackgroundGoesBackUnlessTwoFactorIsNeeded() {
        PasswordLoginActivity john = login(start(JOHN, true), PASSWORD);
        // From background, JOHN's successful login only finishes the screen and starts nothing,
        // which leaves whatever was beneath it in front.
        waitUntil(john::isFinishing);
        assertNull(nextStarted(john));

        // SARA's account needs an SMS code, so even from background the two-factor screen opens,
        // carrying type SMS, the resend permission and the frombackground flag.
        Intent next = awaitStarted(login(start(SARA, true), PASSWORD));
        assertEquals(TwoFactorAuthActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SMS", next.getStringExtra("type"));
        assertTrue(next.getBooleanExtra("canresendcode", false));
        assertTrue(next.getBooleanExtra("frombackground", false));
    }
}
