/*
 * Signs a stored user back in with a password and decides where to go next. onCreate reads the
 * frombackground flag and then calls initViews, which builds the LoginController and fills the
 * email field from the "user_name" preference. attemptLogin sends that email and the typed
 * password to the controller, whose answer arrives through the public onLoginSuccess or
 * onLoginFailure. On success the session token is stored, and the user goes to two-factor entry or
 * the dashboard. If fromBackground is set and no second factor is needed, the screen simply
 * closes.
 */
package com.zaldatro.app.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.zaldatro.app.BAExchange.live.R;
import com.zaldatro.app.MainControllerApplication;
import com.zaldatro.app.data.model.LoginResponse;
import com.zaldatro.app.controllers.LoginController;
import com.zaldatro.app.preferences.AppPreferences;
import com.zaldatro.app.utils.PinTextWatcher;
import com.zaldatro.app.utils.UiUtils;

/**
 * Login screen for a user already stored on the device. It offers password login, a switch to PIN
 * login, or a switch of user. PinTextWatcher reports field errors back through validateField.
 */
public class PasswordLoginActivity extends AppCompatActivity implements View.OnClickListener, PinTextWatcher.ValidationListener {
    private LoginController loginController;
    private EditText passwordInput;
    private LinearLayout mainLayout;
    private TextInputLayout passwordLayout;
    private TextView emailText;
    /**
     * True when the screen was opened over a running session. It is passed on to every screen
     * started from here, and it stops the dashboard from being started again.
     */
    private boolean fromBackground;
    private TextView usernameText;

    private void initViews() {
        mainLayout = findViewById(R.id.mainLayout);
        // The controller is handed mainLayout, so mainLayout must be looked up before this line.
        loginController = new LoginController(this, mainLayout);

        Button loginBtn = findViewById(R.id.btn_login_with_existing_password);
        loginBtn.setText(getResources().getString(R.string.btn_login));
        loginBtn.setOnClickListener(this);
        findViewById(R.id.txt_login_with_pin).setOnClickListener(this);

        passwordLayout = findViewById(R.id.input_layout_password);
        emailText = findViewById(R.id.txt_email);
        usernameText = findViewById(R.id.username);
        // The stored name is shown as the login identity and is also the value sent to the server.
        // A stored value "abc" shows "abc" in emailText and "abc?" in usernameText.
        String userEmail = AppPreferences.getInstance().getString(this, "user_name");
        emailText.setText(userEmail);
        if (!userEmail.isEmpty()) {
            String username = "";
            if (!userEmail.equals(""))
                username = userEmail + "?";
            usernameText.setText(username);
        }

        passwordInput = findViewById(R.id.input_password);
        // While typing, the watcher calls validateField with the enterPassword message.
        passwordInput.addTextChangedListener(new PinTextWatcher(passwordInput, getString(R.string.enterPassword), passwordLayout, this));


    }

    private void attemptLogin() {
        // An empty password shows the error and returns before the controller is called. Otherwise
        // any error left by the watcher is cleared first.
        if (passwordInput.getText().toString().isEmpty()) {
            UiUtils.showInputError(passwordLayout, getString(R.string.enterPassword), this);
            return;
        } else if (passwordLayout.isErrorEnabled()) {
            UiUtils.clearInputError(passwordLayout);
        }

        UiUtils.hideKeyboard(this);
        // The email is read from the text view, so the login uses exactly what the screen shows.
        String email = emailText.getText().toString();
        String password = passwordInput.getText().toString();
        loginController.login(email, password);
    }

    public void onLoginFailure(LoginResponse response) {
        // The server message is used as the error text. A null or empty message only hides the
        // keyboard and shows no dialog.
        String errorCode = response.getMessage();
        UiUtils.hideKeyboard(this);

        if (errorCode != null && !errorCode.equals(""))
            UiUtils.showAlertDialog(this, getResources().getString(R.string.login_error), errorCode);
    }

    public void onLoginSuccess(LoginResponse response) {
        //save the email and the session token
        String username = emailText.getText().toString();
        // The shown email goes under "user_name" and the token under "session_token".
        // TwoFactorAuthActivity reads both keys on every click to verify or resend a code.
        AppPreferences.getInstance().putString(this, "user_name", username);

        LoginResponse.LoginResponseData responseData = response.getData();
        String sessionToken = responseData.getSessionToken();
        AppPreferences.getInstance().putString(this, "session_token", sessionToken);

        LoginResponse.LoginResponseData.LoginTwoFactorInfo twoFactorInfo = responseData.getTwoFactor();
        // There are three exits. No second factor and not from background goes to the dashboard.
        // No second factor from background just finishes, which reveals the screen underneath. A
        // required second factor opens TwoFactorAuthActivity with the extra keys it reads in
        // onCreate.
        if (!twoFactorInfo.isTwoFactorRequired()) {
            if (!fromBackground) {
                //going to dashboard
                Intent intent = new Intent(this, DashboardActivity.class);
                startActivity(intent);
            }
        } else {
            //after login we go to two factor auth activity
            Intent intent = new Intent(this, TwoFactorAuthActivity.class);
            boolean canResendCode = twoFactorInfo.canResendCode();
            String type = twoFactorInfo.getType();

            intent.putExtra("canresendcode", canResendCode);
            intent.putExtra("type", type);
            intent.putExtra("frombackground", fromBackground);
            startActivity(intent);
        }

        // Every success path finishes, so Back never returns to this login form.
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login_with_existing_password:
                attemptLogin();
                break;
            case R.id.txt_login_with_pin:
                // Switching to PIN login passes fromBackground on and closes this screen, so the
                // two login screens replace each other instead of stacking.
                Intent intent = new Intent(this, ExistingSessionPinLoginActivity.class);
                intent.putExtra("frombackground", fromBackground);
                startActivity(intent);
                finish();
                break;
            case R.id.layout_notCurrentUser:
                ((MainControllerApplication) getApplication()).switchUser(this, mainLayout);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_password_login);
        // A resource string equal to "true" sets FLAG_SECURE, which blocks screenshots and hides
        // the window on non-secure displays. Any other value clears the flag.
        String flagSecure = this.getResources().getString(R.string.login_screens);
        if (flagSecure.equals("true")) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        Intent intent = getIntent();
        if (intent != null) {
            // Without this extra, fromBackground keeps its default of false.
            if (getIntent().hasExtra("frombackground")) {
                fromBackground = getIntent().getBooleanExtra("frombackground", false);
            }
        }

        initViews();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void validateField(EditText editText, String errorMessage, TextInputLayout textInputLayout) {
        // PinTextWatcher calls this as the text changes. Empty text shows the message and
        // refocuses the field, and if focus was taken it forces the soft keyboard visible. Any
        // text removes the error.
        if (editText.getText().toString().isEmpty()) {
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(errorMessage);

            if (editText.requestFocus()) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        } else {
            textInputLayout.setErrorEnabled(false);
        }
    }




}
