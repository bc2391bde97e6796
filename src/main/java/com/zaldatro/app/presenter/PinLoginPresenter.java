package com.zaldatro.app.presenter;

import android.view.View;

import com.zaldatro.app.api.ApiClient;
import com.zaldatro.app.data.model.LoginResponse;
import com.zaldatro.app.utils.UiUtils;
import com.zaldatro.app.views.activity.ExistingSessionPinLoginActivity;

/**
 * PIN login for the user stored on the device. A refused or failed login clears the PIN dots so
 * the user can type the PIN again.
 */
public class PinLoginPresenter {

    private final ExistingSessionPinLoginActivity screen;
    private final View view;

    public PinLoginPresenter(ExistingSessionPinLoginActivity screen, View view) {
        this.screen = screen;
        this.view = view;
    }

    public void loginWithPin(String email, String pin) {
        ApiClient.post("login/pin", ScreenCallback.form("email", email, "pin", pin),
                LoginResponse.class, new ScreenCallback<LoginResponse>(view) {
                    @Override
                    protected void onAnswer(LoginResponse response) {
                        LoginPresenter.saveUserDetails(screen, response);
                        screen.onLoginSuccess(response);
                    }

                    @Override
                    protected void onError(String message) {
                        UiUtils.showSnackbar(view, message);
                        screen.resetPinDots();
                    }
                });
    }
}
