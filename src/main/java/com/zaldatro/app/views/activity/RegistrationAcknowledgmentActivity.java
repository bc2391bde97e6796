/*
 * Shows the PIN received in the "pin" extra once registration is done. The user can change it now,
 * which passes the same PIN on to ChangePinActivity, or go to the dashboard. Both choices finish
 * this screen, so Back cannot return to it.
 */
package com.zaldatro.app.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaldatro.app.BAExchange.live.R;
import com.zaldatro.app.utils.UiUtils;

public class RegistrationAcknowledgmentActivity extends BaseActivity implements View.OnClickListener {
    private String pin;
    private TextView pinText;

    private void goToDashboard() {
        Intent intent = new Intent(this, DashboardActivity.class);
        startActivity(intent);
        finish();
    }

    private void goToChangePin() {
        Intent intent = new Intent(this, ChangePinActivity.class);
        intent.putExtra("pin", pin);
        startActivity(intent);
        finish();
    }

    public void initViews() {
        Button changePinBtn = findViewById(R.id.btn_change_pin_now);
        changePinBtn.setOnClickListener(this);
        pinText = findViewById(R.id.txt_user_pin);
        pinText.setText(pin);
        changePinBtn.setOnClickListener(this);
        findViewById(R.id.txt_later).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_change_pin_now:
                // The event is logged before the screen finishes.
                UiUtils.logEvent(this, "CHANGE_PIN_REGISTRATION_CLICKED", "", "");
                goToChangePin();
                break;
            case R.id.txt_later:
                goToDashboard();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_acknowledgment);

        Intent intent = getIntent();
        if (intent != null) {
            // The PIN is read before initViews, because initViews writes it into pinText.
            pin = intent.getStringExtra("pin");
        }

        initViews();
    }


}
