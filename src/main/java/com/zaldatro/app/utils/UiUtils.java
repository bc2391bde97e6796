package com.zaldatro.app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Locale;

/**
 * Messages, field errors, input rules, the keyboard and sizes, shared by every screen, and an empty
 * navigation hook that the dashboard calls.
 */
public class UiUtils {

    private static final String TAG = "UiUtils";

    /**
     * Passwords need at least eight characters with a letter and a digit when the server's policy
     * is not known.
     */
    private static final String PASSWORD_PATTERN = "^(?=.*[A-Za-z])(?=.*\\d).{8,}$";

    public static void showSnackbar(View view, String message) {
        if (view != null && message != null) {
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
        }
    }

    public static void showAlertDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Shows the error under the field and moves the focus to its text box.
     */
    public static void showInputError(TextInputLayout layout, String message, Context context) {
        layout.setErrorEnabled(true);
        layout.setError(message);
        if (layout.getEditText() != null) {
            layout.getEditText().requestFocus();
        }
    }

    public static void clearInputError(TextInputLayout layout) {
        layout.setError(null);
        layout.setErrorEnabled(false);
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity == null ? null : activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void hideLoading(Activity activity) {
        hideKeyboard(activity);
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidPassword(String password) {
        return password != null && password.matches(PASSWORD_PATTERN);
    }

    /**
     * An app PIN is exactly four digits.
     */
    public static boolean isValidPin(String pin) {
        return pin != null && pin.matches("\\d{4}");
    }

    /**
     * Date picker values to "dd/MM/yyyy"; month is zero-based as the picker gives it.
     */
    public static String formatDate(int year, int month, int day) {
        return String.format(Locale.US, "%02d/%02d/%04d", day, month + 1, year);
    }

    /**
     * Analytics stand-in: the event goes to the log.
     */
    public static void logEvent(Context context, String event, String name, String value) {
        Log.i(TAG, event + " " + name + " " + value);
    }

    public static float dpToPx(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Does nothing. The dashboard calls it whenever it opens a drawer section, but no navigation
     * state is kept anywhere.
     */
    public static void resetNavigationState() {
    }
}
