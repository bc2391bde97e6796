package com.zaldatro.app.presenter;

import android.view.View;

import com.zaldatro.app.api.ApiClient;
import com.zaldatro.app.data.model.AuthResponse;
import com.zaldatro.app.data.model.PasswordPolicyResponse;
import com.zaldatro.app.views.activity.ChangePasswordActivity;

import java.util.Map;

/**
 * Fetches the server's password policy, and sets a new password either with an emailed reset
 * token or, for a signed-in user, with the current password.
 */
public class PasswordChangePresenter {

    private final ChangePasswordActivity screen;
    private final View view;
    private PasswordPolicyResponse.Data.PasswordPolicy passwordPolicy;

    public PasswordChangePresenter(ChangePasswordActivity screen, View view) {
        this.screen = screen;
        this.view = view;
    }

    /**
     * A refused or failed fetch is silent: the policy stays null and the screen falls back to
     * UiUtils.isValidPassword.
     */
    public void fetchPasswordPolicy() {
        ApiClient.post("password/policy", ScreenCallback.form(), PasswordPolicyResponse.class,
                new ScreenCallback<PasswordPolicyResponse>(view) {
                    @Override
                    protected void onAnswer(PasswordPolicyResponse response) {
                        passwordPolicy = response.getData().getPasswordPolicy();
                    }

                    @Override
                    protected void onError(String message) {
                    }
                });
    }

    /**
     * Null until fetchPasswordPolicy has an answer, and when it fails.
     */
    public PasswordPolicyResponse.Data.PasswordPolicy getPasswordPolicy() {
        return passwordPolicy;
    }

    /**
     * With reset, emailOrUser is the email and tokenOrSession the emailed token, and success signs
     * the user in (onAuthResponse). Without it they are the stored user and session token, and
     * currentPassword proves identity (onResetPasswordSuccess).
     */
    public void changePassword(String emailOrUser, String tokenOrSession, String newPassword,
                               String currentPassword, boolean reset) {
        Map<String, String> fields = reset
                ? ScreenCallback.form("email", emailOrUser, "token", tokenOrSession, "newPassword", newPassword)
                : ScreenCallback.form("email", emailOrUser, "sessionToken", tokenOrSession,
                        "currentPassword", currentPassword, "newPassword", newPassword);
        ApiClient.post(reset ? "password/reset" : "password/change", fields, AuthResponse.class,
                new ScreenCallback<AuthResponse>(view) {
                    @Override
                    protected void onAnswer(AuthResponse response) {
                        if (reset) {
                            screen.onAuthResponse(response);
                        } else {
                            screen.onResetPasswordSuccess(response);
                        }
                    }

                    @Override
                    protected void onRefusal(AuthResponse response) {
                        screen.onPasswordChangeResponse(response);
                    }

                    @Override
                    protected void onError(String message) {
                        screen.showMessage(message);
                    }
                });
    }
}
