/*
 * Three requests, each signed with the email and session token, feed three fragment callbacks: the
 * wallet list, the payment-method list, and the charges event for a chosen currency, amount and
 * payment method. All three use MessageCallback, so the fragment captured at construction decides
 * both where errors go and when answers are ignored. The calls are independent and may finish in
 * any order.
 */
package com.zaldatro.app.presenter;

import android.view.View;

import com.zaldatro.app.api.ApiClient;
import com.zaldatro.app.api.ApiResponse;
import com.zaldatro.app.data.response.WalletBalanceEvent;
import com.zaldatro.app.models.responses.PaymentMethodsResponse;
import com.zaldatro.app.models.responses.WalletsResponse;
import com.zaldatro.app.views.fragments.LoadWalletScreenFragment;

/**
 * Loads the wallets, the payment methods and the charges of a wallet load for the load-wallet
 * screen. Refusals and failures go to the fragment's showMessage; answers that arrive after the
 * fragment left its activity are dropped.
 */
public class LoadWalletPresenter {

    private final LoadWalletScreenFragment fragment;
    /**
     * May be null; ScreenCallback would then fall back to the fragment's current view, but onError
     * here never reaches that snackbar.
     */
    private final View view;

    public LoadWalletPresenter(LoadWalletScreenFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    public void loadWallets(String email, String token) {
        ApiClient.post("wallets", ScreenCallback.form("email", email, "sessionToken", token),
                WalletsResponse.class, new MessageCallback<WalletsResponse>() {
                    @Override
                    protected void onAnswer(WalletsResponse response) {
                        fragment.onWalletsLoaded(response.getData().getWallets());
                    }
                });
    }

    public void loadPaymentMethods(String email, String token) {
        ApiClient.post("payment-methods", ScreenCallback.form("email", email, "sessionToken", token),
                PaymentMethodsResponse.class, new MessageCallback<PaymentMethodsResponse>() {
                    @Override
                    protected void onAnswer(PaymentMethodsResponse response) {
                        fragment.onPaymentMethodsLoaded(response.getData().getPaymentMethods());
                    }
                });
    }

    public void loadCharges(String email, String token, String currency, float amount, int paymentMethodId) {
        // Same endpoint and fields as LoadPaymentWalletPresenter.load, but the event goes to
        // onWalletLoaded and errors go to showMessage instead of a snackbar.
        ApiClient.post("wallet/charges", ScreenCallback.form("email", email, "sessionToken", token,
                        "currency", currency, "amount", String.valueOf(amount),
                        "paymentMethodId", String.valueOf(paymentMethodId)),
                WalletBalanceEvent.class, new MessageCallback<WalletBalanceEvent>() {
                    @Override
                    protected void onAnswer(WalletBalanceEvent event) {
                        fragment.onWalletLoaded(event);
                    }
                });
    }

    /**
     * Shows refusals and failures through the fragment rather than a bare snackbar.
     */
    private abstract class MessageCallback<T extends ApiResponse> extends ScreenCallback<T> {

        /**
         * As an inner class it reads the outer presenter's fragment and view; passing the fragment
         * makes ScreenCallback skip answers once it is detached.
         */
        MessageCallback() {
            super(fragment, view);
        }

        @Override
        protected void onError(String message) {
            fragment.showMessage(message);
        }
    }
}
