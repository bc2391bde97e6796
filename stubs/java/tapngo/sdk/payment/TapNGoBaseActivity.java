package tapngo.sdk.payment;

import android.app.Activity;

/**
 * Stand-in for the Tap &amp; Go payment SDK's base activity: a payment request is answered at
 * once, unpaid (an error) unless a test set another answer; "0" and "SS200" come back as results.
 */
public abstract class TapNGoBaseActivity extends Activity {

    protected void requestPayment(PaymentRequest request) {
        PaymentResult answer = TapNGo.takeAnswer(request);
        if (TapNGo.UNPAID.equals(answer.getResultCode())) {
            onPaymentError(answer);
        } else {
            onPaymentResult(answer);
        }
    }

    protected abstract void onPaymentResult(PaymentResult paymentResult);

    protected abstract void onPaymentError(PaymentResult paymentResult);
}
