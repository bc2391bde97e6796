/*
 * Collects the email code, the SMS code or both that a new registration needs, and sends them to
 * ConfirmRegistrationPresenter together with the email and pin from the launching intent. onCreate
 * reads the two verification flags before calling initViews. initViews uses those flags to choose
 * which code fields, resend link and message text appear, and it opens the dashboard straight away
 * when neither flag is set. The confirm button runs submitConfirmation, which checks each required
 * field before calling the presenter. The presenter is built with this activity, and the public
 * methods showRegistrationError, showErrorMessage and onRegistrationSuccess are the outcomes it
 * can report back. On success the user name and session token are stored, and the screen moves on
 * to two-factor authentication or the registration acknowledgment.
 */
package com.zaldatro.app.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.zaldatro.app.BAExchange.live.R;
import com.zaldatro.app.data.model.RegistrationResponse;
import com.zaldatro.app.presenter.ConfirmRegistrationPresenter;
import com.zaldatro.app.preferences.AppPreferences;
import com.zaldatro.app.utils.UiUtils;

import java.util.ArrayList;
import java.util.Locale;

public class ConfirmRegistrationActivity extends BaseActivity implements View.OnClickListener {

    private EditText emailCodeInput;
    private EditText smsCodeInput;
    private String email;
    /**
     * getStringExtra returns null when the "pin" extra is absent, so pin can be null after
     * onCreate even though it is first set to an empty string.
     */
    private String pin;
    private TextView resendView;
    private TextView messageView;
    /**
     * Both flags stay false unless the launching intent sets them, and when both are false
     * initViews leaves this screen at once.
     */
    private boolean emailVerificationRequired = false;
    private boolean smsVerificationRequired = false;
    private LinearLayout mainLayout;
    private ConfirmRegistrationPresenter presenter;
    private TextInputLayout emailCodeLayout;
    private TextInputLayout smsCodeLayout;

    private void resendCode()
    {
        presenter.resendCode(email);
    }

    private void submitConfirmation()
    {
        // The email code is checked before the SMS code. The first empty required field shows its
        // error and stops the submit, so only one error is shown per attempt.
        if (emailVerificationRequired) {
            if (emailCodeInput.getText().toString().isEmpty()) {
                UiUtils.showInputError(emailCodeLayout, getString(R.string.email_token_validation), this);
                return;
            }
            // Clears an error left over from an earlier empty submit now that the field has text.
            if (emailCodeLayout.isErrorEnabled())
                UiUtils.clearInputError(emailCodeLayout);
        }
        if (smsVerificationRequired) {
            if (smsCodeInput.getText().toString().isEmpty()) {
                UiUtils.showInputError(smsCodeLayout, getString(R.string.sms_token_validation), this);
                return;
            }
            if (smsCodeLayout.isErrorEnabled())
                UiUtils.clearInputError(smsCodeLayout);
        }
        UiUtils.hideKeyboard(this);
        // Both codes are sent even when one field is hidden, in which case that field's text is
        // normally empty. The language is the two-letter device language, for example "en".
        presenter.confirmRegistration(email, emailCodeInput.getText().toString(), smsCodeInput.getText().toString(), pin, Locale.getDefault().getLanguage());
    }

    /**
     * Relies on emailVerificationRequired and smsVerificationRequired already being set, which is
     * why onCreate reads the intent before calling it.
     */
    public void initViews() {
        mainLayout = findViewById(R.id.mainLayout);
        Button registerButton = findViewById(R.id.btn_confirm_register);
        registerButton.setOnClickListener(this);
        emailCodeInput = findViewById(R.id.input_email_confirmation_code);
        smsCodeInput = findViewById(R.id.input_sms_confirmation_code);
        emailCodeLayout = findViewById(R.id.input_layout_email_confirmation_code);
        smsCodeLayout = findViewById(R.id.input_layout_sms_confirmation_code);
        findViewById(R.id.back_arrow).setOnClickListener(this);
        resendView = findViewById(R.id.txt_resend_code);
        messageView = findViewById(R.id.confirm_registration_message);
        resendView.setOnClickListener(this);

        // Nothing to verify: go straight to the dashboard
        if(!emailVerificationRequired && !smsVerificationRequired) {
            // finish removes this screen, so Back from the dashboard does not return here.
            startActivity(new Intent(ConfirmRegistrationActivity.this, DashboardActivity.class));
            finish();
        }
        else
        {
            if(emailVerificationRequired && smsVerificationRequired)
            {
                // The shared message string carries a "$replace" token that is swapped for the
                // channel wording: both flags give "Email and SMS", the email flag alone gives
                // "Email" and the SMS flag alone gives "SMS".
                String message = getString(R.string.register_email_and_confirmation).replace("$replace","Email and SMS");
                messageView.setText(message);
            }
            else if(emailVerificationRequired)
            {
                String message = getString(R.string.register_email_and_confirmation).replace("$replace","Email");
                messageView.setText(message);
            }
            else if(smsVerificationRequired) {
                String message = getString(R.string.register_email_and_confirmation).replace("$replace", "SMS");
                messageView.setText(message);
            }
        }

        if(emailVerificationRequired)
        {
            emailCodeLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            emailCodeLayout.setVisibility(View.GONE);
        }
        if(smsVerificationRequired)
        {
            smsCodeLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            smsCodeLayout.setVisibility(View.GONE);
        }

        // The resend link only applies to SMS. INVISIBLE keeps its space in the layout, unlike
        // GONE.
        if(smsVerificationRequired)
            resendView.setVisibility(View.VISIBLE);
        else
            resendView.setVisibility(View.INVISIBLE);

    }

    /**
     * Prefers the first server error message and falls back to the top-level response message when
     * the list is null or empty.
     */
    public void showRegistrationError(RegistrationResponse response) {
        ArrayList<String> errors = response.getData().getErrors().getMessages();
        UiUtils.hideKeyboard(this);
        if (errors != null && errors.size() > 0)
            UiUtils.showSnackbar(mainLayout, errors.get(0));
        else
            UiUtils.showSnackbar(mainLayout, response.getMessage());
    }

    public void showErrorMessage(String message) {
        UiUtils.showSnackbar(mainLayout, message);
    }

    public void onRegistrationSuccess(RegistrationResponse response) {
        AppPreferences.getInstance().putString(this, "user_name", email);
        AppPreferences.getInstance().putString(this, "session_token", response.getData().getSessionToken());
        Intent intent;
        // The enabled value is text, so only "true" in any letter case counts. Null or any other
        // text leads to the acknowledgment screen.
        if (Boolean.parseBoolean(response.getData().getTwoFactor().getEnabled())) {
            intent = new Intent(ConfirmRegistrationActivity.this, TwoFactorAuthActivity.class);
            // The "registration" extra set to 1 tells the two-factor screen it was opened from
            // registration rather than from login.
            intent.putExtra("registration", 1);
            intent.putExtra("type", response.getData().getTwoFactor().getType());
            intent.putExtra("pin", response.getData().getPin());
            intent.putExtra("canresendcode", response.getData().getTwoFactor().canResendCode());
        } else {
            intent = new Intent(ConfirmRegistrationActivity.this, RegistrationAcknowledgmentActivity.class);
            intent.putExtra("pin", response.getData().getPin());
        }

        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm_register:
                submitConfirmation();
                break;
            case R.id.back_arrow:
                finish();
                break;
            case R.id.txt_resend_code:
                resendCode();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_registration);
        pin = "";
        Intent intent = getIntent();
        if (intent != null) {
            emailVerificationRequired = intent.getBooleanExtra("email_verification_code", false);
            smsVerificationRequired = intent.getBooleanExtra("sms_verification_code", false);
            email = intent.getStringExtra("email");
            pin = intent.getStringExtra("pin");
        }
        initViews();
        // Created after initViews so that mainLayout is already found when it is passed in.
        presenter = new ConfirmRegistrationPresenter(this, mainLayout);
    }
}
