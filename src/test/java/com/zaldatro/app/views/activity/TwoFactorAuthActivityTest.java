/*
 * Robolectric tests of the two-factor code screen, opened with the intent that the login screen
 * itself starts after a sign-in. signIn logs in with the given email and the shared password and
 * returns that intent, and open builds the screen from it. verify and resend then drive the code
 * field, the verify button and the resend link. The tests check that empty and wrong codes are
 * refused and that the latest code sent to the user opens the dashboard. They also check that the
 * "type" extra picks the subtitle and whether resending works, and that a correct code from
 * background only finishes the screen.
 */
package com.zaldatro.app.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.zaldatro.app.AppTestSupport;
import com.zaldatro.app.BAExchange.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TwoFactorAuthActivityTest extends AppTestSupport {

    /** Logs in on the login screen and gives the intent it opens the two-factor check with. */
    private static Intent signIn(String email) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        setText(login, R.id.et_login_email, email);
        setText(login, R.id.et_login_password, PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        // The returned intent carries the "type" and "canresendcode" extras that the login screen
        // chose for this account.
        return awaitStarted(login);
    }

    private static TwoFactorAuthActivity open(Intent intent) {
        return Robolectric.buildActivity(TwoFactorAuthActivity.class, intent).setup().get();
    }

    private static void verify(TwoFactorAuthActivity activity, String code) {
        setText(activity, R.id.input_verification_code, code);
        activity.findViewById(R.id.btn_verify).performClick();
    }

    /** Clicks resend and gives the snackbar's text. */
    private static String resend(TwoFactorAuthActivity activity) {
        activity.findViewById(R.id.txt_resend_code).performClick();
        View mainLayout = activity.findViewById(R.id.mainLayout);
        // The snackbar appears only after the server answers, so its text is polled until it
        // exists.
        waitUntil(() -> snackbarText(mainLayout) != null);
        return snackbarText(mainLayout);
    }

    private static String subtitle(TwoFactorAuthActivity activity) {
        return ((TextView) activity.findViewById(R.id.two_factor_subtitle)).getText().toString();
    }

    @Test
    public void codeIsCheckedThenOpensTheDashboard() throws Exception {
        TwoFactorAuthActivity activity = open(signIn(SARA));
        // An empty code is refused on the screen itself, with an error on the layout.
        verify(activity, "");
        TextInputLayout layout = activity.findViewById(R.id.input_layout_verification_code);
        assertEquals(activity.getString(R.string.verificationCodeEmpty), layout.getError().toString());

        // A wrong code reaches the server, and the server's message appears in a snackbar.
        verify(activity, "12345");
        View mainLayout = activity.findViewById(R.id.mainLayout);
        waitUntil(() -> snackbarText(mainLayout) != null);
        assertEquals("Invalid verification code", snackbarText(mainLayout));

        // lastCode gives the newest code issued to SARA, so the check passes and the dashboard
        // opens.
        verify(activity, lastCode(SARA));
        assertEquals(DashboardActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void typeSetsTheSubtitleAndWhetherACodeCanBeResent() throws Exception {
        TwoFactorAuthActivity sms = open(signIn(SARA));
        assertEquals(sms.getString(R.string.enter_verification_sms_txt), subtitle(sms));
        // A successful resend issues a new code, so the newest code no longer equals the first.
        String first = lastCode(SARA);
        assertEquals(sms.getString(R.string.resend_code_success), resend(sms));
        assertNotEquals(first, lastCode(SARA));

        // This account's type selects the google_auth subtitle and hides the resend link entirely.
        TwoFactorAuthActivity ga = open(signIn("ga@example.com"));
        assertEquals(ga.getString(R.string.enter_verification_google_auth_txt), subtitle(ga));
        assertEquals(View.GONE, ga.findViewById(R.id.txt_resend_code).getVisibility());

        // Built by hand with canresendcode false, the link stays visible, but pressing it only
        // shows the can_resend_code text.
        TwoFactorAuthActivity email = open(new Intent(RuntimeEnvironment.getApplication(), TwoFactorAuthActivity.class)
                .putExtra("type", "Email").putExtra("canresendcode", false));
        assertEquals(email.getString(R.string.enter_verification_email_txt), subtitle(email));
        assertEquals(email.getString(R.string.can_resend_code), resend(email));
    }

    @Test
    public void fromBackgroundItJustFinishes() throws Exception {
        // frombackground is added to the login's own intent, so a correct code only finishes the
        // screen and starts nothing.
        TwoFactorAuthActivity background = open(signIn(SARA).putExtra("frombackground", true));
        verify(background, lastCode(SARA));
        waitUntil(background::isFinishing);
        assertNull(nextStarted(background));
    }
}
