package tapngo.sdk.payment;

/**
 * Stand-in for the Tap &amp; Go payment SDK, a payment service that can't be had here. Every
 * payment is answered unpaid; only a test's own call to answerNextPayment sets another answer.
 */
public class TapNGo {

    static final String UNPAID = "UNPAID";

    private static boolean sandbox;
    private static PaymentResult nextAnswer;

    public static void setSandbox(boolean useSandbox) {
        sandbox = useSandbox;
    }

    /**
     * For tests: the answer to the next payment request only.
     */
    public static void answerNextPayment(String resultCode, String message) {
        nextAnswer = new PaymentResult(resultCode, message, null);
    }

    static PaymentResult takeAnswer(PaymentRequest request) {
        PaymentResult answer = nextAnswer;
        nextAnswer = null;
        if (answer != null) {
            return answer;
        }
        return new PaymentResult(UNPAID, "Payment " + request.getTransRef() + " was not paid", null);
    }
}
