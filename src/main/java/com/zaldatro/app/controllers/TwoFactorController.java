/*
 * Posts a two-factor code, or a request for a new one, together with the email and session token,
 * and reports back to TwoFactorAuthActivity. A verified code moves the screen on through
 * navigateNext. A refused or failed verify is not overridden, so ScreenCallback's own handling
 * applies. Both outcomes of a resend end in showResendResult.
 */
package com.zaldatro.app.controllers;

import android.view.View;

import com.zaldatro.app.api.ApiClient;
import com.zaldatro.app.api.ApiResponse;
import com.zaldatro.app.presenter.ScreenCallback;
import com.zaldatro.app.views.activity.TwoFactorAuthActivity;

/**
 * Checks a two-factor code for the session of a login or registration, and asks for a new code.
 */
public class TwoFactorController {

    private final TwoFactorAuthActivity screen;
    private final View view;

    public TwoFactorController(TwoFactorAuthActivity screen, View view) {
        this.screen = screen;
        this.view = view;
    }

    public void verify(String email, String sessionToken, String code) {
        ApiClient.post("twofactor/verify", ScreenCallback.form("email", email, "sessionToken", sessionToken, "code", code),
                ApiResponse.class, new ScreenCallback<ApiResponse>(view) {
                    @Override
                    protected void onAnswer(ApiResponse response) {
                        screen.navigateNext();
                    }
                });
    }

    /**
     * showResendResult takes an empty message as success, any other as the reason it failed.
     */
    public void resendCode(String email, String sessionToken) {
        ApiClient.post("twofactor/resend", ScreenCallback.form("email", email, "sessionToken", sessionToken),
                ApiResponse.class, new ScreenCallback<ApiResponse>(view) {
                    @Override
                    protected void onAnswer(ApiResponse response) {
                        screen.showResendResult("");
                    }

                    // super.onError is not called here, unlike in the logout flow, so the message
                    // reaches the screen only through showResendResult.
                    @Override
                    protected void onError(String message) {
                        screen.showResendResult(message);
                    }
                });
    }
}
