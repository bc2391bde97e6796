/*
 * Robolectric tests of the forgot-password screen, where the email is typed and the date of birth
 * is set through a date picker. A matching pair gets a six-digit code sent and opens the password
 * change screen in reset mode. Field checks run in order and stop the request, and a pair that
 * matches no account is refused with the server's message.
 */
package com.zaldatro.app.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.DatePicker;

import com.zaldatro.app.BAExchange.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest extends AccountsTestSupport {

    private static DatePickerDialog openPicker(ForgotPasswordActivity activity) {
        click(activity, R.id.et_forgotPwd_dob);
        // Clicking the date field opens a DatePickerDialog, read back as the latest dialog.
        return (DatePickerDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void matchingEmailAndDateMailATokenAndOpenTheReset() throws Exception {
        ForgotPasswordActivity activity = Robolectric.setupActivity(ForgotPasswordActivity.class);
        setText(activity, R.id.et_forgotPwd_email, JOHN);
        DatePickerDialog picker = openPicker(activity);
        // DatePicker months are zero-based: 3 is April, so the field shows 15/04/1985.
        picker.updateDate(1985, 3, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> true);
        assertEquals("15/04/1985", text(activity, R.id.et_forgotPwd_dob));

        DatePicker reopened = openPicker(activity).getDatePicker();
        // The reopened picker starts at the chosen date, with the month still zero-based.
        assertEquals("1985-3-15", reopened.getYear() + "-" + reopened.getMonth() + "-" + reopened.getDayOfMonth());
        ShadowDialog.getLatestDialog().dismiss();

        click(activity, R.id.btn_forgotPwd_register);
        Intent next = awaitStarted(activity);
        assertEquals(ChangePasswordActivity.class.getName(), startedClass(next));
        assertTrue(next.getBooleanExtra("reset_password", false));
        assertEquals(JOHN, next.getStringExtra("email"));
        // The email code recorded for JOHN must be six digits.
        assertTrue(code(JOHN, "email").matches("\\d{6}"));
    }

    @Test
    public void fieldErrorsStopTheRequestAndARefusalShowsTheFirstError() {
        ForgotPasswordActivity activity = Robolectric.setupActivity(ForgotPasswordActivity.class);
        click(activity, R.id.btn_forgotPwd_register);
        assertEquals(activity.getString(R.string.emailValidation), error(activity, R.id.emailLayout));
        setText(activity, R.id.et_forgotPwd_email, "john@");
        click(activity, R.id.btn_forgotPwd_register);
        assertEquals(activity.getString(R.string.emailValidation), error(activity, R.id.emailLayout));

        setText(activity, R.id.et_forgotPwd_email, JOHN);
        click(activity, R.id.btn_forgotPwd_register);
        assertNull(error(activity, R.id.emailLayout));
        // A valid email clears its error, and the date of birth is checked next.
        assertEquals(activity.getString(R.string.dobValidation), error(activity, R.id.dateOfBirthLayout));

        setText(activity, R.id.et_forgotPwd_dob, "16/04/1985");
        click(activity, R.id.btn_forgotPwd_register);
        // A typed date one day off JOHN's is refused in a server snackbar, and nothing is started.
        awaitSnackbar(activity, "No account matches this email and date of birth");
        assertNull(nextStarted(activity));
    }
}
