package com.zaldatro.app.controllers;

import android.view.View;

import com.zaldatro.app.b.ApiClient;
import com.zaldatro.app.b.ApiResponse;
import com.zaldatro.app.utils.UiUtils2;
import com.zaldatro.app.views.activity.TwoFactorAuthActivity;

import java.util.HashMap;
import java.util.Map;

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
        Map<String, String> fields = sessionFields(email, sessionToken);
        fields.put("code", code);
        ApiClient.post("twofactor/verify", fields, ApiResponse.class, new ApiClient.Callback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse response) {
                screen.navigateNext();
            }

            @Override
            public void onRefused(ApiResponse response) {
                UiUtils2.showSnackbar(view, response.getMessage());
            }

            @Override
            public void onFailure(String message) {
                UiUtils2.showSnackbar(view, message);
            }
        });
    }

    /**
     * showResendResult takes an empty message as success, any other as the reason it failed.
     */
    public void resendCode(String email, String sessionToken) {
        ApiClient.post("twofactor/resend", sessionFields(email, sessionToken), ApiResponse.class,
                new ApiClient.Callback<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        screen.showResendResult("");
                    }

                    @Override
                    public void onRefused(ApiResponse response) {
                        screen.showResendResult(response.getMessage());
                    }

                    @Override
                    public void onFailure(String message) {
                        screen.showResendResult(message);
                    }
                });
    }

    private static Map<String, String> sessionFields(String email, String sessionToken) {
        Map<String, String> fields = new HashMap<>();
        fields.put("email", email);
        fields.put("sessionToken", sessionToken);
        return fields;
    }
}
