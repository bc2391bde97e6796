package com.zaldatro.app.presenter;

import android.view.View;

import com.zaldatro.app.BAExchange.live.R;
import com.zaldatro.app.api.ApiClient;
import com.zaldatro.app.data.model.ForgotPasswordResponse;
import com.zaldatro.app.views.activity.ForgotPasswordActivity;
import com.zaldatro.app.views.fragments.DatePickerFragment;


/**
 * Starts a password reset from email and date of birth, and opens the date-of-birth picker.
 */
public class ForgotPasswordPresenter {

    private final ForgotPasswordActivity screen;
    private final View view;

    public ForgotPasswordPresenter(ForgotPasswordActivity screen, View view) {
        this.screen = screen;
        this.view = view;
    }

    /**
     * A refusal goes to showResponseError, which reads the server's data.errors.
     */
    public void resetPassword(String email, String dateOfBirth) {
        ApiClient.post("password/forgot", ScreenCallback.form("email", email, "dateOfBirth", dateOfBirth),
                ForgotPasswordResponse.class, new ScreenCallback<ForgotPasswordResponse>(view) {
                    @Override
                    protected void onAnswer(ForgotPasswordResponse response) {
                        screen.openChangePassword();
                    }

                    @Override
                    protected void onRefusal(ForgotPasswordResponse response) {
                        screen.showResponseError(response);
                    }
                });
    }

    /**
     * Opens the picker on the date in the field, or on today. The picker calls back the
     * activity's onDateSet.
     */
    public void showDatePicker(String current) {
        DatePickerFragment.forDate(current, R.id.et_forgotPwd_dob)
                .show(screen.getSupportFragmentManager(), "datePicker");
    }
}
