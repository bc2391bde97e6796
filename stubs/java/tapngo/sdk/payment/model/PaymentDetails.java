package tapngo.sdk.payment.model;

/**
 * Stand-in for the Tap &amp; Go payment SDK: details of a completed payment, which the
 * stand-in never has.
 */
public class PaymentDetails {
}
