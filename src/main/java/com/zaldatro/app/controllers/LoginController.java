package com.zaldatro.app.controllers;

import android.view.View;

import com.zaldatro.app.b.ApiClient;
import com.zaldatro.app.data.model.LoginResponse;
import com.zaldatro.app.presenter.LoginPresenter;
import com.zaldatro.app.utils.UiUtils2;
import com.zaldatro.app.views.activity.PasswordLoginActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Password login for the user already stored on the device.
 */
public class LoginController {

    private final PasswordLoginActivity screen;
    private final View view;

    public LoginController(PasswordLoginActivity screen, View view) {
        this.screen = screen;
        this.view = view;
    }

    public void login(String email, String password) {
        Map<String, String> fields = new HashMap<>();
        fields.put("email", email);
        fields.put("password", password);
        ApiClient.post("login", fields, LoginResponse.class, new ApiClient.Callback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                LoginPresenter.saveUserDetails(screen, response);
                screen.onLoginSuccess(response);
            }

            @Override
            public void onRefused(LoginResponse response) {
                screen.onLoginFailure(response);
            }

            @Override
            public void onFailure(String message) {
                UiUtils2.showSnackbar(view, message);
            }
        });
    }
}
