/*
 * Posts two session-bound requests for paying a wallet load. One fetches the charges for a
 * currency, amount and payment method and hands them to showBalances; the other fetches paying
 * instructions for a wallet reference and hands them to showPaymentInstructions. Both callbacks
 * are built with the fragment, so answers that reach a fragment no longer added are dropped, and
 * refusals and failures fall to ScreenCallback's default snackbar.
 */
package com.zaldatro.app.presenter;

import android.view.View;

import com.zaldatro.app.api.ApiClient;
import com.zaldatro.app.data.response.PaymentDetailsEvent;
import com.zaldatro.app.data.response.WalletBalanceEvent;
import com.zaldatro.app.views.fragments.LoadPaymentWalletScreenFragment;

/**
 * Loads the balances of a pending wallet load and the instructions to pay it.
 */
public class LoadPaymentWalletPresenter {

    private final LoadPaymentWalletScreenFragment fragment;
    /**
     * When null, the snackbar goes on the fragment's view.
     */
    private final View view;

    public LoadPaymentWalletPresenter(LoadPaymentWalletScreenFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    public void load(String email, String token, String currency, float amount, int paymentMethodId) {
        // The amount is sent as String.valueOf of a float, so 12.5f goes as "12.5" and 10f as
        // "10.0".
        ApiClient.post("wallet/charges", ScreenCallback.form("email", email, "sessionToken", token,
                        "currency", currency, "amount", String.valueOf(amount),
                        "paymentMethodId", String.valueOf(paymentMethodId)),
                WalletBalanceEvent.class, new ScreenCallback<WalletBalanceEvent>(fragment, view) {
                    @Override
                    protected void onAnswer(WalletBalanceEvent event) {
                        fragment.showBalances(event);
                    }
                });
    }

    /**
     * No order is enforced between load and loadPaymentDetails; each call posts on its own.
     */
    public void loadPaymentDetails(String email, String token, String walletRef) {
        ApiClient.post("wallet/payment-details", ScreenCallback.form("email", email, "sessionToken", token,
                        "walletRef", walletRef),
                PaymentDetailsEvent.class, new ScreenCallback<PaymentDetailsEvent>(fragment, view) {
                    @Override
                    protected void onAnswer(PaymentDetailsEvent event) {
                        fragment.showPaymentInstructions(event);
                    }
                });
    }
}
