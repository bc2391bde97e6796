/*
 * Robolectric test of the screen shown after registration, opened with a "pin" extra of "4821". It
 * checks that the PIN is displayed, that "change PIN now" opens the change-PIN screen with the
 * same PIN and finishes this screen, and that "later" opens the dashboard.
 */
package com.zaldatro.app.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zaldatro.app.BAExchange.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegistrationAcknowledgmentActivityTest extends AccountsTestSupport {

    private static RegistrationAcknowledgmentActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistrationAcknowledgmentActivity.class)
                .putExtra("pin", "4821");
        return Robolectric.buildActivity(RegistrationAcknowledgmentActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePinAndOpensChangePinNowOrTheDashboardLater() {
        RegistrationAcknowledgmentActivity activity = open();
        assertEquals("4821", text(activity, R.id.txt_user_pin));
        click(activity, R.id.btn_change_pin_now);
        Intent changePin = nextStarted(activity);
        assertEquals(ChangePinActivity.class.getName(), startedClass(changePin));
        // The PIN that is shown is also passed on as the change-PIN screen's "pin" extra.
        assertEquals("4821", changePin.getStringExtra("pin"));
        assertTrue(activity.isFinishing());

        // A fresh instance is built for the second path because the first one is already
        // finishing.
        RegistrationAcknowledgmentActivity later = open();
        click(later, R.id.txt_later);
        assertEquals(DashboardActivity.class.getName(), startedClass(nextStarted(later)));
    }
}
