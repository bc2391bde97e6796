/*
 * Lets the user either change the password while signed in, or set a new one with an emailed
 * token; the reset_password intent extra picks the mode. onCreate reads the extras, shows the
 * toolbar only in change mode, toggles the token and current-password fields, and asks
 * PasswordChangePresenter to fetch the password policy. Pressing the button validates every field
 * against that policy, or against UiUtils.isValidPassword when none is loaded, and only when all
 * pass hands the values to the presenter. The public callback methods show the outcome in a
 * snackbar and, in some cases, close or move on after 1.5 seconds.
 */
package com.zaldatro.app.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.zaldatro.app.BAExchange.live.R;
import com.zaldatro.app.data.model.AuthResponse;
import com.zaldatro.app.data.model.PasswordPolicyResponse;
import com.zaldatro.app.presenter.PasswordChangePresenter;
import com.zaldatro.app.preferences.AppPreferences;
import com.zaldatro.app.utils.UiUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    private TextInputLayout currentPasswordLayout;
    private EditText currentPasswordInput;
    private TextInputLayout newPasswordLayout;
    private EditText newPasswordInput;
    private TextInputLayout confirmPasswordLayout;
    private EditText confirmPasswordInput;
    private PasswordChangePresenter passwordPresenter;
    private TextInputLayout tokenLayout;
    private EditText tokenInput;
    private TextView subtitleView, secondarySubtitleView, titleView;
    private LinearLayout mainLayout;
    /**
     * Set from the intent in onCreate before setupToolbar and initViews read it; false means the
     * signed-in change flow.
     */
    private boolean resetPassword = false;
    /**
     * Filled only in reset mode; it becomes the first request argument and is stored as user_name
     * by onAuthResponse.
     */
    private String email;

    private void setupToolbar() {
        // In reset mode no action bar is set, so the home button handled in onOptionsItemSelected
        // exists only in change mode.
        if (!resetPassword) {
            Toolbar toolbar = findViewById(R.id.change_password_toolbar);
            toolbar.setVisibility(View.VISIBLE);
            setSupportActionBar(toolbar);

            getSupportActionBar().setTitle(getString(R.string.txt_change_password));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_left_white_24px);
        }
    }

    private void submitPasswordChange() {
        UiUtils.hideKeyboard(this);

        // Each of the three field groups is checked even after an earlier one fails, so several
        // errors can appear at once; the request goes out only if none failed.
        boolean allFieldsValid = true;
        // When no policy is available, UiUtils.isValidPassword decides. Otherwise the policy
        // rules are checked in order: minimum length, uppercase, lowercase, digit, special
        // character.
        PasswordPolicyResponse.Data.PasswordPolicy passwordValidationRule = this.passwordPresenter.getPasswordPolicy();
        // Reset mode requires the emailed token and change mode requires the current password,
        // matching which field initViews shows.
        if (resetPassword) {
            if (!tokenInput.getText().toString().isEmpty()) {
                if (tokenLayout.isErrorEnabled())
                    UiUtils.clearInputError(tokenLayout);
            } else {
                UiUtils.showInputError(tokenLayout, getString(R.string.email_token_validation), this);
                allFieldsValid = false;
            }
        } else {
            if (!currentPasswordInput.getText().toString().isEmpty()) {
                if (currentPasswordLayout.isErrorEnabled())
                    UiUtils.clearInputError(currentPasswordLayout);
            } else {
                UiUtils.showInputError(currentPasswordLayout, getString(R.string.password_empty), this);
                allFieldsValid = false;
            }
        }
        // Because the new-password checks form one else-if chain, only the first failed rule is
        // shown.
        if (newPasswordInput.getText().toString().isEmpty()) {
            UiUtils.showInputError(newPasswordLayout, getString(R.string.password_empty), this);
            allFieldsValid = false;
        } else if (passwordValidationRule == null && !UiUtils.isValidPassword(newPasswordInput.getText().toString())) {
            UiUtils.showInputError(newPasswordLayout, getString(R.string.password_validation), this);
            allFieldsValid = false;
        } else if (passwordValidationRule != null && newPasswordInput.getText().toString().length() < passwordValidationRule.getMinLength()) {
            UiUtils.showInputError(newPasswordLayout, String.format(getString(R.string.password_min_length),
                    passwordValidationRule.getMinLength()), this);
            newPasswordInput.requestFocus();
            allFieldsValid = false;
        } else if (passwordValidationRule != null && passwordValidationRule.isUppercaseRequired() &&
                newPasswordInput.getText().toString().equals(newPasswordInput.getText().toString().toLowerCase())) {
            // Reached when the password equals its own lowercase form, meaning it has no uppercase
            // letter: abc1 fails here while Abc1 passes. An all-digit password such as 1234 also
            // fails here when uppercase is required.
            UiUtils.showInputError(newPasswordLayout, getString(R.string.password_uppercase), this);
            newPasswordInput.requestFocus();
            allFieldsValid = false;
        } else if (passwordValidationRule != null && passwordValidationRule.isLowercaseRequired() &&
                newPasswordInput.getText().toString().equals(newPasswordInput.getText().toString().toUpperCase())) {
            // Mirror of the uppercase rule: a password equal to its uppercase form, such as ABC1,
            // has no lowercase letter.
            UiUtils.showInputError(newPasswordLayout, getString(R.string.password_lowercase), this);
            newPasswordInput.requestFocus();
            allFieldsValid = false;
        } else if (passwordValidationRule != null && passwordValidationRule.isDigitRequired() &&
                !newPasswordInput.getText().toString().matches(".*\\d.*")) {
            // The pattern needs at least one digit anywhere in the text; for example, Abcdef fails
            // and Abcde1 passes.
            UiUtils.showInputError(newPasswordLayout, getString(R.string.password_digit), this);
            newPasswordInput.requestFocus();
            allFieldsValid = false;
        } else if (passwordValidationRule != null && passwordValidationRule.isSpecialCharRequired() &&
                newPasswordInput.getText().toString().matches("[A-Za-z0-9 ]*")) {

            // Reached when the text is made only of ASCII letters, digits and spaces, so Abc123 is
            // rejected and Abc1! passes; any other character, including accented letters, counts
            // as special.
            UiUtils.showInputError(newPasswordLayout, getString(R.string.password_special_char), this);
            newPasswordInput.requestFocus();
            allFieldsValid = false;
        } else {
            if (newPasswordLayout.isErrorEnabled())
                UiUtils.clearInputError(newPasswordLayout);
        }

        // Compares against the raw new-password text, so a mismatch is reported even when the new
        // password itself failed a rule.
        if (confirmPasswordInput.getText().toString().isEmpty()) {
            UiUtils.showInputError(confirmPasswordLayout, getString(R.string.confirm_password_empty), this);
            // Each failing step requests focus in turn, so the last request wins; an empty
            // confirmation field takes focus over the new-password field.
            confirmPasswordInput.requestFocus();
            allFieldsValid = false;
        } else if (!confirmPasswordInput.getText().toString().equals(newPasswordInput.getText().toString())) {
            UiUtils.showInputError(confirmPasswordLayout, getString(R.string.confirm_password_validation), this);
            allFieldsValid = false;
        } else {
            if (confirmPasswordLayout.isErrorEnabled())
                UiUtils.clearInputError(confirmPasswordLayout);
        }
        if (!allFieldsValid) return;

        if (resetPassword) {
            // In reset mode the email and the typed token fill the first two argument positions;
            // the current-password text, whose field is hidden in this mode, is still passed
            // along.
            passwordPresenter.changePassword(email, tokenInput.getText().toString(),
                    newPasswordInput.getText().toString(),
                    currentPasswordInput.getText().toString(),
                    resetPassword);
        } else {
            // In change mode the stored user name and session token fill those positions instead,
            // read from AppPreferences under user_name and session_token.
            passwordPresenter.changePassword(AppPreferences.getInstance().getString(getApplicationContext(),
                    "user_name"),
                    AppPreferences.getInstance().getString(getApplicationContext(),
                            "session_token"),
                    newPasswordInput.getText().toString(),
                    currentPasswordInput.getText().toString(),
                    resetPassword);
        }
    }

    public void initViews() {
        mainLayout = findViewById(R.id.mainLayout);
        findViewById(R.id.btn_reset_password).setOnClickListener(this);
        tokenInput = findViewById(R.id.input_token);
        subtitleView = findViewById(R.id.chng_pwd_subtitle);
        secondarySubtitleView = findViewById(R.id.subtitle_2);
        titleView = findViewById(R.id.chng_pwd_title);
        currentPasswordInput = findViewById(R.id.input_current_password);
        newPasswordInput = findViewById(R.id.input_new_password);
        confirmPasswordInput = findViewById(R.id.input_confirm_password);
        tokenLayout = findViewById(R.id.input_layout_token);
        currentPasswordLayout = findViewById(R.id.input_layout_current_password);
        newPasswordLayout = findViewById(R.id.input_layout_new_password);
        confirmPasswordLayout = findViewById(R.id.input_layout_confirm_password);
        // Reset mode shows the token field and hides the current password; change mode does the
        // opposite and also replaces the title and subtitle texts.
        if (resetPassword) {
            tokenLayout.setVisibility(View.VISIBLE);
            currentPasswordLayout.setVisibility(View.GONE);
        } else {
            subtitleView.setText(getString(R.string.new_password));
            titleView.setText(getString(R.string.txt_change_password));
            secondarySubtitleView.setVisibility(View.GONE);
            tokenLayout.setVisibility(View.GONE);
            currentPasswordLayout.setVisibility(View.VISIBLE);
        }
    }

    public void onPasswordChangeResponse(AuthResponse response) {
        UiUtils.hideKeyboard(this);

        // A non-empty message is shown as given; an empty one falls back to the generic
        // unsuccessful text.
        if (!response.getMessage().isEmpty()) {
            UiUtils.showSnackbar(mainLayout, response.getMessage());
        } else{
            UiUtils.showSnackbar(mainLayout, getString(R.string.password_change_unsuccess));
        }
    }

    public void showMessage(String message) {
        UiUtils.hideKeyboard(this);

        UiUtils.showSnackbar(mainLayout, message);
    }

    public void onResetPasswordSuccess(AuthResponse response) {
        UiUtils.showSnackbar(mainLayout, getString(R.string.password_change_success));
        // The TimerTask runs on the Timer's own background thread after 1500 ms; cancelling the
        // timer inside run ends that thread once the task is done.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                finish();
            }
        }, 1500);
    }

    public void onAuthResponse(AuthResponse response) {
        // Stores the returned session token and app pin, plus the email from the intent as
        // user_name, under the same keys that the change flow reads.
        String sessionToken = response.getData().getSessionToken();
        AppPreferences.getInstance().putString(this,
                "session_token", sessionToken);

        String appPin = response.getData().getAppPin();
        AppPreferences.getInstance().putString(this, "app_pin", appPin);

        AppPreferences.getInstance().putString(this,
                "user_name", email);




        // With two-factor auth enabled the next screen is TwoFactorAuthActivity, otherwise
        // DashboardActivity; either way it is started 1.5 seconds later from the timer thread.
        if (response.getData().getTwoFactorAuth().isEnabled()) {
            UiUtils.showSnackbar(mainLayout, getString(R.string.password_change_success));
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Intent intent = new Intent(ChangePasswordActivity.this, TwoFactorAuthActivity.class);

                    ChangePasswordActivity.this.startActivity(intent);
                }
            }, 1500);

        } else {
            UiUtils.showSnackbar(mainLayout, getString(R.string.password_change_success));
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Intent intent = new Intent(ChangePasswordActivity.this, DashboardActivity.class);
                    ChangePasswordActivity.this.startActivity(intent);
                }
            }, 1500);
        }
        // Runs immediately, so this screen closes while the delayed start is still pending.
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_reset_password) {
            if (resetPassword) {
                // The analytics event is logged only in reset mode; validation and submission
                // happen in both modes.
                UiUtils.logEvent(this, "RESET_PASSWORD_FORGOT_PASSWORD_CLICKED", "", "");
            }
            submitPasswordChange();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps this window out of screenshots and screen recordings when the
        // my_profile_screen string is true.
        if (getResources().getString(R.string.my_profile_screen).equals("true")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_change_password);
        Intent intent = getIntent();
        if (intent != null) {
            // Without the extra, or without an intent, the screen stays in change mode; the email
            // is read only for a reset.
            resetPassword = intent.getBooleanExtra("reset_password", false);
            if (resetPassword) {
                email = intent.getStringExtra("email");
            }
        }
        // Order matters: resetPassword must be set before setupToolbar and initViews, and
        // mainLayout must exist before the presenter receives it.
        setupToolbar();
        initViews();
        passwordPresenter = new PasswordChangePresenter(this, mainLayout);
        // If getPasswordPolicy still returns null at submit time, submitPasswordChange falls back
        // to UiUtils.isValidPassword.
        passwordPresenter.fetchPasswordPolicy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow, present only in change mode, hides the keyboard and closes
            // the screen.
            case android.R.id.home:

                UiUtils.hideKeyboard(this);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
