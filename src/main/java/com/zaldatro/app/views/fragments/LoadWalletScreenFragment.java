/*
 * Shows the load-wallet screen as a RecyclerView of three cell kinds. The header holds the amount
 * field and the currency and payment-method spinners, a row shows amount due and charges, and the
 * footer holds the load button. onCreate reads the session from AppPreferences, builds the adapter
 * and asks the presenter for wallets and payment methods; onWalletsLoaded and
 * onPaymentMethodsLoaded fill the spinners and rows. Spinner picks and a two-second pause in
 * typing each request charges, and onWalletLoaded turns a charge result into the row and
 * re-enables the button. Selections, the amount and the row are saved back to preferences so the
 * amendLoadWallet flow can restore them.
 */
package com.zaldatro.app.views.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel;
import com.github.vivchar.rendererrecyclerviewadapter.binder.ViewBinder;
import com.github.vivchar.rendererrecyclerviewadapter.binder.ViewFinder;

import com.google.android.material.textfield.TextInputLayout;
import com.zaldatro.app.BAExchange.live.R;
import com.zaldatro.app.models.items.FooterCell;
import com.zaldatro.app.models.items.HeaderItem;
import com.zaldatro.app.models.items.WalletItem;
import com.zaldatro.app.data.response.WalletBalanceEvent;
import com.zaldatro.app.models.responses.WalletsResponse;
import com.zaldatro.app.models.responses.PaymentMethodsResponse.PaymentMethodsData.PaymentMethod;
import com.zaldatro.app.presenter.LoadWalletPresenter;
import com.zaldatro.app.preferences.AppPreferences;
import com.zaldatro.app.constants.FragmentTags;
import com.zaldatro.app.utils.UiUtils;
import com.zaldatro.app.views.activity.DashboardActivity;
import com.zaldatro.app.views.customviews.CustomButtonView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class LoadWalletScreenFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {


    /**
     * Rows read from the walletViewModels preference; in the amend flow onWalletsLoaded restores
     * them once and then empties this list.
     */
    private ArrayList<WalletItem> savedWalletViewModels;

    @BindView(R.id.scrollable_load_wallet_screen)
    RecyclerView mScrollableLoadWalletScreen;

    @BindView(R.id.root_view)
    ViewGroup mViewGroup;

    Spinner currencySpinner;

    Spinner paymentSpinner;

    private RendererRecyclerViewAdapter adapter;

    private HeaderItem walletHeaderCell;

    private FooterCell footerCell;

    /**
     * Adapter contents in display order: the header, then the wallet rows, then the footer.
     */
    private ArrayList<ViewModel> cells = new ArrayList<>();

    /**
     * Current charge rows; refreshWalletCells always leaves exactly one item here.
     */
    private ArrayList<WalletItem> walletViewModels = new ArrayList<>();

    /**
     * Replaced on every keystroke, because a cancelled Timer cannot schedule again.
     */
    private Timer debounceTimer = new Timer();

    private final long debounceMillis = 2000;

    /**
     * Makes bindAmountField prefill the amount only on the header's first bind, so later rebinds
     * after setItems do not reset what the user typed.
     */
    private boolean amountInitialized = false;

    private LoadWalletPresenter presenter;

    private ArrayList<PaymentMethod> paymentMethods;

    private String userName;

    private String sessionToken;

    private String currencyName;

    private String currencyCode;

    private String paymentMethodName;

    /**
     * Zero until a payment method name is matched to an id; the currency listener sends no charges
     * request while it is zero.
     */
    private int paymentMethodId;

    private float amount;

    private CustomButtonView loadWalletButton;

    private EditText amountEditText;

    private TextInputLayout amountLayout;

    /**
     * Text inside the brackets of the selected currency item; onLoadClicked adds it to the amount.
     */
    private String fee;

    private String amountDue;

    private String charges;

    /**
     * Value of the amendLoadWallet preference, read in onResume; only the exact text
     * "amendLoadWallet" turns on restoring saved values.
     */
    private String flowType;

    /**
     * Raw text of the last amount that parsed. It is saved under amountValue and read back by
     * loadUserSession.
     */
    private String amountValue;

    public static LoadWalletScreenFragment newInstance() {
        return new LoadWalletScreenFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((DashboardActivity) getActivity()).setToolbarTitle(getString(R.string.load_your_wallet));
        ((DashboardActivity) getActivity()).showBackNavigation();
        // The session must be loaded before the presenter calls below, which send userName and
        // sessionToken.
        loadUserSession();
        // Creates the adapter that onCreateView attaches to the list.
        setupAdapters();
        // Records this screen under currentFragment.
        AppPreferences.getInstance().putString(getContext(), "currentFragment", FragmentTags.LOAD_WALLET);
        presenter = new LoadWalletPresenter(this, mViewGroup);
        // Both requests use the session just loaded; onWalletsLoaded and onPaymentMethodsLoaded
        // take the matching results.
        presenter.loadWallets(userName, sessionToken);
        presenter.loadPaymentMethods(userName, sessionToken);
    }

    /**
     * Reads the login values, the saved charge rows and the last amount; onResume calls it again
     * so they are current after returning to the screen.
     */
    private void loadUserSession() {
        userName = AppPreferences.getInstance().getString(getContext(), "user_name");
        sessionToken = AppPreferences.getInstance().getString(getContext(), "session_token");
        savedWalletViewModels = AppPreferences.getList(getActivity(), "walletViewModels");
        amountValue = AppPreferences.getInstance().getString(getContext(), "amountValue");
    }


    /**
     * ctx must be an Activity, because its window supplies the focused view.
     */
    public static void hideKeyboard(Context ctx) {
        InputMethodManager inputManager = (InputMethodManager)
                ctx.getSystemService(Context.INPUT_METHOD_SERVICE);

        // check if no view has focus:
        View v = ((Activity) ctx).getWindow().getCurrentFocus();
        // With nothing focused there is no window token to hide the keyboard from, so the method
        // returns early.
        if (v == null)
            return;

        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_load_wallet_screen, container, false);
        ButterKnife.bind(this, rootView);

        // Selections must be read before the header is built, because HeaderItem takes the
        // currency and payment-method names.
        loadSavedSelections();

        footerCell = new FooterCell(getString(R.string.load_wallet));
        walletHeaderCell = new HeaderItem(currencyName, paymentMethodName);
        // Only the header shows until onWalletsLoaded adds the rows and the footer.
        cells.add(walletHeaderCell);

        mScrollableLoadWalletScreen.setLayoutManager(new LinearLayoutManager(getActivity()));
        mScrollableLoadWalletScreen.setAdapter(adapter);
        adapter.setItems(cells);
        adapter.notifyDataSetChanged();

        // Any touch on the list hides the keyboard; onTouchDismissKeyboard returns false, so the
        // list still receives the touch and can scroll.
        mScrollableLoadWalletScreen.setOnTouchListener((v, event) -> onTouchDismissKeyboard(v, event));

        return rootView;
    }

    /**
     * Runs on each bind of the header. It re-finds the spinners so the fields point at the current
     * holder's views, then sets both picker labels from string resources.
     */
    private void bindCurrencyCell(HeaderItem item, ViewFinder holder, List payloads) {
        bindAmountField(holder);

        currencySpinner = holder.find(R.id.spinner_currency);
        paymentSpinner = holder.find(R.id.payment_spinner);

        holder.setText(R.id.first_picker_label, R.string.currency);
        holder.setText(R.id.second_picker_label, R.string.payment_method);
    }

    /**
     * Prefills the amount field once. On every change it disables the load button and, after
     * debounceMillis with no further change, asks for charges on the new amount.
     */
    private void bindAmountField(ViewFinder holder) {
        amountEditText = holder.find(R.id.load_amount);

        if (!amountInitialized) {
            // In the amend flow a saved amount such as "250" is shown and parsed into amount;
            // otherwise the field starts at "0" and amount at 0.
            if (!amountValue.isEmpty() && flowType.equals("amendLoadWallet")) {
                amountEditText.setText(amountValue);
                amount = Float.parseFloat(amountValue);
            } else {
                amountEditText.setText("0");
                amount = 0;
            }
            amountInitialized = true;
        }


        amountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();

                // loadWalletButton is null until the footer is bound. Once disabled here, the
                // button stays off until onWalletLoaded handles a charge result.
                if (loadWalletButton != null) {
                    loadWalletButton.setEnabled(false);
                }

                // recalculate the charges only once typing has paused
                if (!input.isEmpty() && !currencyCode.isEmpty()) {
                    // Cancelling the pending task and starting a new Timer restarts the wait. For
                    // example, typing 1, 12 and 125 within two seconds sends one request, for 125.
                    // Nothing is scheduled while the currency code is empty.
                    debounceTimer.cancel();
                    debounceTimer = new Timer();
                    debounceTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Timer tasks run on the timer's own thread, so the work moves to the
                            // UI thread. s is the live Editable, so the task reads the text as it
                            // stands when the wait ends.
                            getActivity().runOnUiThread(() -> {
                                // Text that does not parse as a float, such as ".", asks for no
                                // charges.
                                try {
                                    amount = s.toString().isEmpty() ? 0 : Float.parseFloat(s.toString());
                                } catch (NumberFormatException e) {
                                    return;
                                }
                                // Reached only when the text parsed, so amountValue and amount
                                // describe the same text.
                                amountValue = s.toString();
                                presenter.loadCharges(userName, sessionToken, currencyCode, amount, paymentMethodId);
                                AppPreferences.getInstance().putString(getActivity(), "amountValue", s.toString());
                            });
                        }
                    }, debounceMillis);
                }

                if (!input.isEmpty()) {
                    // Any non-empty text clears the validation error that onLoadClicked may have
                    // shown.
                    UiUtils.clearInputError(amountLayout);
                }
            }
        });

        amountLayout = holder.find(R.id.layout_load_amount);

    }

    /**
     * Sets the footer title and click handler, and keeps the button so the amount watcher and
     * onWalletLoaded can toggle it.
     */
    private void bindFooterCell(FooterCell item, ViewFinder holder, List payloads) {
        holder.setText(R.id.load_wallet, item.getTitle());
        holder.setOnClickListener(R.id.load_wallet, view -> onLoadClicked(view));

        loadWalletButton = holder.find(R.id.load_wallet);
    }

    private void onLoadClicked(View view) {

        // '<' is any character other than '0', used when the field is empty so that charAt(0) is
        // never called on empty text.
        char firstCharacter = '<';

        if (!amountEditText.getText().toString().isEmpty())
            firstCharacter = amountEditText.getText().toString().charAt(0);

        // Empty text, or text whose first character is '0' such as "0" or "05", shows the
        // validation error.
        if (amountEditText.getText().toString().isEmpty() || String.valueOf(firstCharacter).equals("0")) {
            UiUtils.showInputError(amountLayout, getString(R.string.enter_amount_validation), getActivity());
        } else {
            // The amount passed on is the last debounced amountValue, not the field text. With
            // amountValue "100" and the item "EUR(1.5)", fee is "1.5" and amountToPay is 101.5,
            // passed as "101.5".
            float amountToPay = Float.parseFloat(amountValue) + Float.parseFloat(fee);
            ((DashboardActivity) Objects.requireNonNull(getActivity())).showFragment(ConfirmLoadWalletScreenFragment.newInstance(currencyCode, Float.parseFloat(amountValue), paymentMethodId,
                            paymentMethodName, String.valueOf(amountToPay), amountDue),
                    FragmentTags.CONFIRM_LOAD_WALLET);
        }
    }

    private boolean onTouchDismissKeyboard(View view, MotionEvent event) {
        hideKeyboard(getActivity());
        return false;
    }

    /**
     * Attached in refreshWalletCells; forces the soft keyboard open whenever the amount field
     * gains focus.
     */
    private void onAmountFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Hides any loading indicator first, then shows the message in a snackbar on the root view.
     */
    public void showMessage(String message) {
        UiUtils.hideLoading(getActivity());
        UiUtils.showSnackbar(mViewGroup, message);
    }


    /**
     * Takes a charge result: it stores amount due and charges, re-enables the load button and
     * rebuilds the list with one row for them.
     */
    public void onWalletLoaded(WalletBalanceEvent walletBalanceEvent) {

        // A fresh local list, separate from the cells field, is handed to refreshWalletCells.
        ArrayList<ViewModel> cells = new ArrayList<>();

        if (loadWalletButton != null) {
            loadWalletButton.setEnabled(true);
        }

        amountDue = walletBalanceEvent.getResult().getAmountDue();
        charges = walletBalanceEvent.getResult().getCharges();


        refreshWalletCells(cells, amountDue, charges);

    }

    public void onPaymentMethodsLoaded(ArrayList<PaymentMethod> paymentMethods) {
        this.paymentMethods = paymentMethods;

        // With no saved choice the name is still the prompt text, so the first method received
        // becomes the default.
        if (paymentMethodName.equals(getString(R.string.select_payment_method))) {
            paymentMethodName = this.paymentMethods.get(0).getName();
        }

        if (!paymentMethodName.isEmpty()) {

            // Ids arrive as text and are parsed to int; if several methods share the name, the
            // last one's id is kept.
            for (int i = 0; i < this.paymentMethods.size(); i++) {
                PaymentMethod method = this.paymentMethods.get(i);
                if (method.getName().equals(paymentMethodName)) {
                    paymentMethodId = Integer.parseInt(method.getId());
                }
            }
        }

        populatePaymentSpinner(paymentMethods);

    }

    /**
     * Rebuilds the list from the wallet options. It refills the currency spinner, and the rows
     * become either the saved rows in the amend flow or one row of zeros.
     */
    public void onWalletsLoaded(ArrayList<WalletsResponse.WalletsData.PaymentMethodOption> walletOptions) {
        cells.clear();
        cells.add(walletHeaderCell);

        populateCurrencySpinner(walletOptions);

        walletViewModels.clear();

        if (savedWalletViewModels != null && savedWalletViewModels.size() != 0 && flowType.equals("amendLoadWallet")) {
            walletViewModels.addAll(savedWalletViewModels);
            // Clearing the saved list means the restore happens only once per read from
            // preferences.
            savedWalletViewModels.clear();
        } else {
            // The first argument is amount due and the second is charges, matching
            // refreshWalletCells.
            WalletItem walletItem = new WalletItem("0", "0.0");
            walletViewModels.add(walletItem);
        }

        cells.addAll(walletViewModels);
        cells.add(footerCell);
        adapter.setItems(cells);
        adapter.notifyDataSetChanged();
    }

    /**
     * Lists method names in the order received, then selects the current paymentMethodName.
     */
    private void populatePaymentSpinner(ArrayList<PaymentMethod> paymentMethods) {
        List spinnerList = new ArrayList<String>();

        for (PaymentMethod pm : paymentMethods) {
            spinnerList.add(pm.getName());
        }

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getActivity()), android.R.layout.simple_spinner_item, spinnerList);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        paymentSpinner.setAdapter(spinnerAdapter);
        // The listener is set before setSelection, so the listener handles the selection made
        // below.
        setPaymentListener();

        int paymentPos = spinnerAdapter.getPosition(paymentMethodName);
        paymentSpinner.setSelection(paymentPos);
    }

    private void populateCurrencySpinner(ArrayList<WalletsResponse.WalletsData.PaymentMethodOption> walletOptions) {
        List spinnerList = new ArrayList<String>();

        for (WalletsResponse.WalletsData.PaymentMethodOption pm : walletOptions) {
            // Each item reads code, then fee in brackets, for example "EUR(1.5)";
            // setCurrencyListener splits this form back apart.
            spinnerList.add(pm.getCurrency() + "(" + pm.getFee() + ")");
        }

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, spinnerList);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        currencySpinner.setAdapter(spinnerAdapter);
        setCurrencyListener();
        // currencyCode was loaded from preferences, where the listener stores the whole item text,
        // so it can match an item here.
        int currencyPos = spinnerAdapter.getPosition(currencyCode);

        // Only the amend flow restores the saved currency; otherwise the spinner keeps its default
        // position.
        if (flowType.equals("amendLoadWallet"))
            currencySpinner.setSelection(currencyPos);
    }

    /**
     * Registers one renderer per cell class, and the adapter matches each item to its layout by
     * class.
     */
    private void setupAdapters() {
        adapter = new RendererRecyclerViewAdapter();
        registerHeaderCell();
        registerChargesCell();
        registerFooterCell();
    }

    /**
     * On each pick, re-resolves the id from the chosen name, saves the name and requests charges
     * for the current currency and amount.
     */
    private void setPaymentListener() {

        paymentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                paymentMethodName = paymentSpinner.getSelectedItem().toString();
                if (!paymentMethodName.isEmpty()) {

                    for (int i = 0; i < paymentMethods.size(); i++) {
                        PaymentMethod method = paymentMethods.get(i);
                        if (method.getName().equals(paymentMethodName)) {
                            paymentMethodId = Integer.parseInt(method.getId());

                        }
                    }
                }

                AppPreferences.getInstance().putString(getActivity(), "walletPaymentMethodName", paymentMethodName);

                presenter.loadCharges(userName, sessionToken, currencyCode, amount, paymentMethodId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    /**
     * On each pick, splits the item text into code and fee and saves the whole text under
     * currencyCode.
     */
    private void setCurrencyListener() {

        currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // items read "CODE(fee)": the code is the first three characters, the fee sits in the brackets
                currencyCode = currencySpinner.getSelectedItem().toString().substring(0, 3);
                // For "EUR(1.5)", which is 8 characters long, substring(4, 7) gives "1.5". Each
                // label needs exactly three characters before the bracket.
                fee = currencySpinner.getSelectedItem().toString().substring(4, currencySpinner.getSelectedItem().toString().length() - 1);
                String selectedCurrencyCode = currencySpinner.getSelectedItem().toString();

                // The full item text is saved, not the three-letter code; populateCurrencySpinner
                // relies on that to find the item again.
                AppPreferences.getInstance().putString(getActivity(), "currencyCode", selectedCurrencyCode);

                // No charges request is sent until a payment method id is known.
                if (paymentMethodId != 0) {
                    presenter.loadCharges(userName, sessionToken, currencyCode, amount, paymentMethodId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * The charge row shows the WalletItem's charges and amount due.
     */
    private void registerChargesCell() {
        adapter.registerRenderer(new ViewBinder<>(R.layout.load_wallet_charges_cell, WalletItem.class, (item, holder, payloads) -> {
            holder.setText(R.id.chares_value, item.getCharges())
                    .setText(R.id.amount_due_value, item.getAmountDue());
        }));
    }

    /**
     * Header and footer renderers call methods of this fragment, because binding them reads and
     * sets fragment fields.
     */
    private void registerHeaderCell() {
        adapter.registerRenderer(new ViewBinder<>(R.layout.load_your_wallet_move_funds_first_section_item, HeaderItem.class, (item, holder, payloads) -> {
            bindCurrencyCell(item, holder, payloads);
        }));
    }

    private void registerFooterCell() {
        adapter.registerRenderer(new ViewBinder<>(R.layout.default_recycler_view_footer_item, FooterCell.class, (item, holder, payloads) -> {
            bindFooterCell(item, holder, payloads);
        }));
    }


    /**
     * Fills the given list with the header, one WalletItem and the footer, saves the rows to
     * preferences and shows the list.
     */
    private void refreshWalletCells(ArrayList<ViewModel> cells, String amountDue, String charges) {
        cells.add(walletHeaderCell);
        WalletItem walletItem = new WalletItem(amountDue, charges);
        // Replaces the single row, which is missing when the charges come before the wallets. The
        // rows are saved so the amend flow can restore them.
        walletViewModels.clear();
        walletViewModels.add(walletItem);
        cells.addAll(walletViewModels);
        cells.add(footerCell);
        AppPreferences.getInstance().putList(getActivity(), "walletViewModels", walletViewModels);
        adapter.setItems(cells);
        adapter.notifyDataSetChanged();
        amountEditText.setOnFocusChangeListener((view, hasFocus) -> onAmountFocusChanged(view, hasFocus));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Read on every resume, so a flag set while the screen was away takes effect when it
        // returns.
        flowType = AppPreferences.getInstance().getString(getContext(), "amendLoadWallet");
        loadUserSession();
    }

    /**
     * Restores the names and the currency item text saved by the spinner listeners. Empty values
     * fall back to the prompt strings, which onPaymentMethodsLoaded detects.
     */
    private void loadSavedSelections() {
        currencyName = AppPreferences.getInstance().getString(getContext(), "currencyName");

        paymentMethodName = AppPreferences.getInstance().getString(getContext(), "walletPaymentMethodName");
        currencyCode = AppPreferences.getInstance().getString(getContext(), "currencyCode");

        if (currencyName.isEmpty())
            currencyName = getString(R.string.select_currency);

        if (paymentMethodName.isEmpty())
            paymentMethodName = getString(R.string.select_payment_method);

    }

    /**
     * A charges request still waiting for the typing pause would run with no activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        debounceTimer.cancel();
    }

    /**
     * Required by the listener interface; it does nothing for any key.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }
}
