/*
 * Tests the screen that confirms a new registration with codes sent by email, by SMS or both. The
 * email_verification_code and sms_verification_code extras choose which code fields show, the
 * wording of the message, and whether resend is offered. With neither extra set, the screen goes
 * straight to the dashboard. Correct codes store the user name and a session token and open the
 * acknowledgment screen with a four-digit PIN; when the seed turns on registration two-factor, the
 * code check comes first.
 */
package com.zaldatro.app.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.zaldatro.app.BAExchange.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ConfirmRegistrationActivityTest extends AccountsTestSupport {

    private static ConfirmRegistrationActivity open(Intent intent) {
        return Robolectric.buildActivity(ConfirmRegistrationActivity.class, intent).setup().get();
    }

    private static ConfirmRegistrationActivity open(boolean email, boolean sms) {
        return open(new Intent(RuntimeEnvironment.getApplication(), ConfirmRegistrationActivity.class)
                .putExtra("email", NEW_USER).putExtra("email_verification_code", email)
                .putExtra("sms_verification_code", sms));
    }

    @Test
    public void rightCodesActivateTheAccountAfterAWrongCodeAndAResend() throws Exception {
        RegisterActivity wizard = openWizard();
        fillWizard(wizard, NEW_USER, "02/05/1990");
        // The wizard's submit starts this screen, and its intent carries the email and which codes
        // were sent.
        ConfirmRegistrationActivity activity = open(awaitStarted(wizard));
        setText(activity, R.id.input_email_confirmation_code, code(NEW_USER, "email"));
        setText(activity, R.id.input_sms_confirmation_code, "bad");
        click(activity, R.id.btn_confirm_register);
        // A right email code with a wrong SMS code is still refused as a whole.
        awaitSnackbar(activity, "Invalid SMS code");

        click(activity, R.id.txt_resend_code);
        awaitSnackbar(activity, "A new code has been sent");
        // The resend put a new SMS code in the outbox, and code() takes the latest one on that
        // channel.
        setText(activity, R.id.input_sms_confirmation_code, code(NEW_USER, "sms"));
        click(activity, R.id.btn_confirm_register);

        Intent next = awaitStarted(activity);
        assertEquals(RegistrationAcknowledgmentActivity.class.getName(), startedClass(next));
        // The acknowledgment screen receives a generated four-digit PIN as an extra.
        assertTrue(next.getStringExtra("pin").matches("\\d{4}"));
        assertEquals(NEW_USER, stored("user_name"));
        assertFalse(stored("session_token").isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void flagsChooseTheInputsMessageAndNextScreen() {
        ConfirmRegistrationActivity sms = open(false, true);
        assertTrue(text(sms, R.id.confirm_registration_message).contains("by SMS."));
        assertEquals(View.GONE, visibility(sms, R.id.input_layout_email_confirmation_code));
        // Resend is offered only when SMS is on. It is visible here, and only invisible, still
        // taking space, for email alone.
        assertEquals(View.VISIBLE, visibility(sms, R.id.txt_resend_code));
        click(sms, R.id.btn_confirm_register);
        // An empty submit shows the SMS field's own error instead of sending a request.
        assertEquals(sms.getString(R.string.sms_token_validation), error(sms, R.id.input_layout_sms_confirmation_code));

        ConfirmRegistrationActivity email = open(true, false);
        assertTrue(text(email, R.id.confirm_registration_message).contains("by Email."));
        assertEquals(View.GONE, visibility(email, R.id.input_layout_sms_confirmation_code));
        assertEquals(View.INVISIBLE, visibility(email, R.id.txt_resend_code));

        ConfirmRegistrationActivity neither = open(false, false);
        // With no code to enter, the dashboard starts during setup and the screen finishes.
        assertEquals(DashboardActivity.class.getName(), startedClass(nextStarted(neither)));
        assertTrue(neither.isFinishing());
    }

    @Test
    public void withRegistrationTwoFactorOnTheCodeIsCheckedBeforeTheAcknowledgment() throws Exception {
        Path seed = Files.createTempFile("seed", ".json");
        // Copies the shipped seed to a temporary file, with the registration two-factor entry
        // changed from none to SMS with resend allowed. The replace needs that exact text, spaces
        // included.
        Files.write(seed, new String(Files.readAllBytes(Paths.get("stubs/seed.json")), StandardCharsets.UTF_8)
                .replace("{ \"type\": null, \"canResendCode\": false }", "{ \"type\": \"SMS\", \"canResendCode\": true }")
                .getBytes(StandardCharsets.UTF_8));
        // Stopping and then starting the server makes it load the copy named by this property; the
        // file is deleted right after the start.
        System.setProperty("stubserver.seed", seed.toString());
        ApiServer.start(8089).stop();
        ApiServer.start(8089);
        Files.delete(seed);
        try {
            RegisterActivity wizard = openWizard();
            fillWizard(wizard, NEW_USER, "02/05/1990");
            ConfirmRegistrationActivity confirm = open(awaitStarted(wizard));
            setText(confirm, R.id.input_email_confirmation_code, code(NEW_USER, "email"));
            setText(confirm, R.id.input_sms_confirmation_code, code(NEW_USER, "sms"));
            click(confirm, R.id.btn_confirm_register);
            Intent checkIntent = awaitStarted(confirm);
            assertEquals(TwoFactorAuthActivity.class.getName(), startedClass(checkIntent));
            TwoFactorAuthActivity check = Robolectric.buildActivity(TwoFactorAuthActivity.class, checkIntent).setup().get();
            assertEquals(View.VISIBLE, visibility(check, R.id.txt_resend_code));
            // A wrong code leaves the user on the check with a snackbar.
            setText(check, R.id.input_verification_code, "12345");
            click(check, R.id.btn_verify);
            awaitSnackbar(check, "Invalid verification code");

            // lastCode takes the newest outbox message on any channel, which here is the
            // two-factor code.
            setText(check, R.id.input_verification_code, lastCode(NEW_USER));
            click(check, R.id.btn_verify);
            Intent next = awaitStarted(check);
            assertEquals(RegistrationAcknowledgmentActivity.class.getName(), startedClass(next));
            assertTrue(next.getStringExtra("pin").matches("\\d{4}"));
            // The PIN passed to the check reaches the acknowledgment screen unchanged.
            assertEquals(checkIntent.getStringExtra("pin"), next.getStringExtra("pin"));
        } finally {
            System.clearProperty("stubserver.seed");
            ApiServer.start(8089).stop(); // the next test starts it again from the shipped seed
        }
    }
}
