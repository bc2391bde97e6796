/*
 * Tests the password screen in two modes. Reset mode is reached from the forgot-password screen
 * with a mailed token. Change mode is reached while signed in and asks for the current password. A
 * reset with a good token signs the user in and opens the dashboard, or the code check for a
 * two-factor user. A change closes the screen after a success snackbar. The password rules come
 * from a policy fetched from the server; without the server, the screen applies its own rule.
 */
package com.zaldatro.app.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zaldatro.app.BAExchange.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest extends AccountsTestSupport {

    private static final String NEW_PASSWORD = "NewPassw0rd!";

    private static ChangePasswordActivity open(Intent intent) {
        return Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
    }

    /** The reset screen as the forgot-password screen opens it. */
    private static ChangePasswordActivity openReset(String email, String dateOfBirth) {
        // Forgot-password takes the email and date of birth, and on submit starts the reset
        // screen. The reset screen is then built from that same intent.
        ForgotPasswordActivity forgot = Robolectric.setupActivity(ForgotPasswordActivity.class);
        setText(forgot, R.id.et_forgotPwd_email, email);
        setText(forgot, R.id.et_forgotPwd_dob, dateOfBirth);
        click(forgot, R.id.btn_forgotPwd_register);
        return open(awaitStarted(forgot));
    }

    private static void submit(ChangePasswordActivity activity, int firstId, String first, String password, String confirmation) {
        setText(activity, firstId, first);
        setText(activity, R.id.input_new_password, password);
        setText(activity, R.id.input_confirm_password, confirmation);
        click(activity, R.id.btn_reset_password);
    }

    private static String newPasswordError(ChangePasswordActivity activity) {
        return error(activity, R.id.input_layout_new_password);
    }

    @Test
    public void resetWithTheMailedTokenSignsInAndReplacesThePassword() throws Exception {
        ChangePasswordActivity activity = openReset(JOHN, "15/04/1985");
        assertEquals(View.GONE, visibility(activity, R.id.input_layout_current_password));
        // A wrong token is refused by the server and shown as a snackbar, not as a field error.
        submit(activity, R.id.input_token, "bad", NEW_PASSWORD, NEW_PASSWORD);
        awaitSnackbar(activity, "Invalid or expired token");

        // lastCode reads the token that the forgot-password request put in John's outbox.
        submit(activity, R.id.input_token, lastCode(JOHN), NEW_PASSWORD, NEW_PASSWORD);
        assertEquals(DashboardActivity.class.getName(), startedClass(awaitStarted(activity)));
        assertTrue(activity.isFinishing());
        // The sign-in that follows the reset stores the PIN 1234 and a non-empty session token.
        assertEquals("1234", stored("app_pin"));
        assertFalse(stored("session_token").isEmpty());
        // Afterwards the new password opens the dashboard, and the old one gets the refusal
        // dialog, so login returns null.
        assertEquals(DashboardActivity.class.getName(), startedClass(login(JOHN, NEW_PASSWORD)));
        assertNull(login(JOHN, PASSWORD));
    }

    @Test
    public void resetOfATwoFactorUserOpensTheCodeCheck() throws Exception {
        ChangePasswordActivity activity = openReset(SARA, "02/11/1990");
        submit(activity, R.id.input_token, lastCode(SARA), NEW_PASSWORD, NEW_PASSWORD);
        assertEquals(TwoFactorAuthActivity.class.getName(), startedClass(awaitStarted(activity)));
        // Before the code check opens, the email is stored as user_name.
        assertEquals(SARA, stored("user_name"));
    }

    @Test
    public void changeModeChecksTheCurrentPasswordThenCloses() {
        // Signs John in first. The screen is then opened with no extra, which gives change mode
        // with the token field hidden.
        login(JOHN, PASSWORD);
        ChangePasswordActivity activity = Robolectric.setupActivity(ChangePasswordActivity.class);
        assertEquals(activity.getString(R.string.txt_change_password), activity.getSupportActionBar().getTitle());
        assertEquals(View.GONE, visibility(activity, R.id.input_layout_token));
        submit(activity, R.id.input_current_password, "Wrong0ne!", NEW_PASSWORD, NEW_PASSWORD);
        awaitSnackbar(activity, "Current password is incorrect");
        submit(activity, R.id.input_current_password, PASSWORD, NEW_PASSWORD, NEW_PASSWORD);
        awaitSnackbar(activity, activity.getString(R.string.password_change_success));
        // After the success snackbar, the screen finishes on its own.
        waitUntil(activity::isFinishing);

        ChangePasswordActivity again = Robolectric.setupActivity(ChangePasswordActivity.class);
        // The toolbar's up arrow also closes the screen.
        shadowOf(again).clickMenuItem(android.R.id.home);
        assertTrue(again.isFinishing());
    }

    @Test
    public void eachPolicyRuleShowsItsErrorBesideTheOtherFields() {
        ChangePasswordActivity activity = openReset(JOHN, "15/04/1985");
        // Submits until the fetched policy decides: "abcdefg1!" lacks only an uppercase letter.
        waitUntil(() -> {
            // Each pass leaves the token and the confirmation empty, so once the loop ends their
            // own errors can be checked alongside.
            submit(activity, R.id.input_token, "", "abcdefg1!", "");
            return activity.getString(R.string.password_uppercase).equals(newPasswordError(activity));
        });
        assertEquals(activity.getString(R.string.email_token_validation), error(activity, R.id.input_layout_token));
        assertEquals(activity.getString(R.string.confirm_password_empty), error(activity, R.id.input_layout_confirm_password));

        // Each password breaks one rule, in this order: minimum length 8 ("Ab1!" has 4
        // characters), lowercase, digit and special character. The last password breaks none and
        // must show no error.
        String[][] cases = {{"Ab1!", activity.getString(R.string.password_min_length, 8)},
                {"ABCDEFG1!", activity.getString(R.string.password_lowercase)},
                {"Abcdefgh!", activity.getString(R.string.password_digit)},
                {"Abcdefg12", activity.getString(R.string.password_special_char)}, {NEW_PASSWORD, null}};
        for (String[] c : cases) {
            // The confirmation "other" never matches, so its mismatch error must show whatever the
            // new-password error is; each field gets its own error.
            submit(activity, R.id.input_token, "123456", c[0], "other");
            assertEquals(c[0], c[1], newPasswordError(activity));
            assertEquals(activity.getString(R.string.confirm_password_validation), error(activity, R.id.input_layout_confirm_password));
        }
    }

    @Test
    public void withoutAPolicyTheAppsOwnRuleApplies() {
        // Starting and then stopping the server leaves nothing listening on 8089, so the policy
        // fetch fails.
        ApiServer.start(8089).stop();
        try {
            ChangePasswordActivity activity = open(new Intent(RuntimeEnvironment.getApplication(),
                    ChangePasswordActivity.class).putExtra("reset_password", true));
            submit(activity, R.id.input_token, "123456", "abcdefgh", "abcdefgh");
            // "abcdefgh" fails and "abcdefg1" passes; they differ only by a digit.
            assertEquals(activity.getString(R.string.password_validation), newPasswordError(activity));
            submit(activity, R.id.input_token, "123456", "abcdefg1", "abcdefg1");
            assertNull(newPasswordError(activity));
        } finally {
            // The server is started again so later tests find it; their setup also resets it.
            ApiServer.start(8089);
        }
    }
}
