package com.zaldatro.app.presenter;

import android.view.View;

import com.zaldatro.app.api.ApiClient;
import com.zaldatro.app.data.model.RegistrationResponse;
import com.zaldatro.app.views.activity.ConfirmRegistrationActivity;

/**
 * Confirms a pending registration with its email and SMS codes, and asks for a new SMS code.
 */
public class ConfirmRegistrationPresenter {

    private final ConfirmRegistrationActivity screen;
    private final View view;

    public ConfirmRegistrationPresenter(ConfirmRegistrationActivity screen, View view) {
        this.screen = screen;
        this.view = view;
    }

    /**
     * A refusal goes to showRegistrationError, which reads the server's data.errors.
     */
    public void confirmRegistration(String email, String emailCode, String smsCode, String pin, String language) {
        ApiClient.post("register/confirm", ScreenCallback.form("email", email, "emailCode", emailCode,
                        "smsCode", smsCode, "pin", pin, "language", language),
                RegistrationResponse.class, new ScreenCallback<RegistrationResponse>(view) {
                    @Override
                    protected void onAnswer(RegistrationResponse response) {
                        screen.onRegistrationSuccess(response);
                    }

                    @Override
                    protected void onRefusal(RegistrationResponse response) {
                        screen.showRegistrationError(response);
                    }

                    @Override
                    protected void onError(String message) {
                        screen.showErrorMessage(message);
                    }
                });
    }

    /**
     * Success and refusal alike show the server's message ("A new code has been sent" or why not).
     */
    public void resendCode(String email) {
        ApiClient.post("register/resend", ScreenCallback.form("email", email),
                RegistrationResponse.class, new ScreenCallback<RegistrationResponse>(view) {
                    @Override
                    protected void onAnswer(RegistrationResponse response) {
                        screen.showErrorMessage(response.getMessage());
                    }

                    @Override
                    protected void onError(String message) {
                        screen.showErrorMessage(message);
                    }
                });
    }
}
