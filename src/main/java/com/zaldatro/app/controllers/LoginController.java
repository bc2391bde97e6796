/*
 * Sends the email and password to the login path and passes the parsed answer to the password
 * login screen. An accepted login is stored through LoginPresenter before it is reported; a
 * refused one goes to onLoginFailure. The error path is not overridden, so ScreenCallback's own
 * handling applies there.
 */
package com.zaldatro.app.controllers;

import android.view.View;

import com.zaldatro.app.api.ApiClient;
import com.zaldatro.app.data.model.LoginResponse;
import com.zaldatro.app.presenter.LoginPresenter;
import com.zaldatro.app.presenter.ScreenCallback;
import com.zaldatro.app.views.activity.PasswordLoginActivity;

/**
 * Password login for the user already stored on the device.
 */
public class LoginController {

    private final PasswordLoginActivity screen;
    /**
     * Handed to each ScreenCallback the controller creates.
     */
    private final View view;

    public LoginController(PasswordLoginActivity screen, View view) {
        this.screen = screen;
        this.view = view;
    }

    public void login(String email, String password) {
        ApiClient.post("login", ScreenCallback.form("email", email, "password", password),
                LoginResponse.class, new ScreenCallback<LoginResponse>(view) {
                    @Override
                    protected void onAnswer(LoginResponse response) {
                        // Saved before the screen is told, so whatever the screen does next
                        // already finds the user's details stored.
                        LoginPresenter.saveUserDetails(screen, response);
                        screen.onLoginSuccess(response);
                    }

                    @Override
                    protected void onRefusal(LoginResponse response) {
                        screen.onLoginFailure(response);
                    }
                });
    }
}
