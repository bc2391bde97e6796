/*
 * Keeps the credentials and payment fields, of which only the transaction reference can be read
 * back.
 */
package tapngo.sdk.payment;

/**
 * Stand-in for the Tap &amp; Go payment SDK: the credentials and the payment to ask for.
 */
public class PaymentRequest {

    private final String appId;
    private final String apiKey;
    private final String publicKey;
    private String transRef;
    private Double amount;
    private String currency;
    private String remark;
    private String notifyUrl;

    public PaymentRequest(String appId, String apiKey, String publicKey) {
        this.appId = appId;
        this.apiKey = apiKey;
        this.publicKey = publicKey;
    }

    public void setPayment(String transRef, Double amount, String currency, String remark, String notifyUrl) {
        this.transRef = transRef;
        this.amount = amount;
        this.currency = currency;
        this.remark = remark;
        this.notifyUrl = notifyUrl;
    }

    public String getTransRef() {
        return transRef;
    }
}
