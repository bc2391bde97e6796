package com.zaldatro.app.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.zaldatro.app.AppTestSupport;
import com.zaldatro.app.BAExchange.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTestSupport {

    @Test
    public void loginOpensDashboardAndStoresTheSession() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        setText(activity, R.id.et_login_email, JOHN);
        setText(activity, R.id.et_login_password, PASSWORD);
        activity.findViewById(R.id.btn_login).performClick();

        Intent next = awaitStarted(activity);
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(JOHN, stored("user_name"));
        assertEquals("registered", stored("type"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        setText(activity, R.id.et_login_email, JOHN);
        setText(activity, R.id.et_login_password, "wrong");
        activity.findViewById(R.id.btn_login).performClick();

        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Invalid email or password",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void invalidEmailShowsAnInlineError() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        setText(activity, R.id.et_login_email, "not-an-email");
        activity.findViewById(R.id.btn_login).performClick();
        TextInputLayout layout = activity.findViewById(R.id.input_layout_email);
        assertEquals(activity.getString(R.string.emailInvalid), layout.getError().toString());
    }
}
