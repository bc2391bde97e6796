/*
 * Robolectric tests of the login screen. login fills the email and password and taps the button
 * without waiting. Tests then wait for the started activity, a dialog or a snackbar, and check
 * what the sign-in stored in preferences. They cover a plain sign-in, a wrong password, a
 * two-factor account, the field checks, the logout message and the links to registration and
 * password recovery.
 */
package com.zaldatro.app.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTestSupport {

    private static LoginActivity login(String email, String password) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        setText(activity, R.id.et_login_email, email);
        setText(activity, R.id.et_login_password, password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    private static boolean storedFlag(String key) {
        // A flag that was never stored reads as false.
        return AppPreferences.getInstance().getBoolean(RuntimeEnvironment.getApplication(), key, false);
    }

    @Test
    public void loginOpensDashboardAndStoresTheSession() {
        LoginActivity activity = login(JOHN, PASSWORD);

        Intent next = awaitStarted(activity);
        // A plain sign-in opens the dashboard, stores the user name, the registered type and both
        // wallet flags, and finishes the login screen.
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(JOHN, stored("user_name"));
        assertEquals("registered", stored("type"));
        assertTrue(storedFlag("walletTransfer") && storedFlag("sendToWallet"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        login(JOHN, "wrong");

        // The refusal arrives asynchronously, so the test waits for the alert dialog and then
        // reads its message view.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Invalid email or password",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void twoFactorLoginOpensTheCheckAndStoresTheUserDetails() {
        Intent next = awaitStarted(login(SARA, PASSWORD));
        // SARA needs a second factor: the check opens by SMS with resending allowed, and the
        // support email, verified flag and a session token are already stored.
        assertEquals(TwoFactorAuthActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SMS", next.getStringExtra("type"));
        assertTrue(next.getBooleanExtra("canresendcode", false));
        assertEquals("support@example.com", stored("support_email"));
        assertTrue(storedFlag("isVerifiedUser"));
        assertFalse(stored("session_token").isEmpty());
    }

    @Test
    public void emailThenPasswordAreChecked() {
        LoginActivity activity = login("", PASSWORD);
        TextInputLayout email = activity.findViewById(R.id.input_layout_email);
        // An empty or malformed email gets emailInvalid.
        assertEquals(activity.getString(R.string.emailInvalid), email.getError().toString());
        setText(activity, R.id.et_login_email, "not-an-email");
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals(activity.getString(R.string.emailInvalid), email.getError().toString());

        setText(activity, R.id.et_login_email, JOHN);
        setText(activity, R.id.et_login_password, "");
        activity.findViewById(R.id.btn_login).performClick();
        assertNull(email.getError());
        TextInputLayout password = activity.findViewById(R.id.input_layout_password);
        // The password is checked only after the email passes, which also clears the email error.
        assertEquals(activity.getString(R.string.enterPassword), password.getError().toString());
    }

    @Test
    public void logoutExtraShowsTheLogoutMessage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("logout", true);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // The logout extra, which the dashboard's logout sets, shows logout_message in a snackbar.
        assertEquals(activity.getString(R.string.logout_message), snackbarText(activity.findViewById(R.id.mainLayout)));
    }

    @Test
    public void linksOpenRegistrationAndForgotPassword() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        activity.findViewById(R.id.createAccountLayout).performClick();
        assertEquals(RegisterActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        activity.findViewById(R.id.login_forgotpassword).performClick();
        assertEquals(ForgotPasswordActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // Both links start their screens while the login screen stays open.
        assertFalse(activity.isFinishing());
    }
}
