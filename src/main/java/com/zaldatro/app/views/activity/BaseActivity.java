/*
 * Configures the API domain, supplies configured strings, and runs an inactivity timeout shared by
 * its subclasses. Every resume and user interaction reposts this instance's timeout task on one
 * static Handler, and onStop removes it. When the task fires while the static
 * sessionTimeoutEnabled flag is true, it shows a non-cancelable warning dialog with a 30-second
 * countdown. Confirming restarts the timer, and letting the countdown run out logs the user out
 * through the application object.
 */
package com.zaldatro.app.views.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.zaldatro.app.BAExchange.live.R;
import com.zaldatro.app.MainControllerApplication;
import com.zaldatro.app.api.ApiConfig;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class BaseActivity extends AppCompatActivity {
    /**
     * Static, so every activity posts on the same Handler; removeCallbacks only removes the
     * runnable passed to it, so each instance removes just its own task.
     */
    private static final Handler timeoutHandler = new Handler(msg -> false);
    /**
     * Shared across activities: cleared while a warning dialog is open so that no second dialog
     * opens, and set back when the user confirms.
     */
    public static boolean sessionTimeoutEnabled;
    public static Activity currentActivity;
    public ArrayList<String> registrationTypes;
    public AlertDialog inactivityDialog;
    long timeoutMillis;
    private CountDownTimer countDownTimer;
    /**
     * One runnable per instance, so removeCallbacks and postDelayed always refer to the same
     * object.
     */
    private final Runnable timeoutRunnable = this::handleTimeout;

    /**
     * Does nothing while the flag is false, for example while a warning dialog is already showing.
     */
    private void handleTimeout() {
        if (BaseActivity.sessionTimeoutEnabled) {
            cancelInactivityTimer();
            showInactivityDialog();
        }
    }

    private void onInactiveDialogConfirmed(DialogInterface dialog, int which) {
        // Cancelling the countdown first keeps its onFinish from logging out after the user has
        // confirmed.
        countDownTimer.cancel();
        dialog.cancel();
        BaseActivity.sessionTimeoutEnabled = true;
        resetInactivityTimer();
    }

    private void loadTimeoutDuration() {
        int timeoutMinutes = getResources().getInteger(R.integer.app_inactivity);
        long timeoutWarningDurationSeconds = 30;

        // The warning dialog's countdown is taken off the configured inactivity time.
        long timeoutWarningDurationMillis = TimeUnit.SECONDS.toMillis(timeoutWarningDurationSeconds);
        // For example, an app_inactivity of 5 gives 300000 minus 30000 = 270000 ms of idle time
        // before the dialog; with the 30-second countdown, logout lands 5 minutes after the last
        // interaction.
        timeoutMillis = TimeUnit.MINUTES.toMillis(timeoutMinutes) - timeoutWarningDurationMillis;
    }

    private void showInactivityDialog() {
        // Cleared before the dialog is built so that a further timeout cannot stack another
        // dialog.
        BaseActivity.sessionTimeoutEnabled = false;

        String title = getResources().getString(R.string.inactive_title);
        String message = getResources().getString(R.string.inactive_message);
        String positiveButtonLabel = getResources().getString(R.string.duplicate_trans_popup_positive_button);

        long counterDurationSeconds = 30;
        long countDownMillis = TimeUnit.SECONDS.toMillis(counterDurationSeconds);

        // The dialog is attached to the static currentActivity rather than to this instance.
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.currentActivity);
        builder.setTitle(title);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveButtonLabel, (dialog, which) -> BaseActivity.this.onInactiveDialogConfirmed(dialog, which));
        inactivityDialog = builder.create();
        inactivityDialog.show();

        // Ticks once per second and shows the remaining whole seconds; for example, 29999 ms shows
        // 29. When the countdown runs out, it logs out through the application and then dismisses
        // the dialog.
        countDownTimer = new CountDownTimer(countDownMillis, 1000) {

            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                // The inactive_message string takes the remaining seconds as its format argument.
                String message = getResources().getString(R.string.inactive_message, seconds);
                inactivityDialog.setMessage(message);
            }

            public void onFinish() {

                ((MainControllerApplication) getApplication()).logout(BaseActivity.currentActivity,
                        getWindow().getDecorView().findViewById(android.R.id.content));
                inactivityDialog.dismiss();
            }
        }.start();


    }

    public String getAgentDomain() {
        return getResources().getString(R.string.agent_domain);
    }

    /**
     * Falls back to quickregistered when the configured value is not one of the two known types;
     * registrationTypes is filled in onCreate, so this must not be called earlier.
     */
    public String getRegistrationType() {
        String value = getResources().getString(R.string.registration_type);
        if (!registrationTypes.contains(value))
            value = "quickregistered";
        return value;

    }

    public void resetInactivityTimer() {
        timeoutHandler.removeCallbacks(timeoutRunnable);
        timeoutHandler.postDelayed(timeoutRunnable, timeoutMillis);
    }

    public void cancelInactivityTimer() {
        timeoutHandler.removeCallbacks(timeoutRunnable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is added, hence before
        // super.onCreate and before any setContentView in subclasses.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        registrationTypes = new ArrayList<>();
        registrationTypes.add("quickregistered");
        registrationTypes.add("basicregistered");

        ApiConfig.setDomainUrl(getResources().getString(R.string.domain_url));
        // Sets timeoutMillis, which onResume then uses for the first post.
        loadTimeoutDuration();

    }

    @Override
    protected void onResume() {
        super.onResume();

        resetInactivityTimer();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Removes the pending timeout so a stopped activity does not raise the dialog; onResume
        // posts it again.
        cancelInactivityTimer();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();

        // Called for each touch, key or trackball event, so any input postpones the timeout by the
        // full timeoutMillis.
        resetInactivityTimer();
    }

}
