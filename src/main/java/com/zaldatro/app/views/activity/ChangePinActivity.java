/*
 * Changes the user's PIN, with the user proving identity through either the current password or
 * the current PIN. An optional pin intent extra prefills the current PIN, reveals a later link to
 * the dashboard and changes where success leads. Typing in one identity field disables the other,
 * and the PinTextWatcher instances on the new and confirm fields get this activity as their
 * validation listener. The button runs submitPinChange, which stops at the first failed check
 * before passing the stored user name and the typed values to PinChangePresenter.
 */
package com.zaldatro.app.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.zaldatro.app.BAExchange.live.R;
import com.zaldatro.app.data.model.PinChangeResponse;
import com.zaldatro.app.presenter.PinChangePresenter;
import com.zaldatro.app.preferences.AppPreferences;
import com.zaldatro.app.utils.PinTextWatcher;
import com.zaldatro.app.utils.UiUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ChangePinActivity extends BaseActivity implements View.OnClickListener, PinTextWatcher.ValidationListener {
    private PinChangePresenter pinPresenter;
    private TextInputLayout currentPasswordLayout;
    private EditText currentPasswordInput;
    private TextInputLayout currentPinLayout;
    private EditText currentPinInput;
    private TextInputLayout newPinLayout;
    private EditText newPinInput;
    private TextInputLayout confirmNewPinLayout;
    private EditText confirmNewPinInput;
    private TextView laterView;
    private LinearLayout mainLayout;
    /**
     * Empty means no pin extra was given; a non-empty value prefills the current PIN, shows the
     * later link and sends success to the dashboard instead of simply closing.
     */
    private String pin = "";

    /**
     * The two watchers make the identity fields exclusive: any text in one disables the other, and
     * clearing it enables the other again; text set in code triggers them too.
     */
    private void addPinWatchers() {
        currentPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 1)
                    currentPinInput.setEnabled(false);
                else
                    currentPinInput.setEnabled(true);
            }
        });

        currentPinInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 1)
                    currentPasswordInput.setEnabled(false);
                else
                    currentPasswordInput.setEnabled(true);
            }
        });
    }

    private void goToDashboard() {
        Intent intent = new Intent(this, DashboardActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Unlike the password screen, each failed check returns at once, so at most one error is shown
     * per press.
     */
    private void submitPinChange() {
        UiUtils.hideKeyboard(this);
        // At least one identity field is needed; the error goes on the PIN layout even when both
        // fields are empty.
        if (currentPasswordInput.getText().toString().isEmpty() &&
                currentPinInput.getText().toString().isEmpty()) {
            UiUtils.showInputError(currentPinLayout, getString(R.string.pass_pin_validation), this);
            return;
        } else if (!currentPinInput.getText().toString().isEmpty() &&
                !UiUtils.isValidPin(currentPinInput.getText().toString())) {
            // A typed current PIN must pass UiUtils.isValidPin; a password entry is only checked
            // for being present.
            UiUtils.showInputError(currentPinLayout, getString(R.string.pin_validation), this);
            return;
        }
        // Both identity errors are cleared once these checks pass, since only one of the two
        // fields is in use.
        UiUtils.clearInputError(currentPasswordLayout);
        UiUtils.clearInputError(currentPinLayout);

        // An empty new PIN is rejected explicitly, before isValidPin sees it.
        if (newPinInput.getText().toString().isEmpty() ||
                !UiUtils.isValidPin(newPinInput.getText().toString())) {
            UiUtils.showInputError(newPinLayout, getString(R.string.pin_validation), this);
            return;
        }
        UiUtils.clearInputError(newPinLayout);

        // Exact text comparison, so the confirm field must match the new PIN character for
        // character.
        if (!confirmNewPinInput.getText().toString().equals
                (newPinInput.getText().toString())) {
            UiUtils.showInputError(confirmNewPinLayout, getString(R.string.confirm_pin_validation), this);
            return;
        }
        UiUtils.clearInputError(confirmNewPinLayout);
        UiUtils.hideKeyboard(this);

        // Both identity values go to the presenter; the one whose field the watchers disabled is
        // normally empty.
        pinPresenter.changePin(AppPreferences.getInstance().getString(getApplicationContext(),
                "user_name"), currentPasswordInput.getText().toString(),
                currentPinInput.getText().toString(), newPinInput.getText().toString());
    }

    /**
     * The validation callback for the PinTextWatcher instances: an empty field gets the given
     * error, takes focus and keeps the soft keyboard shown, while any text clears the error
     * whatever its content.
     */
    @Override
    public void validateField(EditText view, String error, TextInputLayout layout) {
        if (view.getText().toString().isEmpty()) {
            layout.setErrorEnabled(true);
            layout.setError(error);

            if (view.requestFocus())
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } else {
            layout.setErrorEnabled(false);
        }
    }

    public void onPinChangeResponse(PinChangeResponse response) {
        // A null or empty message shows nothing, not even a generic text.
        if (response.getMessage() != null && !response.getMessage().equals("")) {
            UiUtils.hideKeyboard(this);

            UiUtils.showSnackbar(mainLayout, response.getMessage());
        }
    }

    public void initViews() {
        mainLayout = findViewById(R.id.mainLayout);
        findViewById(R.id.btn_change_pin).setOnClickListener(this);
        currentPasswordInput = findViewById(R.id.input_current_password);
        currentPinInput = findViewById(R.id.input_current_pin);
        newPinInput = findViewById(R.id.input_new_pin);
        confirmNewPinInput = findViewById(R.id.input_confirm_new_pin);
        currentPasswordLayout = findViewById(R.id.input_layout_current_password);
        currentPinLayout = findViewById(R.id.input_layout_current_pin);
        newPinLayout = findViewById(R.id.input_layout_new_pin);
        confirmNewPinLayout = findViewById(R.id.input_layout_confirm_new_pin);
        laterView = findViewById(R.id.txt_later);
        // The later link is shown and clickable only when a pin was passed in.
        if (pin.equals("")) {
            laterView.setVisibility(View.GONE);
        } else {
            laterView.setVisibility(View.VISIBLE);
            laterView.setOnClickListener(this);
        }
        newPinInput.addTextChangedListener(new PinTextWatcher(newPinInput,
                getString(R.string.pin_validation), newPinLayout, this));
        confirmNewPinInput.addTextChangedListener(new PinTextWatcher(confirmNewPinInput,
                getString(R.string.confirm_pin_validation), confirmNewPinLayout, this));
        findViewById(R.id.back_arrow).setOnClickListener(this);
        // Watchers are added before the prefill below, so setting a pin disables the
        // current-password field.
        addPinWatchers();
        // With an empty pin this sets empty text, leaving both identity fields enabled.
        currentPinInput.setText(pin);
    }

    public void showSuccessAndExit() {
        // With a pin extra, success opens DashboardActivity after 1.5 seconds without finishing
        // this screen; without one, the screen just finishes after the same delay. Each task
        // cancels its Timer so that the timer thread ends.
        if (!pin.equals("")) {
            UiUtils.showSnackbar(mainLayout, getString(R.string.pin_change_successfully));
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    Intent intent = new Intent(ChangePinActivity.this, DashboardActivity.class);
                    ChangePinActivity.this.startActivity(intent);
                }
            }, 1500);
        } else {
            UiUtils.showSnackbar(mainLayout, getString(R.string.pin_change_successfully));
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    finish();
                }
            }, 1500);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_change_pin:
                if (pin.equals("")) {
                    // RESET_PIN_CLICKED is logged only when no pin extra was given.
                    UiUtils.logEvent(this, "RESET_PIN_CLICKED", "", "");
                }
                submitPinChange();
                break;
            case R.id.back_arrow:
                UiUtils.hideKeyboard(this);
                finish();
                break;
            case R.id.txt_later:
                goToDashboard();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getResources().getString(R.string.my_profile_screen).equals("true")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_change_pin);

        // The extra is read before initViews, which uses pin for the later link and the prefill.
        if (getIntent() != null) {
            if (getIntent().hasExtra("pin")) {
                pin = getIntent().getStringExtra("pin");
            }
        }

        initViews();
        // Built after initViews so that mainLayout is already set when it is passed in.
        pinPresenter = new PinChangePresenter(this, mainLayout);
    }
}
