package tapngo.sdk.payment;

import tapngo.sdk.payment.model.PaymentDetails;

/**
 * Stand-in for the Tap &amp; Go payment SDK: the answer to a payment request.
 */
public class PaymentResult {

    private final String resultCode;
    private final String message;
    private final PaymentDetails details;

    public PaymentResult(String resultCode, String message, PaymentDetails details) {
        this.resultCode = resultCode;
        this.message = message;
        this.details = details;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    public PaymentDetails getDetails() {
        return details;
    }
}
