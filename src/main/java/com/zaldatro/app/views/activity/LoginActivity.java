/*
 * Logs in with an email and password. attemptLogin validates both fields and passes them to
 * LoginPresenter.login. The presenter is built with this activity, and the public methods
 * showLoginError and onLoginSuccess are the outcomes it can call. On success the typed email,
 * session token and wallet flags are stored in AppPreferences. The screen then opens two-factor
 * authentication when it is required, or the dashboard otherwise, and finishes itself. onCreate
 * switches off the inherited inactivity timeout, and the "logout" extra shows a logout snackbar on
 * arrival.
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
import com.zaldatro.app.data.model.LoginResponse;
import com.zaldatro.app.presenter.LoginPresenter;
import com.zaldatro.app.preferences.AppPreferences;
import com.zaldatro.app.utils.PinTextWatcher;
import com.zaldatro.app.utils.UiUtils;

import java.util.ArrayList;

public class LoginActivity extends BaseActivity implements View.OnClickListener, PinTextWatcher.ValidationListener {

    private LinearLayout createAccountLayout;
    private TextInputLayout emailLayout;
    private TextInputLayout passwordLayout;
    private EditText emailInput;
    private EditText passwordInput;
    private LoginPresenter presenter;
    private LinearLayout mainLayout;
    /**
     * Read from the intent before initViews, which uses it to decide whether to show the logout
     * snackbar.
     */
    private boolean logoutRequested;

    private void initViews() {
        mainLayout = findViewById(R.id.mainLayout);
        createAccountLayout = findViewById(R.id.createAccountLayout);
        Button loginButton = findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        emailLayout = findViewById(R.id.input_layout_email);
        passwordLayout = findViewById(R.id.input_layout_password);
        emailInput = findViewById(R.id.et_login_email);
        passwordInput = findViewById(R.id.et_login_password);
        // Each field gets one watcher here for the life of the activity, and the watchers call
        // back into validateField.
        emailInput.addTextChangedListener(new PinTextWatcher(emailInput, getString(R.string.enterEmail), emailLayout, this));
        passwordInput.addTextChangedListener(new PinTextWatcher(passwordInput, getString(R.string.enterPassword), passwordLayout, this));
        findViewById(R.id.createAccountLayout).setOnClickListener(this);
        findViewById(R.id.login_forgotpassword).setOnClickListener(this);

        if (logoutRequested)
            UiUtils.showSnackbar(mainLayout, getString(R.string.logout_message));

    }

    private void attemptLogin() {
        // The email is checked before the password. The first failure shows its error and stops,
        // so the request only goes out when the email passes isValidEmail and the password is not
        // empty.
        if (emailInput.getText().toString().isEmpty() || !UiUtils.isValidEmail(emailInput.getText().toString())) {
            UiUtils.showInputError(emailLayout, getString(R.string.emailInvalid), this);
            return;
        }
        if (emailLayout.isErrorEnabled())
            UiUtils.clearInputError(emailLayout);
        if (passwordInput.getText().toString().isEmpty()) {
            UiUtils.showInputError(passwordLayout, getString(R.string.enterPassword), this);
            return;
        }
        if (passwordLayout.isErrorEnabled())
            UiUtils.clearInputError(passwordLayout);
        UiUtils.hideKeyboard(this);
        // The raw field text is sent as typed, with no trimming.
        presenter.login(emailInput.getText().toString(), passwordInput.getText().toString());
    }

    public void showLoginError(String error) {
        UiUtils.hideKeyboard(this);
        UiUtils.showAlertDialog(this, getResources().getString(R.string.login_error), error);
    }

    public void onLoginSuccess(LoginResponse response) {
        // The user name is taken from the email field as it reads when success arrives.
        String email = emailInput.getText().toString();
        AppPreferences.getInstance().putString(this, "user_name", email);


        LoginResponse.LoginResponseData data = response.getData();
        String sessionToken = data.getSessionToken();
        AppPreferences.getInstance().putString(this, "session_token", sessionToken);

        AppPreferences.getInstance().putBoolean(this, "walletTransfer", response.getData().getWalletTransfer());

        ArrayList<String> featureList = data.getFeatures().getFeatureList();
        // The match is exact and case-sensitive, so only a feature entry of exactly "Wallet
        // Transfer" sets the flag.
        AppPreferences.getInstance().putBoolean(this, "sendToWallet", featureList.contains("Wallet Transfer"));

        LoginResponse.LoginResponseData.LoginTwoFactorInfo twoFactorInfo = data.getTwoFactor();
        if (twoFactorInfo.isTwoFactorRequired()) {
            Intent intent = new Intent(this, TwoFactorAuthActivity.class);
            intent.putExtra("type", twoFactorInfo.getType());
            intent.putExtra("canresendcode", twoFactorInfo.canResendCode());
            startActivity(intent);
        }else{
            startActivity(new Intent(this, DashboardActivity.class));
        }
        // Finishing in both branches means Back from the next screen does not return to login.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                attemptLogin();
                break;
            case R.id.createAccountLayout:
                UiUtils.logEvent(this, "CREATE_ACCOUNT_CLICKED", "", "");
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.login_forgotpassword:
                UiUtils.logEvent(this, "FORGOT_PASSWORD_CLICKED", "", "");
                startActivity(new Intent(this, ForgotPasswordActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getResources().getString(R.string.login_screens).equals("true")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_login);
        if (getIntent() != null)
            logoutRequested = getIntent().getBooleanExtra("logout", false);
        initViews();
        presenter = new LoginPresenter(this, mainLayout);
        // Login screens run without the inactivity timeout, so the timer is stopped as well as
        // disabled.
        sessionTimeoutEnabled = false;
        cancelInactivityTimer();
    }

    @Override
    public void validateField(EditText editText, String message, TextInputLayout layout) {
        // An empty field gets its error enabled and set, and it takes focus. The keyboard is
        // forced visible only when the focus request succeeds. A non-empty field has its error
        // disabled, which clears the message.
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
