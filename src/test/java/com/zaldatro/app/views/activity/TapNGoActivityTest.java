/*
 * Robolectric tests of the Tap & Go payment screen, which makes its payment as soon as it is
 * created and finishes with result code 50 for a paid answer or 51 otherwise.
 * TapNGo.answerNextPayment sets the answer to the next payment, so each test arranges it before
 * pay builds the activity. When the answer says the app is missing, the screen stays open, starts
 * the store listing for a result with request code 10, and pays again once that result comes back.
 */
package com.zaldatro.app.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zaldatro.app.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import tapngo.sdk.payment.TapNGo;

@RunWith(RobolectricTestRunner.class)
public class TapNGoActivityTest extends AppTestSupport {

    /** Starts the payment screen as its callers do. */
    private static TapNGoActivity pay() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TapNGoActivity.class)
                .putExtra("transRef", "TX1001").putExtra("amount", 25.0).putExtra("currency", "HKD")
                .putExtra("remark", "Wallet load").putExtra("notifyUrl", "https://example.com/notify");
        // Only create is run, and the tests show that this is already enough for the payment to be
        // made and the result set.
        return Robolectric.buildActivity(TapNGoActivity.class, intent).create().get();
    }

    @Test
    public void unpaidOrRefusedPaymentFinishesWith51() {
        // With no answer arranged, the payment counts as unpaid and ends with 51.
        TapNGoActivity unpaid = pay();
        assertTrue(unpaid.isFinishing());
        assertEquals(51, shadowOf(unpaid).getResultCode());

        // A non-zero code such as "E101" is treated as a refusal, which also gives 51.
        TapNGo.answerNextPayment("E101", "Declined");
        TapNGoActivity refused = pay();
        assertTrue(refused.isFinishing());
        assertEquals(51, shadowOf(refused).getResultCode());
    }

    @Test
    public void paidPaymentFinishesWith50() {
        TapNGo.answerNextPayment("0", "Paid");
        TapNGoActivity activity = pay();
        assertTrue(activity.isFinishing());
        assertEquals(50, shadowOf(activity).getResultCode());
    }

    @Test
    public void missingTapNGoOpensItsStoreListingAndPaysAgainOnReturn() {
        // The "SS200" answer leads to the store listing instead of a result, so the activity is
        // not finishing.
        TapNGo.answerNextPayment("SS200", "Tap & Go is not installed");
        TapNGoActivity activity = pay();
        assertFalse(activity.isFinishing());
        ShadowActivity.IntentForResult store = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10, store.requestCode);
        assertEquals("https://play.google.com/store/apps/details?id=com.hktpayment.tapngo", store.intent.getDataString());
        // The store intent is started for a result without FLAG_ACTIVITY_NEW_TASK, so that result
        // returns to this activity.
        assertEquals(0, store.intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        TapNGo.answerNextPayment("0", "Paid");
        // Even a RESULT_CANCELED return starts a new payment, which the "0" answer arranged just
        // before turns into a paid result of 50.
        shadowOf(activity).receiveResult(store.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        assertEquals(50, shadowOf(activity).getResultCode());
    }
}
