package com.zaldatro.app.presenter;

import android.content.Context;
import android.view.View;

import com.zaldatro.app.api.ApiClient;
import com.zaldatro.app.data.model.LoginResponse;
import com.zaldatro.app.preferences.AppPreferences;
import com.zaldatro.app.views.activity.LoginActivity;

/**
 * Email and password login for LoginActivity. Refusals and failures both end in the screen's
 * login error dialog.
 */
public class LoginPresenter {

    private final LoginActivity screen;
    private final View view;

    public LoginPresenter(LoginActivity screen, View view) {
        this.screen = screen;
        this.view = view;
    }

    /**
     * Stores the account type, the verified flag and the support email from a login answer. Every
     * login path (password, stored user, PIN) calls this, so the three keys are written in one
     * place only.
     */
    public static void saveUserDetails(Context context, LoginResponse response) {
        LoginResponse.LoginResponseData data = response.getData();
        AppPreferences.getInstance().putString(context, "type", data.getType());
        AppPreferences.getInstance().putBoolean(context, "isVerifiedUser", data.isVerifiedUser());
        AppPreferences.getInstance().putString(context, "support_email", data.getSupportEmail());
    }

    public void login(String email, String password) {
        ApiClient.post("login", ScreenCallback.form("email", email, "password", password),
                LoginResponse.class, new ScreenCallback<LoginResponse>(view) {
                    @Override
                    protected void onAnswer(LoginResponse response) {
                        saveUserDetails(screen, response);
                        screen.onLoginSuccess(response);
                    }

                    @Override
                    protected void onError(String message) {
                        screen.showLoginError(message);
                    }
                });
    }
}
