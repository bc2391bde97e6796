/*
 * Logs in with a four-digit PIN for a user whose name is already stored in AppPreferences. Each
 * keypad digit goes into pinBuilder and lights one dot, and the fourth digit sends the stored user
 * name and PIN to PinLoginPresenter. setupViews builds the screen, including a three-line text
 * whose middle line is a clickable span that opens password login. It also switches off the
 * inherited inactivity timeout while the PIN is typed. onLoginSuccess stores the session data and
 * switches the timeout back on when no second factor is needed. The "frombackground" extra read in
 * onCreate decides whether success also opens the dashboard, and it is passed on to the password
 * and two-factor screens.
 */
package com.zaldatro.app.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zaldatro.app.BAExchange.live.R;
import com.zaldatro.app.MainControllerApplication;
import com.zaldatro.app.data.model.LoginResponse;
import com.zaldatro.app.presenter.PinLoginPresenter;
import com.zaldatro.app.preferences.AppPreferences;

import java.util.ArrayList;

public class ExistingSessionPinLoginActivity extends BaseActivity implements View.OnClickListener{

    private PinLoginPresenter presenter;
    /**
     * Holds zero to four digits, and the number of visible dots always matches its length.
     */
    private StringBuilder pinBuilder;
    private View pinDot1;
    private View pinDot2;
    private View pinDot3;
    private View pinDot4;
    /**
     * setupViews gives each listed view this activity as its click listener. The last entry is the
     * password-login text rather than a digit.
     */
    private int[] pinButtonIds = {R.id.pin_value0, R.id.pin_value1, R.id.pin_value2,
            R.id.pin_value3, R.id.pin_value4, R.id.pin_value5, R.id.pin_value6, R.id.pin_value7,
            R.id.pin_value8, R.id.pin_value9, R.id.pin_loginusingPassword};
    private boolean fromBackground;
    private String username;
    private LinearLayout mainLayout;
    private TextView passwordLinkView;

    /**
     * Hides the dot that matches the current length before removing a character. For example, a
     * length of 3 hides pinDot3 and leaves two digits. On an empty PIN nothing changes.
     */
    private void deleteLastDigit() {
        int length = pinBuilder.length();
        switch (pinBuilder.length()) {
            case 1:
                pinDot1.setVisibility(View.GONE);
                break;
            case 2:
                pinDot2.setVisibility(View.GONE);
                break;
            case 3:
                pinDot3.setVisibility(View.GONE);
                break;
            case 4:
                pinDot4.setVisibility(View.GONE);
                break;
        }
        if (length > 0) {
            pinBuilder.deleteCharAt(length - 1);
        }
    }

    private void appendDigit(String s) {
        // Taps beyond four digits are ignored. The builder is not cleared after a submit, so
        // further digits do nothing until resetPinDots runs.
        if (pinBuilder.length() < 4) {
            pinBuilder.append(s);
            switch (pinBuilder.length()) {
                case 1:
                    pinDot1.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    pinDot2.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    pinDot3.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    pinDot4.setVisibility(View.VISIBLE);
                    break;
            }
            // Submit as soon as the fourth digit is entered
            if (pinBuilder.length() == 4) {
                String pin = pinBuilder.toString();
                presenter.loginWithPin(username, pin);
            }
        }
    }

    public void setupViews() {
        passwordLinkView = findViewById(R.id.pin_loginusingPassword);
        String[] passwordLinkText = {getString(R.string.loginPassword1), getString(R.string.loginPassword2), getString(R.string.loginPassword3)};

        String text = passwordLinkText[0] + "\n" +
                passwordLinkText[1] + "\n" + passwordLinkText[2];

        // the second line is the clickable part
        int passwordLink1Index = passwordLinkText[0].length() + 1;// +1 skips the newline after the first line
        // For example, with a first line of 5 characters and a second line of 8, the span runs
        // from 6 to 14 (end exclusive), covering the second line but neither newline.
        int passwordLink2Index = passwordLinkText[1].length() + passwordLink1Index;

        // The SPANNABLE buffer type is what allows getText to be cast to Spannable on the next
        // line.
        passwordLinkView.setText(text, TextView.BufferType.SPANNABLE);
        Spannable spans = (Spannable) passwordLinkView.getText();

        spans.setSpan(new PasswordLinkSpan(passwordLinkView.getText().toString(), this), passwordLink1Index, passwordLink2Index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod, taps on the text would not reach the span's onClick.
        passwordLinkView.setMovementMethod(LinkMovementMethod.getInstance());
        passwordLinkView.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);

        pinBuilder = new StringBuilder();
        mainLayout = findViewById(R.id.mainLayout);
        pinDot1 = findViewById(R.id.circular_pin_selected1);
        pinDot2 = findViewById(R.id.circular_pin_selected2);
        pinDot3 = findViewById(R.id.circular_pin_selected3);
        pinDot4 = findViewById(R.id.circular_pin_selected4);
        TextView pinUsernameTextView = findViewById(R.id.pin_username);
        // May be null or empty when no user name was stored. The check below only affects the
        // label, and the same value is later sent with the PIN.
        username = AppPreferences.getInstance().getString(this, "user_name");
        pinUsernameTextView.setText(username);
        TextView loginpin_username = findViewById(R.id.loginpin_username);
        if (username != null && !username.equals("")) {
            loginpin_username.setText(username + "?");
        } else {
            loginpin_username.setText("");
        }
        for (int i = 0; i < pinButtonIds.length; i++) {
            View button = findViewById(pinButtonIds[i]);
            button.setOnClickListener(this);
        }
        // Disables the inherited inactivity timeout so the PIN screen does not time out while it
        // is waiting for input.
        sessionTimeoutEnabled = false;
        cancelInactivityTimer();
    }

    public void resetPinDots() {
        pinDot1.setVisibility(View.GONE);
        pinDot2.setVisibility(View.GONE);
        pinDot3.setVisibility(View.GONE);
        pinDot4.setVisibility(View.GONE);
        pinBuilder = new StringBuilder();
    }

    public void onLoginSuccess(LoginResponse response) {


        LoginResponse.LoginResponseData data = response.getData();
        String sessionToken = data.getSessionToken();
        AppPreferences.getInstance().putString(this, "session_token", sessionToken);

        AppPreferences.getInstance().putBoolean(this, "walletTransfer", data.getWalletTransfer());

        ArrayList<String> featureList = data.getFeatures().getFeatureList();
        // When the feature list is null, the stored "sendToWallet" value is left as it was.
        if(featureList!=null)
            AppPreferences.getInstance().putBoolean(this, "sendToWallet", featureList.contains("Wallet Transfer"));
        LoginResponse.LoginResponseData.LoginTwoFactorInfo twoFactorInfo = data.getTwoFactor();
        // Two-factor is only considered while the session is active. An inactive session skips
        // straight to the dashboard check.
        if (AppPreferences.getInstance().isSessionActive()) {
            if (twoFactorInfo.isTwoFactorRequired()) {
                Intent intent = new Intent(this, TwoFactorAuthActivity.class);
                intent.putExtra("canresendcode", twoFactorInfo.canResendCode());
                intent.putExtra("type", twoFactorInfo.getType());
                // Passed on so the two-factor screen can apply the same background-resume
                // behaviour.
                intent.putExtra("frombackground", fromBackground);
                startActivity(intent);
            } else {
                // The timeout is re-enabled only on the path that completes login without a second
                // factor.
                sessionTimeoutEnabled = true;
                resetInactivityTimer();
                if (!fromBackground)
                    startActivity(new Intent(this, DashboardActivity.class));
            }
        } else {
            if (!fromBackground)
            {
                startActivity(new Intent(this, DashboardActivity.class));
            }
        }
        // Every path finishes this screen. When fromBackground is true and no two-factor screen is
        // started, this simply reveals the activity underneath.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back moves the whole task to the background instead of closing, so this screen is still
        // on top when the app returns.
        moveTaskToBack(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pin_value0:
            case R.id.pin_value1:
            case R.id.pin_value2:
            case R.id.pin_value3:
            case R.id.pin_value4:
            case R.id.pin_value5:
            case R.id.pin_value6:
            case R.id.pin_value7:
            case R.id.pin_value8:
            case R.id.pin_value9:
                // The digit comes from the first character of the button's tag, not its id, so
                // each digit button's tag must start with its digit.
                String tag = (String) v.getTag();
                String digit = tag.substring(0, 1);
                appendDigit(digit);
                break;
            case R.id.pin_backspace:
                deleteLastDigit();
                break;

            case R.id.layout_notCurrentUser:
                ((MainControllerApplication)getApplication()).switchUser(this, mainLayout);
                break;
            // Unlike the span's onClick, this path also finishes the PIN screen after opening
            // password login.
            case R.id.pin_loginusingPassword: {
                Intent intent = new Intent(this, PasswordLoginActivity.class);
                intent.putExtra("frombackground", fromBackground);
                startActivity(intent);
                finish();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_existing_session_pin_login);
        // When the login_screens resource reads "true", FLAG_SECURE stops the window from
        // appearing in screenshots or on non-secure displays.
        if (getResources().getString(R.string.login_screens).equals("true")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        Intent intent = getIntent();
        if (intent != null)
            fromBackground = intent.getBooleanExtra("frombackground", false);
        setupViews();
        // Built after setupViews so that mainLayout is set when it is passed to the presenter.
        presenter = new PinLoginPresenter(this, mainLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * As an inner class, it reads the activity's current fromBackground value at click time and
     * starts the activity through the enclosing screen.
     */
    class PasswordLinkSpan extends ClickableSpan {
        String text;
        AppCompatActivity activity;
        public PasswordLinkSpan(String text, AppCompatActivity activity) {
            this.text = text;
            this.activity = activity;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(activity, PasswordLoginActivity.class);
            intent.putExtra("frombackground", fromBackground);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws the link in the accent colour without the default underline.
            ds.setUnderlineText(false);
            ds.setColor(ContextCompat.getColor(activity, R.color.colorAccent));
        }
    }
}
