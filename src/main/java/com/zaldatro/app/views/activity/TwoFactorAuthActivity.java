/*
 * Collects a second-factor code after login or registration and hands it to TwoFactorController.
 * onCreate builds the views, then the controller on mainLayout, then reads extras for the factor
 * type, resend permission, registration flag, PIN and background flag. Each click reads the
 * username and session token stored at login, then either verifies the typed code or asks for a
 * new one. navigateNext and showResendResult are public and show the screen's reaction to a passed
 * check and to a resend answer.
 */
package com.zaldatro.app.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.zaldatro.app.BAExchange.live.R;
import com.zaldatro.app.controllers.TwoFactorController;
import com.zaldatro.app.preferences.AppPreferences;
import com.zaldatro.app.utils.PinTextWatcher;
import com.zaldatro.app.utils.UiUtils;

public class TwoFactorAuthActivity extends BaseActivity implements View.OnClickListener, PinTextWatcher.ValidationListener {

    private TwoFactorController twoFactorController;
    private LinearLayout mainLayout;
    private ScrollView scrollView;
    private EditText codeInput;
    private TextInputLayout codeLayout;
    private TextView subtitleText;
    private TextView resendText;
    private String type;
    /**
     * Stays false when the "canresendcode" extra is absent, so resend is refused in that case.
     */
    private boolean canResendCode;
    private String pin;
    /**
     * A value of 1 marks arrival from registration; navigateNext then shows the acknowledgment
     * screen with the PIN instead of the dashboard.
     */
    private int registration = 0;
    private boolean fromBackground;

    private void initViews() {
        mainLayout = findViewById(R.id.mainLayout);
        scrollView = findViewById(R.id.layout_twofactorauth);
        Button verificationBtn = findViewById(R.id.btn_verify);
        subtitleText = findViewById(R.id.two_factor_subtitle);
        verificationBtn.setOnClickListener(this);
        resendText = findViewById(R.id.txt_resend_code);
        resendText.setOnClickListener(this);

        codeInput = findViewById(R.id.input_verification_code);
        codeLayout = findViewById(R.id.input_layout_verification_code);
        codeInput.addTextChangedListener(new PinTextWatcher(codeInput, getString(R.string.verificationCodeEmpty), codeLayout, this));
    }

    public void verifyCode(String username, String sessionToken) {
        // The keyboard is hidden first, even when an empty code stops the call.
        UiUtils.hideKeyboard(this);
        if (codeInput.getText().toString().isEmpty()) {
            UiUtils.showInputError(codeLayout, getString(R.string.verificationCodeEmpty), this);
            return;
        } else {
            UiUtils.clearInputError(codeLayout);
        }

        String verificationCode = codeInput.getText().toString();
        twoFactorController.verify(username, sessionToken, verificationCode);
    }

    public void navigateNext() {
        // When fromBackground is set, the method only finishes and returns to the screen below.
        // Otherwise registration == 1 opens RegistrationAcknowledgmentActivity with the PIN, and
        // any other value opens the dashboard.
        if (!fromBackground) {
            Intent intent;
            if (registration == 1) {
                intent = new Intent(this, RegistrationAcknowledgmentActivity.class);
                intent.putExtra("pin", pin);
            } else {
                intent = new Intent(this, DashboardActivity.class);
            }
            startActivity(intent);
        }
        finish();
    }

    public void showResendResult(String errorMessage) {
        UiUtils.hideKeyboard(this);
        // A null or empty message counts as success and shows the resend_code_success text.
        if (errorMessage != null && !errorMessage.equals(""))
            UiUtils.showSnackbar(mainLayout, errorMessage);
        else
            UiUtils.showSnackbar(mainLayout, getString(R.string.resend_code_success));
    }

    @Override
    public void onClick(View view) {
        // Read on every click from the preference keys that PasswordLoginActivity.onLoginSuccess
        // writes.
        String username = AppPreferences.getInstance().getString(this, "user_name");
        String sessionToken = AppPreferences.getInstance().getString(this, "session_token");

        switch (view.getId()) {
            case R.id.btn_verify:
                verifyCode(username, sessionToken);
                break;
            case R.id.txt_resend_code:
                // When resend is not allowed, the can_resend_code message is shown and the
                // controller is not called.
                if (canResendCode) {
                    twoFactorController.resendCode(username, sessionToken);
                } else {
                    UiUtils.showSnackbar(mainLayout, getString(R.string.can_resend_code));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_factor_auth);
        String flagSecure = this.getResources().getString(R.string.my_profile_screen);
        if(flagSecure.equals("true")){
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }else{
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        initViews();
        // The controller is created after initViews because it takes mainLayout, which initViews
        // sets.
        twoFactorController = new TwoFactorController(this, mainLayout);

        if (getIntent() != null) {
            if (getIntent().hasExtra("registration")) {
                registration = getIntent().getIntExtra("registration", 0);
            }

            if (getIntent().hasExtra("pin")) {
                pin = getIntent().getStringExtra("pin");
            }

            if (getIntent().hasExtra("type")) {
                type = getIntent().getStringExtra("type");

                // A type equal to the google_auth string resource hides the resend link. The
                // subtitle is chosen by an exact "SMS", an exact "GoogleAuthenticator", or "email"
                // in any case; other types keep the layout's subtitle.
                if(type.equals(getString(R.string.google_auth))){
                    resendText.setVisibility(View.GONE);
                }

                if (type.equals("SMS")) {
                    subtitleText.setText(getString(R.string.enter_verification_sms_txt));
                } else if (type.equals("GoogleAuthenticator")) {
                    subtitleText.setText(getString(R.string.enter_verification_google_auth_txt));
                } else if (type.equalsIgnoreCase("email")) {
                    subtitleText.setText(getString(R.string.enter_verification_email_txt));
                }
            }

            if (getIntent().hasExtra("canresendcode")) {
                // The default of true applies only when the extra exists, so an absent extra
                // leaves the field false.
                canResendCode = getIntent().getBooleanExtra("canresendcode", true);
            }

            if (getIntent().hasExtra("frombackground")) {
                fromBackground = getIntent().getBooleanExtra("frombackground", false);
            }
        }
    }

    @Override
    public void validateField(EditText editText, String errorMessage, TextInputLayout textInputLayout) {
        // Checks codeInput, the only field watched here. Unlike the login screen, it does not move
        // focus or force the keyboard.
        if (codeInput.getText().toString().isEmpty()) {
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(errorMessage);
        } else {
            textInputLayout.setErrorEnabled(false);
        }
    }


}
