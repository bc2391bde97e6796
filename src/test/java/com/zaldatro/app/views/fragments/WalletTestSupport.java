/*
 * Signs John in by posting to the local API server, puts the returned session token and account
 * flags into AppPreferences, builds DashboardActivity under Robolectric and selects its Wallet
 * drawer item. openWalletSection sets the shared controller and dashboard fields, so every helper
 * that reads the top fragment needs it to have run first. The helpers look up views in whichever
 * fragment fills R.id.layout_fragment. Before each lookup, view() lays out that screen's
 * RecyclerView at a fixed size so that its cells exist to be found. Waiting is done by passing
 * conditions to AppTestSupport's waitUntil, and the load-form helpers build on each other:
 * openLoadForm first, then fillLoadForm.
 */
package com.zaldatro.app.views.fragments;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zaldatro.app.AppTestSupport;
import com.zaldatro.app.BAExchange.live.R;
import com.zaldatro.app.preferences.AppPreferences;
import com.zaldatro.app.views.activity.DashboardActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** John signed in through the API, on the dashboard's Wallet section; reads the screen on top. */
abstract class WalletTestSupport extends AppTestSupport {

    protected ActivityController<DashboardActivity> controller;
    /**
     * This is null until openWalletSection runs, and top() dereferences it.
     */
    protected DashboardActivity dashboard;

    /** Posts form fields (name, value, ...) to the stand-in server. */
    protected static JsonObject post(String path, String... fields) throws Exception {
        StringBuilder body = new StringBuilder();
        // Fields alternate between name and value. An odd count makes fields[i + 1] run past the
        // end and throw ArrayIndexOutOfBoundsException. Only values are URL-encoded. For example,
        // "amount", "1 000" is sent as amount=1+000.
        for (int i = 0; i < fields.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:8089/api/" + path).openConnection();
        // With doOutput set, opening the output stream turns the default GET into a POST, and
        // without it getOutputStream throws.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // For a status of 400 or above, getInputStream throws IOException, so a failing call ends
        // the test instead of returning a body.
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, JsonObject.class);
        }
    }

    /** Moves funds behind the app's back, with its session. */
    protected static void moveElsewhere(String from, String to, String amount) throws Exception {
        // This reuses the session token the app stored, so it only works after openWalletSection
        // has saved one.
        post("wallet/move", "email", JOHN, "sessionToken", stored("session_token"),
                "fromCurrency", from, "toCurrency", to, "amount", amount);
    }

    /** Stores what a login leaves, starts the dashboard and picks the drawer's Wallet item. */
    protected void openWalletSection() throws Exception {
        // A reply without data.sessionToken makes getAsJsonObject or get return null, and the
        // chain then throws NullPointerException.
        String token = post("login", "email", JOHN, "password", PASSWORD).getAsJsonObject("data").get("sessionToken").getAsString();
        Context app = RuntimeEnvironment.getApplication();
        AppPreferences preferences = AppPreferences.getInstance();
        // These are written before buildActivity, so the values are already present when setup()
        // creates and resumes DashboardActivity.
        preferences.putString(app, "user_name", JOHN);
        preferences.putString(app, "session_token", token);
        preferences.putString(app, "type", "registered");
        preferences.putBoolean(app, "isVerifiedUser", true);
        preferences.putBoolean(app, "walletTransfer", true);
        controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        dashboard = controller.get();
        pickWallet();
    }

    protected void pickWallet() {
        NavigationView navigation = dashboard.findViewById(R.id.navigation_view);
        // This calls the activity's listener directly with the menu item instead of tapping the
        // drawer.
        dashboard.onNavigationItemSelected(navigation.getMenu().findItem(R.id.navigation_item_wallet));
        // Because && short-circuits, walletRows runs only once the wallet fragment is on top. The
        // wait ends when its list shows at least one row.
        waitUntil(() -> top() instanceof WalletScreenFragment && !walletRows().isEmpty());
    }

    protected Fragment top() {
        // This is null while no fragment has been added to the container.
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.layout_fragment);
    }

    /** Waits for a screen of this class on top and lays it out at once, before answers come. */
    protected void awaitTop(Class<? extends Fragment> type) {
        // getView is checked before view(), because view() calls requireView. view(View.NO_ID)
        // always gives null, since findViewById returns null for NO_ID. It is there for its side
        // effect, the list layout pass, which is repeated on every check.
        waitUntil(() -> type.isInstance(top()) && top().getView() != null && view(View.NO_ID) == null);
    }

    /** A view of the top screen, after a layout pass so that list cells are bound. */
    @SuppressWarnings("unchecked")
    protected <V extends View> V view(int id) {
        View root = top().requireView();
        // On a screen without this id, findViewById gives null and the layout step is skipped.
        RecyclerView list = root.findViewById(R.id.scrollable_load_wallet_screen);
        if (list != null) {
            // Measuring and laying out at exactly 1080x1920 makes the RecyclerView bind the cells
            // that fit in that area. Cells beyond it stay unbound and are not found.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        // The cast is unchecked, so a wrong V surfaces as ClassCastException at the caller's
        // assignment.
        return (V) root.findViewById(id);
    }

    protected String text(int id) {
        TextView view = view(id);
        return view == null ? null : view.getText().toString();
    }

    protected void click(int id) {
        // This throws NullPointerException when the top screen has no such view.
        view(id).performClick();
    }

    protected void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    protected void select(int spinnerId, int position) {
        ((Spinner) view(spinnerId)).setSelection(position);
        // Laying the list out again after setSelection is when a Spinner inside it acts on the new
        // selection. waitUntil is then called with a condition that is already true.
        view(spinnerId);
        waitUntil(() -> true);
    }

    protected String selected(int spinnerId) {
        // When nothing is selected, String.valueOf gives the text "null".
        return String.valueOf(((Spinner) view(spinnerId)).getSelectedItem());
    }

    protected String items(int spinnerId) {
        Spinner spinner = view(spinnerId);
        StringBuilder items = new StringBuilder();
        // Items are joined by single spaces, so items A, B and C give "A B C".
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            items.append(i == 0 ? "" : " ").append(spinner.getAdapter().getItem(i));
        }
        return items.toString();
    }

    /** The wallet screen's rows, one "CUR balance" a line. */
    protected String walletRows() {
        StringBuilder rows = new StringBuilder();
        // Only direct children are read, and each must be a TextView or the cast throws. No layout
        // is forced here. For rows GBP 250.00 and EUR 100.00 the result is "GBP 250.00\nEUR
        // 100.00\n", with a trailing newline.
        ViewGroup list = top().requireView().findViewById(R.id.wallet_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.append(((TextView) list.getChildAt(i)).getText()).append('\n');
        }
        return rows.toString();
    }

    /** From the wallet screen, opens the load form and waits for its pickers and first charges. */
    protected void openLoadForm() {
        // The wallet screen must already be on top, since its load button is looked up there.
        click(R.id.wallet_load_button);
        awaitTop(LoadWalletScreenFragment.class);
        // The check waits until the amount-due field is bound, the load button is enabled and both
        // spinners have adapters. A load form without load_wallet makes the isEnabled call throw.
        waitUntil(() -> view(R.id.amount_due_value) != null && view(R.id.load_wallet).isEnabled()
                && ((Spinner) view(R.id.spinner_currency)).getAdapter() != null
                && ((Spinner) view(R.id.payment_spinner)).getAdapter() != null);
    }

    /** Picks currency and method, types the amount and waits for the charges it brings. */
    protected void fillLoadForm(int currency, int method, String amount, String amountDue) {
        // Currency is picked first, then method, then the amount is typed. amountDue must equal
        // the field's text exactly, including the screen's formatting.
        select(R.id.spinner_currency, currency);
        select(R.id.payment_spinner, method);
        type(R.id.load_amount, amount);
        waitUntil(() -> amountDue.equals(text(R.id.amount_due_value)) && view(R.id.load_wallet).isEnabled());
    }
}
