/*
 * Tests the PIN change screen, with John signed in before each test. Opened with a pin extra, the
 * screen fills in the current PIN, disables the password field and shows the later link. Success
 * then goes to the dashboard, and the new PIN unlocks the PIN screen. Opened without the extra,
 * the user proves identity with either the current PIN or the password, and typing one disables
 * the other. Success then closes the screen.
 */
package com.zaldatro.app.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.zaldatro.app.BAExchange.live.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChangePinActivityTest extends AccountsTestSupport {

    @Before
    public void signIn() {
        login(JOHN, PASSWORD);
    }

    private static void submit(ChangePinActivity activity, String pin, String confirmation) {
        setText(activity, R.id.input_new_pin, pin);
        setText(activity, R.id.input_confirm_new_pin, confirmation);
        click(activity, R.id.btn_change_pin);
    }

    @Test
    public void passedInPinIsReplacedAndThePinScreenAcceptsTheNewOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangePinActivity.class).putExtra("pin", "1234");
        ChangePinActivity activity = Robolectric.buildActivity(ChangePinActivity.class, intent).setup().get();
        // The pin extra fills the current-PIN field and also shows the later link.
        assertEquals("1234", text(activity, R.id.input_current_pin));
        assertFalse(activity.findViewById(R.id.input_current_password).isEnabled());
        assertEquals(View.VISIBLE, visibility(activity, R.id.txt_later));
        submit(activity, "5678", "5678");
        awaitSnackbar(activity, activity.getString(R.string.pin_change_successfully));
        assertEquals(DashboardActivity.class.getName(), startedClass(awaitStarted(activity)));

        ExistingSessionPinLoginActivity pinScreen = Robolectric.setupActivity(ExistingSessionPinLoginActivity.class);
        // The keys pin_value5 to pin_value8 are tapped in turn to enter 5678, the PIN just set.
        for (int id : new int[]{R.id.pin_value5, R.id.pin_value6, R.id.pin_value7, R.id.pin_value8}) {
            click(pinScreen, id);
        }
        assertEquals(DashboardActivity.class.getName(), startedClass(awaitStarted(pinScreen)));
    }

    @Test
    public void checksRunInOrderThenThePasswordProvesIdentityAndTheScreenCloses() {
        ChangePinActivity activity = Robolectric.setupActivity(ChangePinActivity.class);
        assertEquals(View.GONE, visibility(activity, R.id.txt_later));
        // The checks run in order: with both the current PIN and the password empty,
        // pass_pin_validation shows on the current-PIN field first.
        click(activity, R.id.btn_change_pin);
        assertEquals(activity.getString(R.string.pass_pin_validation), error(activity, R.id.input_layout_current_pin));
        // Typing a PIN disables the password field, and clearing it enables the field again.
        setText(activity, R.id.input_current_pin, "12");
        assertFalse(activity.findViewById(R.id.input_current_password).isEnabled());
        click(activity, R.id.btn_change_pin);
        // "12" is refused as a current PIN with pin_validation.
        assertEquals(activity.getString(R.string.pin_validation), error(activity, R.id.input_layout_current_pin));
        setText(activity, R.id.input_current_pin, "");
        assertTrue(activity.findViewById(R.id.input_current_password).isEnabled());

        // Typing a password disables the PIN field; with the PIN empty, the password is what
        // proves identity.
        setText(activity, R.id.input_current_password, "wrong");
        assertFalse(activity.findViewById(R.id.input_current_pin).isEnabled());
        submit(activity, "12a4", "12a4");
        // The password clears the current-PIN error, and a new PIN with a letter is refused with
        // pin_validation.
        assertNull(error(activity, R.id.input_layout_current_pin));
        assertEquals(activity.getString(R.string.pin_validation), error(activity, R.id.input_layout_new_pin));
        submit(activity, "5678", "5679");
        assertEquals(activity.getString(R.string.confirm_pin_validation), error(activity, R.id.input_layout_confirm_new_pin));
        submit(activity, "5678", "5678");
        // Once the new PINs are valid and match, the request is sent, and the server refuses the
        // wrong password with a snackbar.
        awaitSnackbar(activity, "Incorrect password");

        setText(activity, R.id.input_current_password, PASSWORD);
        click(activity, R.id.btn_change_pin);
        awaitSnackbar(activity, activity.getString(R.string.pin_change_successfully));
        waitUntil(activity::isFinishing);
    }
}
