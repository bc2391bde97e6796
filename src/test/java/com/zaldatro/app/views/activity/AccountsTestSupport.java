/*
 * Helpers shared by the account screen tests: they drive the registration wizard and the login
 * screen, read codes from the server's outbox, and read field errors, texts and visibility. Each
 * tap idles the main looper once afterwards, so work posted by the tap runs before the test reads
 * the screen.
 */
package com.zaldatro.app.views.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.zaldatro.app.AppTestSupport;
import com.zaldatro.app.BAExchange.live.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.URL;

abstract class AccountsTestSupport extends AppTestSupport {

    static final String NEW_USER = "new@example.com";

    static RegisterActivity openWizard() {
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        // The register button cannot be found at once, so this idles the main looper between
        // checks until it can be.
        waitUntil(() -> activity.findViewById(R.id.reg_register_button) != null);
        return activity;
    }

    /** Fills both pages (the date only when given) and taps register. */
    static void fillWizard(RegisterActivity activity, String email, String dateOfBirth) {
        setText(activity, R.id.reg_first_name, "Nia");
        setText(activity, R.id.reg_last_name, "New");
        setText(activity, R.id.reg_email, email);
        if (dateOfBirth != null) setText(activity, R.id.reg_date_of_birth, dateOfBirth);
        // txt_next moves to the wizard's second page, where the mobile and password fields are
        // filled.
        click(activity, R.id.txt_next);
        setText(activity, R.id.reg_mobile, "+447700900099");
        setText(activity, R.id.reg_password, PASSWORD);
        setText(activity, R.id.reg_confirm_password, PASSWORD);
        click(activity, R.id.reg_register_button);
    }

    /** Signs in on the login screen: the screen it opens, or null when it shows the refusal. */
    static Intent login(String email, String password) {
        // Clears the dialog record so that a refusal dialog from an earlier login cannot end the
        // wait at once.
        ShadowDialog.reset();
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        setText(activity, R.id.et_login_email, email);
        setText(activity, R.id.et_login_password, password);
        click(activity, R.id.btn_login);
        Intent[] started = new Intent[1];
        // The wait stops at whichever comes first: a started screen, or a dialog, in which case
        // started[0] stays null.
        waitUntil(() -> (started[0] = nextStarted(activity)) != null || ShadowDialog.getLatestDialog() != null);
        return started[0];
    }

    /** The latest code sent to this address on this channel ("email" or "sms"). */
    static String code(String email, String channel) throws Exception {
        String found = null;
        // The outbox lists every message sent to the address. The loop keeps the last one on the
        // wanted channel, so found is null when that channel has none.
        try (InputStreamReader reader = new InputStreamReader(new URL("http://localhost:8089/api/outbox?to=" + email).openStream())) {
            for (JsonElement message : new Gson().fromJson(reader, JsonArray.class)) {
                if (channel.equals(message.getAsJsonObject().get("channel").getAsString())) {
                    found = message.getAsJsonObject().get("code").getAsString();
                }
            }
        }
        return found;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // A condition that is already true still idles the main looper once, which runs whatever
        // the click posted.
        waitUntil(() -> true);
    }

    static String error(Activity activity, int layoutId) {
        CharSequence error = ((TextInputLayout) activity.findViewById(layoutId)).getError();
        // Returns null when the layout shows no error.
        return error == null ? null : error.toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    static void awaitSnackbar(Activity activity, String text) {
        // Looks up the snackbar from the content view and waits until its text equals the given
        // text exactly.
        waitUntil(() -> text.equals(snackbarText(activity.findViewById(android.R.id.content))));
    }

    static String startedClass(Intent intent) {
        return intent.getComponent().getClassName();
    }
}
