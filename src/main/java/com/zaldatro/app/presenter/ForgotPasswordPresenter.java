package com.zaldatro.app.presenter;

import android.view.View;

import com.zaldatro.app.BAExchange.live.R;
import com.zaldatro.app.b.ApiClient;
import com.zaldatro.app.data.model.ForgotPasswordResponse;
import com.zaldatro.app.utils.UiUtils2;
import com.zaldatro.app.views.activity.ForgotPasswordActivity;
import com.zaldatro.app.views.fragments.DatePickerFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Starts a password reset from email and date of birth, and opens the date-of-birth picker.
 */
public class ForgotPasswordPresenter {

    /**
     * The format UiUtils2.formatDate writes into the date field and the server expects.
     */
    private static final String DATE_FORMAT = "dd/MM/yyyy";

    private final ForgotPasswordActivity screen;
    private final View view;

    public ForgotPasswordPresenter(ForgotPasswordActivity screen, View view) {
        this.screen = screen;
        this.view = view;
    }

    /**
     * A refusal goes to showResponseError, which reads data.errors; a refusal without that list
     * shows just the server's message.
     */
    public void resetPassword(String email, String dateOfBirth) {
        ApiClient.post("password/forgot", ScreenCallback.form("email", email, "dateOfBirth", dateOfBirth),
                ForgotPasswordResponse.class, new ScreenCallback<ForgotPasswordResponse>(view) {
                    @Override
                    void onAnswer(ForgotPasswordResponse response) {
                        screen.openChangePassword();
                    }

                    @Override
                    void onRefusal(ForgotPasswordResponse response) {
                        if (response.getData() != null && response.getData().getErrors() != null) {
                            screen.showResponseError(response);
                        } else {
                            UiUtils2.showSnackbar(view, response.getMessage());
                        }
                    }
                });
    }

    /**
     * Opens the picker on the date in the field, or on today when the field is empty or does not
     * hold a "dd/MM/yyyy" date. The picker calls back the activity's onDateSet.
     */
    public void showDatePicker(String current) {
        Calendar date = Calendar.getInstance();
        if (current != null && !current.isEmpty()) {
            SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
            format.setLenient(false);
            try {
                date.setTime(format.parse(current));
            } catch (ParseException e) {
                // Not a date: the picker opens on today.
            }
        }
        DatePickerFragment.newInstance(date.get(Calendar.YEAR), date.get(Calendar.MONTH),
                        date.get(Calendar.DAY_OF_MONTH), R.id.et_forgotPwd_dob)
                .show(screen.getSupportFragmentManager(), "datePicker");
    }
}
