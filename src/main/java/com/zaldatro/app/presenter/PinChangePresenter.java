/*
 * Posts the email, password, current PIN and new PIN to pin/change in one form. On success the
 * screen shows its confirmation and closes, and a refusal goes to onPinChangeResponse with the
 * whole response.
 */
package com.zaldatro.app.presenter;

import android.view.View;

import com.zaldatro.app.api.ApiClient;
import com.zaldatro.app.data.model.PinChangeResponse;
import com.zaldatro.app.views.activity.ChangePinActivity;

/**
 * Changes the app PIN. The server checks identity by the password when one is given, else by the
 * current PIN.
 */
public class PinChangePresenter {

    private final ChangePinActivity screen;
    private final View view;

    public PinChangePresenter(ChangePinActivity screen, View view) {
        this.screen = screen;
        this.view = view;
    }

    public void changePin(String email, String password, String currentPin, String newPin) {
        ApiClient.post("pin/change", ScreenCallback.form("email", email, "password", password,
                        "currentPin", currentPin, "newPin", newPin),
                PinChangeResponse.class, new ScreenCallback<PinChangeResponse>(view) {
                    @Override
                    protected void onAnswer(PinChangeResponse response) {
                        screen.showSuccessAndExit();
                    }

                    // Network failures are not overridden and fall to ScreenCallback's snackbar on
                    // the given view.
                    @Override
                    protected void onRefusal(PinChangeResponse response) {
                        screen.onPinChangeResponse(response);
                    }
                });
    }
}
