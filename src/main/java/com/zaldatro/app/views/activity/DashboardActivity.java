/*
 * Hosts the signed-in screens as fragments in one container (R.id.layout_fragment), switches them
 * from a navigation drawer and handles back navigation itself. onCreate runs setupNavigation,
 * which trims the drawer menu using resource strings and the stored user type and verification
 * flags, then adds the dashboard as the base fragment. Drawer picks go through
 * onNavigationItemSelected, which shows a fragment through showFragment or opens an external link
 * and records currentSection. onBackPressed then uses currentSection and the back stack count to
 * choose the screen to return to. Fragments pass transaction state to each other through this
 * activity's getters and setters, while onBackStackChanged retitles the toolbar and onRestart and
 * onResume react to session timeouts and payment return screens.
 */
package com.zaldatro.app.views.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.zaldatro.app.BAExchange.live.R;
import com.zaldatro.app.MainControllerApplication;
import com.zaldatro.app.interfaces.DashboardListener;
import com.zaldatro.app.data.models.PaymentModel;
import com.zaldatro.app.data.models.SendMoneyModel;
import com.zaldatro.app.data.models.WalletModel;
import com.zaldatro.app.preferences.AppPreferences;
import com.zaldatro.app.constants.FragmentTags;
import com.zaldatro.app.utils.UiUtils;
import com.zaldatro.app.views.fragments.ConfirmLoadWalletScreenFragment;
import com.zaldatro.app.views.fragments.ConfirmMoveFundsToWalletFragment;
import com.zaldatro.app.views.fragments.LoadPaymentWalletScreenFragment;
import com.zaldatro.app.views.fragments.LoadWalletScreenFragment;
import com.zaldatro.app.views.fragments.MoveFundsBetweenWalletsFragment;
import com.zaldatro.app.views.fragments.WalletScreenFragment;
import com.zaldatro.app.views.fragments.ConfirmTransactionFragment;
import com.zaldatro.app.views.fragments.ContactFragment;
import com.zaldatro.app.views.fragments.BeneficiaryFormFragment;
import com.zaldatro.app.views.fragments.DashboardFragment;
import com.zaldatro.app.views.fragments.SendMoneyFragment;
import com.zaldatro.app.views.fragments.DeliveryMethodFragment;
import com.zaldatro.app.views.fragments.ProfileFragment;
import com.zaldatro.app.views.fragments.WalletTransferFragment;
import com.zaldatro.app.views.fragments.SecureTradingFragment;
import com.zaldatro.app.views.fragments.PaymentMethodFragment;
import com.zaldatro.app.views.fragments.TransactionFragment;
import com.zaldatro.app.views.fragments.TermsFragment;
import com.zaldatro.app.views.fragments.PaymentListFragment;
import com.zaldatro.app.views.fragments.TransactionsFragment;
import com.zaldatro.app.views.fragments.UtilityBillFragment;
import com.zaldatro.app.views.fragments.AmountDetailsFragment;
import com.zaldatro.app.views.fragments.VyneResponseFragment;
import com.zaldatro.app.views.fragments.AccountTransactionFragment;
import com.zaldatro.app.views.fragments.BeneficiariesFragment;
import com.zaldatro.app.views.fragments.SendMoneyDetailsFragment;
import com.zaldatro.app.views.fragments.CollectionPointFragment;
import com.zaldatro.app.views.fragments.MobileTransactionFragment;

import java.util.ArrayList;
import java.util.List;

public class DashboardActivity extends BaseActivity implements DashboardListener,
        NavigationView.OnNavigationItemSelectedListener, FragmentManager.OnBackStackChangedListener {
    /**
     * Stays null until setFragmentTags is called, which replaces it with a fresh copy of the given
     * list.
     */
    public ArrayList<String> fragmentTags;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private NavigationView navigationView;
    private String currentSection ;
    /**
     * Entries act as section keys as well as labels: currentSection is always assigned one of
     * these elements, and onBackPressed compares it against indexes 0, 1, 2, 3, 9 and 10.
     * Reordering or renaming entries therefore changes back navigation.
     */
    private String[] sectionTitles = {"Dashboard", "Send Money", "Benificiary", "MyProfile", "Transactions", "Contact", "FAQ",
            "Tutorial", "Terms & Conditions", "Wallet Screen", "Send to Wallet", "Support"};
    private Menu navMenu;
    /**
     * Holds "" on the send money path and "Wallet Transfer" on the send to wallet path, so
     * fragments reading getTransferLabel can tell the two flows apart.
     */
    private String transferLabel = "";
    /**
     * This field and the ones below hold state that fragments hand to each other through this
     * activity. Of them, the activity itself reads only sendMoneyModel and walletModel and clears
     * savedBundle, all inside onBackPressed.
     */
    private SendMoneyModel sendMoneyModel;
    private WalletModel walletModel;
    private String paymentReference = "";
    private String selectedBeneficiary = "";
    private int savedIndex;
    private WalletModel.Data.WalletCallback walletCallback;
    private SendMoneyModel.Data.SendMoneyCallback sendMoneyCallback;
    private Bundle savedBundle;
    private int requestCode = 0;
    private PaymentModel.Data.Entry.PaymentCallback paymentCallback;
    private String reference = "";
    private String transactionId = "";
    private String paymentType = "";
    private int recipientIndex = 0;


    private String walletCurrency = "";
    /**
     * Set in onRestart when a timed-out or empty session sends the user to the PIN login screen.
     */
    private boolean sessionExpired = false;

    public String fragmentPrefix = "f";

    /**
     * Must run after setContentView, because every view it looks up comes from the
     * activity_dashboard layout.
     */
    private void setupNavigation() {
        Toolbar toolbar = findViewById(R.id.dashboard_toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        setSupportActionBar(toolbar);
        // getSupportActionBar only returns the toolbar's bar after setSupportActionBar above, so
        // these two lines cannot be swapped.
        getSupportActionBar().setTitle(getString(R.string.dashboard_title));

        currentSection = sectionTitles[0];

        // The toggle draws the drawer icon on the toolbar and opens or closes the drawer from it.
        // showBackNavigation later swaps this icon for a back arrow, and enableDrawer restores it.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.closeDrawer, R.string.closeDrawer) {
            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
            }
        };

        this.drawerLayout.addDrawerListener(drawerToggle);

        // Syncs the icon with the drawer's current open or closed state once the listener is
        // attached.
        this.drawerToggle.syncState();
        this.navigationView = findViewById(R.id.navigation_view);
        this.navigationView.setNavigationItemSelectedListener(this);
        // Item 0 is checked because the dashboard fragment added below is the first screen shown;
        // resetNavigationSelection restores the same item.
        this.navigationView.getMenu().getItem(0).setChecked(true);

        navMenu = navigationView.getMenu();
        // Menu items are configured through resource strings. The support group is hidden unless
        // its flag reads "true" in any letter case, and the support item is hidden when no link
        // type is set.
        if (!getResources().getString(R.string.nav_item_support_enabled).equalsIgnoreCase("true")) {
            navMenu.setGroupVisible(R.id.nav_group4, false);

        }
        if (getResources().getString(R.string.nav_item_support_link_type).isEmpty()) {
            navMenu.findItem(R.id.navigation_item_support).setVisible(false);
        }
        if (!getResources().getString(R.string.nav_item_contact_enabled).equalsIgnoreCase("true")) {
            navMenu.findItem(R.id.navigation_item_contact).setVisible(false);
        }

        // FAQ and tutorial items are hidden when their link string is empty. A non-empty link is
        // still checked with URLUtil when the item is tapped.
        if (TextUtils.isEmpty(getResources().getString(R.string.nav_item_faq_link))) {
            navMenu.findItem(R.id.navigation_item_faq).setVisible(false);
        }

        if (TextUtils.isEmpty(getResources().getString(R.string.nav_item_tutorial_link))) {
            navMenu.findItem(R.id.navigation_item_tutorial).setVisible(false);
        }
        // Menu items that depend on the user (send money and the wallet items) are handled
        // separately by updateMenuVisibility, which is re-run after most drawer picks.
        updateMenuVisibility();
        // Added without a back stack entry, so the dashboard stays as the base fragment that
        // popping the last entry uncovers.
        addFragment(DashboardFragment.newInstance(), FragmentTags.DASHBOARD, false);
        // The drawer header shows the user_name stored in preferences.
        TextView title = this.navigationView.getHeaderView(0).findViewById(R.id.user_name);
        title.setText(AppPreferences.getInstance().getString(this, "user_name"));
        // Registered last, so onBackStackChanged only retitles the toolbar for transactions made
        // after the menu and base fragment are set up.
        getSupportFragmentManager().addOnBackStackChangedListener(this);
    }

    /**
     * Shows or hides the send money and wallet items from stored preferences. A verified user sees
     * all three items. For a "basicregistered" user who is not verified, send money shows, and
     * both wallet items show only when walletTransfer is true. Any other unverified user sees none
     * of the three.
     */
    private void updateMenuVisibility() {
        String userType = AppPreferences.getInstance().getString(this, "type");
        boolean isVerifiedUser = AppPreferences.getInstance().getBoolean(this, "isVerifiedUser", false);

        boolean sendMoneyCheck = isVerifiedUser || "basicregistered".equals(userType);
        navMenu.findItem(R.id.navigation_item_send_money).setVisible(sendMoneyCheck);

        boolean walletTransfer = AppPreferences.getInstance().getBoolean(this, "walletTransfer", false);
        boolean walletCheck = isVerifiedUser || (("basicregistered".equals(userType)) && walletTransfer);
        navMenu.findItem(R.id.navigation_item_wallet).setVisible(walletCheck);

        AppPreferences.getInstance().getBoolean(this, "sendToWallet", false);
        boolean walletVisible = isVerifiedUser || (("basicregistered".equals(userType)) && walletTransfer);
        navMenu.findItem(R.id.navigation_item_send_to_wallet).setVisible(walletVisible);
    }

    /**
     * When isVerifiedUser is missing from preferences this method treats the user as verified. A
     * "registered" verified user or any "basicregistered" user gets the wallet screen, and an
     * unverified "registered" user gets the profile-validation snackbar. Any other type gets no
     * response.
     */
    private void openWallet() {

        String userType = AppPreferences.getInstance().getString(this, "type");
        boolean isVerifiedUser = AppPreferences.getInstance().getBoolean(this, "isVerifiedUser", true);

        if ((userType.equals("registered") && isVerifiedUser) || userType.equals("basicregistered")) {
            showFragment(WalletScreenFragment.newInstance(), FragmentTags.WALLET_SCREEN);
        } else if (userType.equals("registered") && !isVerifiedUser) {
            UiUtils.showSnackbar(this.drawerLayout, this.getString(R.string.profile_validation));
        }
    }

    /**
     * Clears the send-to-wallet flag and label first, so screens reached from here run the plain
     * send money flow. Verified "registered" and all "basicregistered" users go to the beneficiary
     * list, and unverified "registered" users get a snackbar. Every other type goes straight to
     * SendMoneyFragment with fromSendMoney set to true.
     */
    private void openSendMoney() {
        String userType = AppPreferences.getInstance().getString(this, "type");
        AppPreferences.getInstance().putBoolean(this, "fromSendToWallet", false);
        setTransferLabel("");
        boolean isVerifiedUser = AppPreferences.getInstance().getBoolean(this, "isVerifiedUser", true);
        if ((userType.equals("registered") && isVerifiedUser) || userType.equals("basicregistered")) {
            showFragment(BeneficiariesFragment.newInstance(), FragmentTags.BENEFICIARIES);
        } else if (userType.equals("registered") && !isVerifiedUser)
            UiUtils.showSnackbar(drawerLayout, this.getString(R.string.profile_validation));
        else {
            // fromSendMoney makes the toolbar back arrow from showBackNavigation restart the
            // activity instead of popping one screen.
            AppPreferences.getInstance().putBoolean(this, "fromSendMoney", true);
            showFragment(SendMoneyFragment.newInstance(), FragmentTags.SEND_MONEY);
        }
    }

    /**
     * Mirrors openSendMoney for wallet transfers. It sets fromSendToWallet and the "Wallet
     * Transfer" label before any screen opens, so the chosen fragment already sees the wallet
     * flow.
     */
    private void openSendToWallet() {
        String userType = AppPreferences.getInstance().getString(this, "type");
        AppPreferences.getInstance().putBoolean(this, "fromSendToWallet", true);
        setTransferLabel("Wallet Transfer");
        boolean isVerifiedUser = AppPreferences.getInstance().getBoolean(this, "isVerifiedUser", true);
        if ((userType.equals("registered") && isVerifiedUser) || userType.equals("basicregistered")) {
            showFragment(WalletTransferFragment.newInstance(), FragmentTags.WALLET_TRANSFER);
        } else if (userType.equals("registered") && !isVerifiedUser)
            UiUtils.showSnackbar(drawerLayout, this.getString(R.string.profile_validation));
        else {
            AppPreferences.getInstance().putBoolean(this, "fromSendToWallet", true);
            showFragment(SendMoneyFragment.newInstance(), FragmentTags.SEND_MONEY);
        }
    }

    public SendMoneyModel getSendMoneyModel() {
        return this.sendMoneyModel;
    }

    public void setSendMoneyModel(SendMoneyModel sendMoneyModel) {
        this.sendMoneyModel = sendMoneyModel;
    }

    public WalletModel getWalletModel() {
        return this.walletModel;
    }

    public void setWalletModel(WalletModel walletModel) {
        this.walletModel = walletModel;
    }

    /**
     * Clears FLAG_SECURE, which other screens set to block screenshots, before replacing the
     * container with a new dashboard. It also resets currentSection so the next back press is
     * handled as if on the home screen.
     */
    public void showDashboard() {
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        showFragment(DashboardFragment.newInstance(), FragmentTags.DASHBOARD);
        setToolbarTitle(getString(R.string.dashboard_title));
        UiUtils.resetNavigationState();
        currentSection = sectionTitles[0];
    }

    /**
     * A link type of "email" in any letter case sends a mail to the configured support link. If
     * that link is empty, it falls back to the support_email preference. Any other link type opens
     * the support link with ACTION_VIEW.
     */
    private void openSupport() {

        String supportEmail = AppPreferences.getInstance().getString(this, "support_email");
        String supportLinkType = getResources().getString(R.string.nav_item_support_link_type);
        String supportLink = getResources().getString(R.string.nav_item_support_link);


        if (supportLinkType.equalsIgnoreCase("email")) {
            if (supportLink.isEmpty()) {
                sendSupportEmail(supportEmail);
            } else {
                sendSupportEmail(supportLink);
            }
        } else {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(supportLink));
            startActivity(browserIntent);
        }

    }

    /**
     * Builds a mailto URI of the form "mailto:<address>?subject=<subject>&body=", using the
     * subject from resources. When no installed app can handle it, a snackbar replaces the crash
     * that startActivity would otherwise throw.
     */
    private void sendSupportEmail(String supportAddress) {
        String subject = getResources().getString(R.string.nav_item_support_link_email_type_subject);
        Intent intent = new Intent(
                Intent.ACTION_VIEW, Uri.parse("mailto:" + supportAddress + "?subject=" + subject + "&body=")
        );
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            UiUtils.showSnackbar(this.findViewById(android.R.id.content), this.getString(R.string.no_email_client_set));
        }
    }

    public void refreshPaymentList() {
        // The payment list is found by its tag, so this does nothing unless that fragment is
        // currently in the fragment manager.
        PaymentListFragment paymentListFragment = (PaymentListFragment) getSupportFragmentManager().findFragmentByTag(FragmentTags.PAYMENT_LIST);
        if (paymentListFragment != null) {
            paymentListFragment.resetState();
            paymentListFragment.refresh();
        }
    }

    /**
     * Every DashboardFragment gets this activity as its DashboardListener when it attaches. This
     * includes the fresh instances that showFragment and showDashboard create each time.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        if (fragment instanceof DashboardFragment) {
            ((DashboardFragment) fragment).setDashboardListener(this);
        }
    }

    /**
     * The tag decides how the fragment enters. Overlay tags add it on top of the current screen
     * with a back stack entry, so the screen below stays alive. Back-stack tags and TRANSACTIONS
     * replace the current screen but push an entry. Any other tag replaces with no entry. For
     * example, opening Transactions from the drawer leaves one entry, which onBackPressed's
     * single-entry branch later pops. commit is asynchronous, so the change applies after the
     * caller returns.
     */
    public void showFragment(Fragment fragment, String tag) {
        final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (tag.equals(FragmentTags.OVERLAY_FORM) || tag.equals(FragmentTags.OVERLAY_SCREEN) || tag.equals(FragmentTags.OVERLAY_DETAILS)) {
            fragmentTransaction.add(R.id.layout_fragment, fragment, tag).addToBackStack(tag);
        } else if (tag.equals(FragmentTags.BACK_STACK_SCREEN) || tag.equals(FragmentTags.BACK_STACK_DETAILS) || tag.equals(FragmentTags.TRANSACTIONS)) {
            fragmentTransaction.replace(R.id.layout_fragment, fragment, tag).addToBackStack(tag);
        } else {
            fragmentTransaction.replace(R.id.layout_fragment, fragment, tag);
        }
        fragmentTransaction.commit();
    }

    /**
     * Always adds on top and pushes an entry named by the tag, whatever the tag is.
     */
    public void addFragmentToBackStack(Fragment fragment, String tag) {
        final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.layout_fragment, fragment, tag).addToBackStack(tag);
        fragmentTransaction.commit();
    }

    /**
     * The entry pushed when addToBackStack is true has no name, unlike the tagged entries from
     * showFragment. When it is false, disallowAddToBackStack prevents the transaction from ever
     * being pushed later.
     */
    public void addFragment(Fragment fragment, String tag, boolean addToBackStack) {
        final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.layout_fragment, fragment, tag);
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(null);
        } else {
            fragmentTransaction.disallowAddToBackStack();
        }
        fragmentTransaction.commit();
    }

    /**
     * Commits a separate remove transaction and a back stack pop for each non-null fragment. Both
     * are queued and run asynchronously, after this loop finishes.
     */
    public void removeAllFragments() {
        final List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment != null) {
                final FragmentManager fragmentManager = getSupportFragmentManager();
                final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(fragment);
                fragmentTransaction.commit();
                fragmentManager.popBackStack();
            }
        }

    }

    /**
     * Undoes showBackNavigation: unlocks the drawer and brings back the drawer icon in place of
     * the back arrow.
     */
    public void enableDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        drawerToggle.setDrawerIndicatorEnabled(true);
        drawerToggle.syncState();
    }

    public void setFragmentTags(ArrayList<String> tags) {
        fragmentTags = new ArrayList<>();
        fragmentTags.addAll(tags);
    }


    /**
     * Runs after every back stack change and titles the toolbar from the type of fragment now in
     * the container. The first matching instanceof check wins, and a type not listed gets an empty
     * title. Delivery method and beneficiary form screens return early, leaving the old title,
     * when their mode is none of the listed ones. For example, popping back to ProfileFragment
     * sets the title to "".
     */
    @Override
    public void onBackStackChanged() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragment);
        String title = "";
        if (currentFragment instanceof DashboardFragment) {
            title = getString(R.string.dashboard_title);
        } else if (currentFragment instanceof PaymentMethodFragment) {
            title = getString(R.string.payment_method_title);
        } else if (currentFragment instanceof ConfirmTransactionFragment) {
            title = getString(R.string.confirm_transaction_title);
        } else if (currentFragment instanceof LoadWalletScreenFragment) {
            title = getString(R.string.load_your_wallet);
        } else if (currentFragment instanceof ConfirmLoadWalletScreenFragment) {
            title = getString(R.string.confirm_load_your_wallet);
        } else if (currentFragment instanceof LoadPaymentWalletScreenFragment) {
            title = getString(R.string.confirm_wallet_payment);
        } else if (currentFragment instanceof ConfirmMoveFundsToWalletFragment) {
            title = getString(R.string.confirm_funds_move);
        } else if (currentFragment instanceof MoveFundsBetweenWalletsFragment) {
            title = getString(R.string.move_funds_between_wallets_screen);
        } else if (currentFragment instanceof CollectionPointFragment) {
            title = getString(R.string.title_collection_point);
        } else if (currentFragment instanceof TransactionFragment) {
            title = getString(R.string.transaction_title);
        } else if (currentFragment instanceof AccountTransactionFragment) {
            title = getString(R.string.title_account_transaction);
        } else if (currentFragment instanceof CollectionPointFragment) {
            title = getString(R.string.title_collection_point);
        } else if (currentFragment instanceof ConfirmTransactionFragment) {
            title = getString(R.string.confirm_transaction_title);
        } else if (currentFragment instanceof MobileTransactionFragment) {
            title = getString(R.string.title_mobile_transaction);
        } else if (currentFragment instanceof SecureTradingFragment) {
            title = getString(R.string.secure_trading_title);
        } else if (currentFragment instanceof TransactionFragment) {
            title = getString(R.string.transaction_title);
        } else if (currentFragment instanceof UtilityBillFragment) {
            title = getString(R.string.utility_bill_title);
        } else if (currentFragment instanceof AmountDetailsFragment) {
            title = getString(R.string.amount_details_title);
        } else if (currentFragment instanceof DeliveryMethodFragment) {
            // Card transfer and home delivery modes get their own titles; any other delivery type
            // keeps the current title.
            String transferMethod = ((DeliveryMethodFragment) currentFragment).getDeliveryType();
            if (transferMethod.equals(DeliveryMethodFragment.CARD_TRANSFER)) {
                title = getString(R.string.title_card_transfer);
            } else if (transferMethod.equals(DeliveryMethodFragment.HOME_DELIVERY)) {
                title = getString(R.string.title_home_delivery);
            } else {
                return;
            }
        } else if (currentFragment instanceof BeneficiaryFormFragment) {
            String formType = ((BeneficiaryFormFragment) currentFragment).getFormMode();
            if (formType.equals(BeneficiaryFormFragment.MODE_CREATE)) {
                title = getString(R.string.create_beneficiary_title);
            } else if (formType.equals(BeneficiaryFormFragment.MODE_EDIT)) {
                title = getString(R.string.edit_beneficiary_title);
            } else {
                return;
            }
        } else if (currentFragment instanceof WalletTransferFragment) {
            setTitle(R.string.search_beneficiary);
            return;
        }
        setToolbarTitle(title);
    }

    /**
     * Only valid after setupNavigation has installed the toolbar as the support action bar.
     */
    public void setToolbarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    public void setPaymentReference(String paymentReference) {
        this.paymentReference = paymentReference;
    }

    public void setSelectedBeneficiary(String beneficiaryValue) {
        this.selectedBeneficiary = beneficiaryValue;
    }

    public String getSelectedBeneficiary() {
        return this.selectedBeneficiary;
    }

    public void setSavedIndex(int index) {
        this.savedIndex = index;
    }

    public int getSavedIndex() {
        return this.savedIndex;
    }

    public void setWalletCallback(WalletModel.Data.WalletCallback walletCallback) {
        this.walletCallback = walletCallback;
    }

    public WalletModel.Data.WalletCallback getWalletCallback() {
        return this.walletCallback;
    }

    public void setSendMoneyCallback(SendMoneyModel.Data.SendMoneyCallback sendMoneyCallback) {
        this.sendMoneyCallback = sendMoneyCallback;
    }

    public SendMoneyModel.Data.SendMoneyCallback getSendMoneyCallback() {
        return this.sendMoneyCallback;
    }

    public Bundle getSavedBundle() {
        return this.savedBundle;
    }

    public void setSavedBundle(Bundle savedData) {
        this.savedBundle = savedData;
    }

    public int getRequestCode() {
        return this.requestCode;
    }

    public void setRequestCode(int reqCode) {
        this.requestCode = reqCode;
    }

    public PaymentModel.Data.Entry.PaymentCallback getPaymentCallback() {
        return this.paymentCallback;
    }

    public void setPaymentCallback(PaymentModel.Data.Entry.PaymentCallback paymentCallback) {
        this.paymentCallback = paymentCallback;
    }

    public String getReference() {
        return this.reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getTransferLabel() {
        return this.transferLabel;
    }

    public void setTransferLabel(String label) {
        this.transferLabel = label;
    }

    public String getTransactionId() {
        return this.transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String type) {
        this.paymentType = type;
    }

    public String getWalletCurrency() {
        return this.walletCurrency;
    }

    public void setWalletCurrency(String walletCurrency) {
        this.walletCurrency = walletCurrency;
    }

    public int getRecipientIndex() {
        return this.recipientIndex;
    }

    public void setRecipientIndex(int recipientIndex) {
        this.recipientIndex = recipientIndex;
    }

    /**
     * Unchecks every item returned by getItem and then rechecks item 0, the dashboard entry.
     */
    @Override
    public void resetNavigationSelection() {
        for (int i = 0; i < this.navigationView.getMenu().size(); i++) {
            this.navigationView.getMenu().getItem(i).setChecked(false);
        }
        this.navigationView.getMenu().getItem(0).setChecked(true);
    }

    /**
     * Checks the tapped item by hand after unchecking the others. It logs an analytics event built
     * from the item's text: "Send Money" becomes "SIDEBAR_SEND_MONEY_CLICKED".
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        for (int i = 0; i < this.navigationView.getMenu().size(); i++) {
            this.navigationView.getMenu().getItem(i).setChecked(false);
        }

        menuItem.setChecked(true);

        int itemId = menuItem.getItemId();

        UiUtils.logEvent(this, "SIDEBAR_" + menuItem.toString().replace(" ", "_").toUpperCase() + "_CLICKED",
                "", "");
        Intent browserIntent;

        // Beneficiaries, profile and send to wallet set FLAG_SECURE to block screenshots and
        // screen recording. Most other screens clear it, while wallet, support and logout leave it
        // as it was. currentSection is set so onBackPressed knows which screen to return to.
        switch (itemId) {

            case R.id.navigation_item_dashboard:
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                showFragment(DashboardFragment.newInstance(), FragmentTags.DASHBOARD);
                setToolbarTitle(getString(R.string.dashboard_title));
                UiUtils.resetNavigationState();
                updateMenuVisibility();
                currentSection = sectionTitles[0];
                break;
            case R.id.navigation_item_send_money:
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                setToolbarTitle("");
                openSendMoney();
                UiUtils.resetNavigationState();
                currentSection = sectionTitles[1];
                break;
            case R.id.navigation_item_beneficiaries:
                // The flag is set before the fragment is shown, so the beneficiary list is never
                // drawn without screenshot protection.
                this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                AppPreferences.getInstance().putBoolean(this, "fromSendToWallet", false);
                showFragment(BeneficiariesFragment.newInstance(), FragmentTags.BENEFICIARIES);
                setToolbarTitle("");
                UiUtils.resetNavigationState();
                updateMenuVisibility();
                currentSection = sectionTitles[2];
                break;
            case R.id.navigation_item_wallet:
                openWallet();
                UiUtils.resetNavigationState();
                currentSection = sectionTitles[9];
                break;
            case R.id.navigation_item_profile:
                this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                showFragment(ProfileFragment.newInstance(), FragmentTags.PROFILE);
                setToolbarTitle("");
                UiUtils.resetNavigationState();
                updateMenuVisibility();
                currentSection = sectionTitles[3];
                break;
            case R.id.navigation_item_transactions:
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                showFragment(TransactionsFragment.newInstance(), FragmentTags.TRANSACTIONS);
                setToolbarTitle("");
                UiUtils.resetNavigationState();
                updateMenuVisibility();
                currentSection = sectionTitles[4];
                break;
            case R.id.navigation_item_contact:
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                showFragment(ContactFragment.newInstance(), FragmentTags.CONTACT);
                setToolbarTitle("");
                updateMenuVisibility();
                currentSection = sectionTitles[5];
                break;
            case R.id.navigation_item_faq:
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                String faqLink = getResources().getString(R.string.nav_item_faq_link);
                // An invalid URL shows a snackbar and breaks out before currentSection changes, so
                // back navigation still follows the previous section.
                if (!URLUtil.isValidUrl(faqLink)) {
                    UiUtils.showSnackbar(this.findViewById(android.R.id.content), this.getString(R.string.invalid_url));
                    break;
                }
                browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(faqLink));
                currentSection = sectionTitles[6];
                startActivity(browserIntent);
                break;
            case R.id.navigation_item_tutorial:
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                String tutorialLink = getResources().getString(R.string.nav_item_tutorial_link);
                if (!URLUtil.isValidUrl(tutorialLink)) {
                    UiUtils.showSnackbar(this.findViewById(android.R.id.content), this.getString(R.string.invalid_url));
                    break;
                }
                browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(tutorialLink));
                currentSection = sectionTitles[7];
                startActivity(browserIntent);
                break;
            case R.id.navigation_item_tnc:
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                showFragment(TermsFragment.newInstance(), FragmentTags.TERMS);
                setToolbarTitle(getString(R.string.nav_item_tnc));
                UiUtils.resetNavigationState();
                currentSection = sectionTitles[8];
                break;
            case R.id.navigation_item_support:
                openSupport();
                updateMenuVisibility();
                currentSection = sectionTitles[11];
                break;
            // Logout is handled by the application object, and currentSection is left unchanged.
            case R.id.navigation_item_logout:
                ((MainControllerApplication) getApplication()).logout(this, drawerLayout);
                break;
            case R.id.navigation_item_send_to_wallet:
                this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                setToolbarTitle("");
                openSendToWallet();
                currentSection = sectionTitles[10];
                transferLabel = "Wallet Transfer";
                break;


        }


        // Runs for every item, including the invalid-link cases that broke out early.
        drawerLayout.closeDrawers();

        // The highlight comes from the setChecked calls above. Returning false stops
        // NavigationView from changing the checked item itself.
        return false;
    }

    /**
     * Locks the drawer closed and shows a back arrow in place of the drawer icon until
     * enableDrawer is called.
     */
    public void showBackNavigation() {
        drawerToggle.setDrawerIndicatorEnabled(false);

        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_left_white_24px);
        drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the fromSendMoney flag set by openSendMoney's fallback path is present, the
                // arrow clears it and starts a fresh DashboardActivity. Finishing this one throws
                // away the whole fragment stack. Otherwise the arrow acts like the system back
                // button.
                final boolean fromSendMoney = AppPreferences.getInstance().getBoolean(DashboardActivity.this, "fromSendMoney", false);
                if (fromSendMoney) {
                    AppPreferences.getInstance().putBoolean(DashboardActivity.this, "fromSendMoney", false);
                    Intent intent = new Intent(DashboardActivity.this, DashboardActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    onBackPressed();
                }
            }
        });
        drawerToggle.syncState();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // The layout must be set before setupNavigation. The lines after it use fields inherited
        // from BaseActivity to turn on the inactivity timeout and start its timer.
        currentActivity = this;

        setupNavigation();
        sessionTimeoutEnabled = true;
        resetInactivityTimer();

    }

    /**
     * Returns true without inflating any menu, so the toolbar shows no option items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any inactivity dialog still showing, so it does not outlive the activity's
        // window.
        if (inactivityDialog != null) {
            inactivityDialog.cancel();
        }
    }

    /**
     * Consumes every option item without acting; the back arrow is handled by the listener from
     * showBackNavigation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }

    /**
     * Chooses among three cases by back stack size. With more than one entry it pops one screen,
     * and with exactly one it pops to the base fragment and refreshes it. With none, the visible
     * screen was shown by a plain replace, so it is mapped to a parent screen or the default back
     * action.
     */
    @Override
    public void onBackPressed() {
        UiUtils.hideKeyboard(this);

        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {

            // This is the fragment being left, read before the pop; the checks below refer to it
            // and not to the uncovered screen.
            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragment);

            if (currentFragment instanceof TransactionFragment) {
                // Leaving a transaction screen drops its saved bundle, so reopening it starts from
                // empty state.
                setSavedBundle(null);
            }
            getSupportFragmentManager().popBackStackImmediate();

            if (currentFragment instanceof BeneficiaryFormFragment) {

                // After a beneficiary form closes, the current send money model is pushed into the
                // send money details screen found by its tag.
                if (getSendMoneyModel() != null) {
                    SendMoneyDetailsFragment sendMoneyDetailsFragment = (SendMoneyDetailsFragment) getSupportFragmentManager().findFragmentByTag(FragmentTags.SEND_MONEY_DETAILS);
                    sendMoneyDetailsFragment.updateSendMoneyModel(getSendMoneyModel());
                }
            }

            if (currentFragment instanceof VyneResponseFragment) {
                refreshPaymentList();
            }

        } else if (getSupportFragmentManager().getBackStackEntryCount() == 1) {

            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragment);
            getSupportFragmentManager().popBackStackImmediate();
            // Popping the last entry exposes the base fragment. In the beneficiaries, send money
            // or send-to-wallet sections, the beneficiary list reloads when present. If it is
            // absent and a Vyne response screen was left, the payment list is refreshed instead.
            if (currentSection.equals(sectionTitles[2]) || currentSection.equals(sectionTitles[1]) || currentSection.equals(sectionTitles[10])) {

                BeneficiariesFragment beneficiariesFragment = (BeneficiariesFragment) getSupportFragmentManager().findFragmentByTag(FragmentTags.BENEFICIARIES);
                if (beneficiariesFragment != null) {
                    beneficiariesFragment.refreshBeneficiaries();
                } else if (currentFragment instanceof VyneResponseFragment) {
                    refreshPaymentList();
                }
            }

            // In the profile section, a stored wallet model is passed back into the profile
            // screen.
            if (currentSection.equals(sectionTitles[3]) && getWalletModel() != null) {

                ProfileFragment profileFragment = (ProfileFragment) getSupportFragmentManager().findFragmentByTag(FragmentTags.PROFILE);

                if (profileFragment != null) {
                    profileFragment.updateModel(getWalletModel());
                }
            }

            if (currentSection.equals(sectionTitles[0])) {
                showDashboard();
            }
            enableDrawer();

        } else {

            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragment);

            // Top-level drawer screens shown without a back stack entry return to the dashboard
            // instead of leaving the activity. For example, Profile is opened from the drawer with
            // a plain replace, so back from it shows the dashboard.
            if (fragment instanceof BeneficiariesFragment || fragment instanceof TransactionsFragment ||
                    fragment instanceof ProfileFragment || fragment instanceof TermsFragment ||
                    fragment instanceof WalletScreenFragment) {

                showFragment(DashboardFragment.newInstance(), FragmentTags.DASHBOARD);
                setToolbarTitle(getString(R.string.dashboard_title));
                UiUtils.resetNavigationState();
                currentSection = sectionTitles[0];
                return;
            } else if (currentSection.equals(sectionTitles[9])) {
                // A wallet sub-screen left without a back stack entry goes back to the wallet.
                showFragment(WalletScreenFragment.newInstance(), FragmentTags.WALLET_SCREEN);
                if (AppPreferences.getInstance().getString(this, "walletActivityDragment").equals(FragmentTags.WALLET_ACTIVITY)) {
                    AppPreferences.getInstance().putString(this, "walletActivityDragment", FragmentTags.WALLET_ACTIVITY);
                }
                getFragmentManager().popBackStack();
                return;
            } else if (currentSection.equals(sectionTitles[10])) {
                showFragment(WalletTransferFragment.newInstance(), FragmentTags.WALLET_TRANSFER);
                getFragmentManager().popBackStack();
            } else {
                // Any other case falls through to the default back action, which normally closes
                // the activity.
                super.onBackPressed();
                return;
            }
            enableDrawer();
        }

    }

    /**
     * Handles a payment provider returning into the running activity while a Vyne response screen
     * is visible. The encoded query is split at its first "=" only, so "a=b=c" yields the value
     * "b=c". A query with no "=" is ignored.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Uri data = intent.getData();
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragment);
        if (currentFragment instanceof VyneResponseFragment && data != null) {
            String query = data.getEncodedQuery();
            if (query == null) {
                return;
            }
            String[] queries = query.split("=", 2);
            if (queries.length >= 2) {
                // The current response screen is first removed through the normal back logic. A
                // new one is then added with the returned value and a back stack entry.
                onBackPressed();
                // The source string given here differs from "ORMVyne", so onResume does not pop
                // the screen it creates.
                addFragment(VyneResponseFragment.newInstance(queries[1], "ORM-DLResponse"), FragmentTags.VYNE_RESPONSE, true);
            }
        }

    }

    @Override
    protected void onPause() {
        // The visibility flag is cleared before super.onPause runs.
        AppPreferences.getInstance().setAppVisible(false);
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // A timeout reported by the application, or an empty stored session token, sends the user
        // to the PIN login with a "frombackground" extra. This activity stays below it.
        final boolean isTimedOut = MainControllerApplication.isSessionTimedOut();
        final String sessionToken = AppPreferences.getInstance().getString(getBaseContext(), "session_token");

        if (isTimedOut || "".equals(sessionToken)) {
            sessionExpired = true;
            // The timeout flag is reset right away, so one timeout triggers only one login screen.
            MainControllerApplication.setSessionTimedOut(false);
            Intent login = new Intent(this, ExistingSessionPinLoginActivity.class);
            login.putExtra("frombackground", true);
            startActivity(login);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        final FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.layout_fragment);
        // Re-attach the payment screens so their views are rebuilt when returning to the activity
        if ((currentFragment instanceof PaymentListFragment) || (currentFragment instanceof LoadPaymentWalletScreenFragment)) {
            // The pending detach is executed at once, so it finishes before the attach is
            // committed and the two are not merged into one change.
            fragmentManager.beginTransaction().detach(currentFragment).commit();
            fragmentManager.executePendingTransactions();
            fragmentManager.beginTransaction().attach(currentFragment).commit();
        } else if ((currentFragment instanceof VyneResponseFragment) && (currentFragment.getArguments().getString(VyneResponseFragment.ARG_SOURCE).equals("ORMVyne"))) {
            onBackPressed();
        }
    }

}
