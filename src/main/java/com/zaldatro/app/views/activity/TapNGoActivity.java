/*
 * Runs one payment through the tapngo SDK and reports the outcome to the activity that started it.
 * onCreate reads the credentials and sandbox switch from resources and the payment details from
 * the intent. startPayment then builds a PaymentRequest and hands it to the base activity's
 * requestPayment. Results arrive in onPaymentResult or onPaymentError, and every outcome except
 * the "SS200" code ends in finishWithResult.
 */
package com.zaldatro.app.views.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import tapngo.sdk.payment.PaymentResult;
import tapngo.sdk.payment.PaymentRequest;
import tapngo.sdk.payment.TapNGoBaseActivity;
import tapngo.sdk.payment.TapNGo;
import tapngo.sdk.payment.model.PaymentDetails;

import com.zaldatro.app.BAExchange.live.R;

public class TapNGoActivity extends TapNGoBaseActivity {

    private String appId;
    private String apiKey;
    private String publicKey;
    private Boolean sandbox;
    private String transRef;
    private Double amount;
    private String currency;
    private String remark;
    private String notifyUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appId = this.getResources().getString(R.string.tapngo_app_id);
        apiKey = this.getResources().getString(R.string.tapngo_api_key);
        publicKey = this.getResources().getString(R.string.tapngo_public_key);
        sandbox = this.getResources().getBoolean(R.bool.tapngo_sandbox);

        Intent intent = getIntent();
        transRef = intent.getStringExtra("transRef");
        // A missing "amount" extra becomes 0.
        amount = intent.getDoubleExtra("amount", 0);
        currency = intent.getStringExtra("currency");
        remark = intent.getStringExtra("remark");
        notifyUrl = intent.getStringExtra("notifyUrl");

        // The sandbox switch is set before startPayment, so the request uses the chosen
        // environment.
        TapNGo.setSandbox(sandbox);

        startPayment();
    }

    private void startPayment() {
        PaymentRequest paymentRequest = new PaymentRequest(appId, apiKey, publicKey);
        paymentRequest.setPayment(transRef, amount, currency, remark, notifyUrl);

        requestPayment(paymentRequest);
    }

    private void finishWithResult(String responseCode, String responseMsg, PaymentDetails paymentDetails) {
        // Logged as "code - message"; a null part prints as "null".
        Log.i("TapNGo", responseCode + " - " + responseMsg);

        // Only the code "0" maps to result 50; any other code, including null, gives 51. The
        // result intent carries no extras, so the caller learns the outcome from the result code
        // alone.
        int resultCode = "0".equals(responseCode) ? 50 : 51;

        Intent resultIntent = new Intent();

        setResult(resultCode, resultIntent);
        finish();
    }

    @Override
    protected void onPaymentResult(PaymentResult paymentResult) {
        String responseCode = paymentResult.getResultCode();
        String responseMsg = paymentResult.getMessage();
        PaymentDetails paymentDetails = paymentResult.getDetails();

        if ("SS200".equals(responseCode)) {
            // Open the Tap & Go store listing; the payment restarts when the user comes back
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.hktpayment.tapngo"));
            // Request code 10 must match the check in onActivityResult. This activity stays open
            // while the store is showing, in the same task, so the store returns to it.
            startActivityForResult(intent, 10);
        }
        else {
            finishWithResult(responseCode, responseMsg, paymentDetails);
        }
    }

    @Override
    protected void onPaymentError(PaymentResult paymentResult) {
        String responseCode = paymentResult.getResultCode();
        String responseMsg = paymentResult.getMessage();
        PaymentDetails paymentDetails = paymentResult.getDetails();

        // Errors always go through finishWithResult, so a "0" code arriving here would also report
        // 50.
        finishWithResult(responseCode, responseMsg, paymentDetails);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from the store listing (request 10), which never answers RESULT_OK, retries
        // the payment. Every other result goes to the base activity.
        if (requestCode == 10) {
            startPayment();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
