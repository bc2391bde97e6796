/*
 * Requests a password reset. The user enters an email and picks a date of birth, and submitForm
 * validates both before ForgotPasswordPresenter.resetPassword sends them. Tapping the date field
 * asks the presenter for a date picker, and onDateSet writes the chosen date back in the format
 * UiUtils produces. PinTextWatcher instances are attached in onResume and removed in onPause, and
 * they call back into validateField. openChangePassword opens ChangePasswordActivity with the
 * email, then detaches the watchers and clears both fields.
 */
package com.zaldatro.app.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.zaldatro.app.BAExchange.live.R;
import com.zaldatro.app.data.model.ForgotPasswordResponse;
import com.zaldatro.app.presenter.ForgotPasswordPresenter;
import com.zaldatro.app.utils.PinTextWatcher;
import com.zaldatro.app.utils.UiUtils;
import com.zaldatro.app.views.fragments.DatePickerFragment;

import java.util.ArrayList;

public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener, PinTextWatcher.ValidationListener, DatePickerFragment.OnDateSetListener {

    private EditText emailInput;
    private EditText dobInput;
    private ForgotPasswordPresenter presenter;
    private LinearLayout mainLayout;
    private TextInputLayout emailLayout;
    private TextInputLayout dobLayout;
    private PinTextWatcher emailWatcher;
    private PinTextWatcher dobWatcher;

    private void submitForm() {
        String email = emailInput.getText().toString();
        String dateOfBirth = dobInput.getText().toString();
        // The email is checked before the date of birth. The first failure sets the error directly
        // on its layout and stops, so the request is only sent when both are filled and the email
        // passes UiUtils.isValidEmail.
        if (email.isEmpty() || !UiUtils.isValidEmail(emailInput.getText().toString())) {
            emailLayout.setError(getString(R.string.emailValidation));
            return;
        }
        if (emailLayout.isErrorEnabled())
            UiUtils.clearInputError(emailLayout);
        if (dateOfBirth.isEmpty()) {
            dobLayout.setError(getString(R.string.dobValidation));
            return;
        }
        if (dobLayout.isErrorEnabled())
            UiUtils.clearInputError(dobLayout);
        UiUtils.hideKeyboard(this);
        presenter.resetPassword(email, dateOfBirth);
    }

    public void initViews() {
        mainLayout = findViewById(R.id.mainLayout);
        Button registerButton = findViewById(R.id.btn_forgotPwd_register);
        registerButton.setOnClickListener(this);
        emailInput = findViewById(R.id.et_forgotPwd_email);
        dobInput = findViewById(R.id.et_forgotPwd_dob);
        emailLayout = findViewById(R.id.emailLayout);
        dobLayout = findViewById(R.id.dateOfBirthLayout);
        // The date field is filled only through the picker opened on click. Long-click is disabled
        // so the text is not changed through the long-press menu.
        dobInput.setOnClickListener(this);
        dobInput.setLongClickable(false);
    }

    /**
     * Shows the first server error message when one exists, otherwise the response's own message.
     */
    public void showResponseError(ForgotPasswordResponse response) {
        ArrayList<String> errors = response.getData().getErrors().getMessages();
        UiUtils.hideKeyboard(this);
        if (errors != null && errors.size() > 0)
            UiUtils.showSnackbar(mainLayout, errors.get(0));
        else
            UiUtils.showSnackbar(mainLayout, response.getMessage());
    }

    @Override
    public void onDateSet(int year, int month, int day, int textBoxId) {
        // textBoxId is not used, since this screen has only one date field.
        dobInput.setText(UiUtils.formatDate(year, month, day));
    }

    public void openChangePassword() {
        Intent intent = new Intent(this, ChangePasswordActivity.class);
        intent.putExtra("reset_password", true);
        intent.putExtra("email", emailInput.getText().toString());
        startActivity(intent);
        // Each watcher is removed before its field is cleared, so the emptying text change does
        // not reach it. onResume attaches new watchers later.
        emailInput.removeTextChangedListener(emailWatcher);
        emailInput.setText("");
        dobInput.removeTextChangedListener(dobWatcher);
        dobInput.setText("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_forgotPwd_register:
                UiUtils.logEvent(this, "SUBMIT_FORGOT_PASSWORD_CLICKED", "", "");
                submitForm();
                break;
            case R.id.et_forgotPwd_dob:
                String dateOfBirth = dobInput.getText().toString();
                // Passes the current text, which is empty before a first pick, to the presenter.
                presenter.showDatePicker(dateOfBirth);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The secure flag is applied before setContentView. When login_screens reads "true", it
        // keeps the window out of screenshots and non-secure displays.
        if (getResources().getString(R.string.login_screens).equals("true")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_forgot_password);
        initViews();
        // currentActivity is an inherited field that is pointed at this screen here.
        currentActivity = this;
        presenter = new ForgotPasswordPresenter(this, mainLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // New watchers are built on every resume and kept in fields so that onPause removes the
        // same instances. Without that removal, each resume would add another watcher.
        emailWatcher = new PinTextWatcher(emailInput, getString(R.string.enterEmail), emailLayout, this);
        dobWatcher = new PinTextWatcher(dobInput, getString(R.string.dobValidation), dobLayout, this);
        emailInput.addTextChangedListener(emailWatcher);
        dobInput.addTextChangedListener(dobWatcher);
    }

    @Override
    protected void onPause() {
        super.onPause();
        emailInput.removeTextChangedListener(emailWatcher);
        dobInput.removeTextChangedListener(dobWatcher);
    }

    @Override
    public void validateField(EditText editText, String message, TextInputLayout layout) {
        // An empty field gets its error enabled and set, and it takes focus. The keyboard is
        // forced visible only when the focus request succeeds. A non-empty field has its error
        // disabled, which also hides the message.
        if (editText.getText().toString().isEmpty()) {
            layout.setErrorEnabled(true);
            layout.setError(message);
            if (editText.requestFocus()) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        } else {
            layout.setErrorEnabled(false);
        }
    }
}
