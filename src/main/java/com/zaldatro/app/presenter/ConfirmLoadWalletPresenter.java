package com.zaldatro.app.presenter;

import android.view.View;

import com.zaldatro.app.api.ApiClient;
import com.zaldatro.app.data.response.PaymentMethodEvent;
import com.zaldatro.app.views.fragments.ConfirmLoadWalletScreenFragment;

/**
 * Confirms a wallet load, which the server keeps pending under a wallet reference until paid.
 */
public class ConfirmLoadWalletPresenter {

    private final ConfirmLoadWalletScreenFragment fragment;
    /**
     * Null when the fragment builds this in onCreate; the snackbar then goes on the fragment's view.
     */
    private final View view;

    public ConfirmLoadWalletPresenter(ConfirmLoadWalletScreenFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    public void confirmLoadWallet(String email, String token, String currency, float amount, int paymentMethodId) {
        ApiClient.post("wallet/load", ScreenCallback.form("email", email, "sessionToken", token,
                        "currency", currency, "amount", String.valueOf(amount),
                        "paymentMethodId", String.valueOf(paymentMethodId)),
                PaymentMethodEvent.class, new ScreenCallback<PaymentMethodEvent>(fragment, view) {
                    @Override
                    protected void onAnswer(PaymentMethodEvent event) {
                        fragment.onPaymentMethodEvent(event);
                    }
                });
    }
}
