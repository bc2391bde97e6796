/*
 * Robolectric tests of the two-page registration wizard opened by openWizard. The first page holds
 * the name, email and date of birth, and the second holds the password fields and the register
 * button. The first test walks the whole path, including a refusal for an email that is already
 * registered, until the confirmation screen opens with both verification flags and a six-digit SMS
 * code exists for the new address. The second test checks each page's field errors, and that the
 * pager stays on its page and no activity starts while any field fails.
 */
package com.zaldatro.app.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.zaldatro.app.BAExchange.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends AccountsTestSupport {

    @Test
    public void wizardRegistersAndOpensTheConfirmation() throws Exception {
        RegisterActivity activity = openWizard();
        click(activity, R.id.reg_date_of_birth);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so (1990, 4, 2) is 2 May 1990, shown day first as
        // "02/05/1990".
        picker.updateDate(1990, 4, 2);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> true);
        assertEquals("02/05/1990", text(activity, R.id.reg_date_of_birth));

        fillWizard(activity, JOHN, null);
        // JOHN is already registered, so the first attempt is refused with a snackbar; only the
        // email is changed before registering again, and every other field keeps its value.
        awaitSnackbar(activity, "This email is already registered");
        setText(activity, R.id.reg_email, NEW_USER);
        click(activity, R.id.reg_register_button);

        Intent next = awaitStarted(activity);
        assertEquals(ConfirmRegistrationActivity.class.getName(), startedClass(next));
        assertEquals(NEW_USER, next.getStringExtra("email"));
        assertTrue(next.getBooleanExtra("email_verification_code", false));
        assertTrue(next.getBooleanExtra("sms_verification_code", false));
        // The SMS code recorded for the new user must be exactly six digits.
        assertTrue(code(NEW_USER, "sms").matches("\\d{6}"));
    }

    @Test
    public void eachStepKeepsTheWizardUntilItsFieldsPass() {
        RegisterActivity activity = openWizard();
        ViewPager pager = activity.findViewById(R.id.registration_viewpager);
        click(activity, R.id.txt_next);
        // With every field empty, Next leaves the pager on page 0 and puts an error on each of the
        // three layouts.
        assertEquals(0, pager.getCurrentItem());
        assertEquals(activity.getString(R.string.reg_first_name_validation), error(activity, R.id.reg_first_name_layout));
        assertEquals(activity.getString(R.string.enterEmail), error(activity, R.id.reg_email_layout));
        assertEquals(activity.getString(R.string.dobValidation), error(activity, R.id.reg_date_of_birth_layout));

        // The date is given as text and the email is invalid, so the name error clears and only
        // the email error remains.
        fillWizard(activity, "not-an-email", "02/05/1990");
        assertEquals(0, pager.getCurrentItem());
        assertEquals(activity.getString(R.string.emailInvalid), error(activity, R.id.reg_email_layout));
        assertNull(error(activity, R.id.reg_first_name_layout));

        setText(activity, R.id.reg_email, NEW_USER);
        click(activity, R.id.txt_next);
        assertEquals(1, pager.getCurrentItem());
        // "short" fails the password rule and "other" does not match it, so both layouts get
        // errors and no activity starts.
        setText(activity, R.id.reg_password, "short");
        setText(activity, R.id.reg_confirm_password, "other");
        click(activity, R.id.reg_register_button);
        assertEquals(activity.getString(R.string.password_validation), error(activity, R.id.reg_password_layout));
        assertEquals(activity.getString(R.string.confirm_password_validation), error(activity, R.id.reg_confirm_password_layout));
        assertNull(nextStarted(activity));
    }
}
