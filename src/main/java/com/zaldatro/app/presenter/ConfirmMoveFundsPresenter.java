package com.zaldatro.app.presenter;

import android.view.View;

import com.zaldatro.app.api.ApiClient;
import com.zaldatro.app.data.response.MoveFundsEvent;
import com.zaldatro.app.views.fragments.ConfirmMoveFundsToWalletFragment;

/**
 * Moves funds between two of the user's wallets once the user confirmed the quote.
 */
public class ConfirmMoveFundsPresenter {

    private final ConfirmMoveFundsToWalletFragment fragment;
    /**
     * Null when the fragment builds this in onCreate; the snackbar then goes on the fragment's view.
     */
    private final View view;

    public ConfirmMoveFundsPresenter(ConfirmMoveFundsToWalletFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    public void confirmMoveFunds(String email, String token, String fromCurrency, String toCurrency, float amount) {
        ApiClient.post("wallet/move", ScreenCallback.form("email", email, "sessionToken", token,
                        "fromCurrency", fromCurrency, "toCurrency", toCurrency, "amount", String.valueOf(amount)),
                MoveFundsEvent.class, new ScreenCallback<MoveFundsEvent>(fragment, view) {
                    @Override
                    protected void onAnswer(MoveFundsEvent event) {
                        fragment.onMoveFundsCompleted(event);
                    }
                });
    }
}
