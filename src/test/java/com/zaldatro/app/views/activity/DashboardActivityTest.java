/*
 * Robolectric tests of the dashboard's navigation drawer, mostly run on a dashboard built from the
 * intent that a real sign-in on the login screen starts. Each test selects drawer items, presses
 * back or delivers new intents. It then checks the fragment in the main container, the action bar
 * title, which menu items are checked or visible, the secure window flag, snackbars and the
 * intents started. Helpers idle the main looper after every action, so fragment transactions and
 * posted work finish before any assertion. A resources shadow lets chosen tests override
 * configuration strings through a static map.
 */
package com.zaldatro.app.views.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.zaldatro.app.AppTestSupport;
import com.zaldatro.app.BAExchange.live.R;
import com.zaldatro.app.constants.FragmentTags;
import com.zaldatro.app.preferences.AppPreferences;
import com.zaldatro.app.views.fragments.BeneficiariesFragment;
import com.zaldatro.app.views.fragments.DashboardFragment;
import com.zaldatro.app.views.fragments.MoveFundsBetweenWalletsFragment;
import com.zaldatro.app.views.fragments.ProfileFragment;
import com.zaldatro.app.views.fragments.TermsFragment;
import com.zaldatro.app.views.fragments.TransactionsFragment;
import com.zaldatro.app.views.fragments.VyneResponseFragment;
import com.zaldatro.app.views.fragments.WalletScreenFragment;
import com.zaldatro.app.views.fragments.WalletTransferFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest extends AppTestSupport {

    /**
     * Accounts besides JOHN: the wallet-item test expects UNVERIFIED to see neither send money nor
     * the wallet items, and BASIC to see both until its walletTransfer preference is turned off.
     */
    private static final String BASIC = "basic@example.com";
    private static final String UNVERIFIED = "unverified@example.com";

    /** Another build's configuration strings: the values given here replace the shipped ones. */
    @Implements(Resources.class)
    public static class ConfiguredResources extends ShadowResources {
        /**
         * Overrides keyed by string resource id. The map is static, so every test that installs
         * this shadow shares it.
         */
        static final Map<Integer, String> VALUES = new HashMap<>();
        /**
         * Robolectric fills this in with the real Resources being shadowed; it answers ids that
         * have no override.
         */
        @RealObject Resources resources;

        /**
         * Only the one-argument getString reads the overrides; other lookups keep the packaged
         * strings.
         */
        @Implementation
        protected String getString(int id) {
            String value = VALUES.get(id);
            // Falls back through getText rather than getString, so the lookup does not come back
            // into this override; with VALUES empty, nav_item_tnc yields its packaged text.
            return value != null ? value : resources.getText(id).toString();
        }
    }

    /**
     * Holds the dashboard opened by the latest login call so tests can deliver new intents to it;
     * a later login replaces it.
     */
    private ActivityController<DashboardActivity> controller;

    @After
    public void shippedConfiguration() {
        // Without this, an override such as nav_item_support_enabled set to no would keep hiding
        // items in later tests.
        ConfiguredResources.VALUES.clear();
    }

    /** Signs in on the login screen and opens the dashboard it starts. */
    private DashboardActivity login(String email) {
        // setupActivity takes the login screen through create, start and resume, so its fields and
        // button respond.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        setText(login, R.id.et_login_email, email);
        setText(login, R.id.et_login_password, PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        // The dashboard is built from the intent the login screen started, so it gets whatever
        // extras the login put there; setup() then brings it to resumed.
        controller = Robolectric.buildActivity(DashboardActivity.class, awaitStarted(login)).setup();
        return controller.get();
    }

    private static void select(DashboardActivity activity, int itemId) {
        NavigationView navigation = activity.findViewById(R.id.navigation_view);
        // performIdentifierAction runs the item's action as a tap would, even for items the menu
        // hides; the idle lets the resulting fragment transaction commit.
        navigation.getMenu().performIdentifierAction(itemId, 0);
        shadowOf(getMainLooper()).idle();
    }

    private static void back(DashboardActivity activity) {
        // The idle lets the back-stack pop, and the title and menu updates that follow it, run
        // before assertions.
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
    }

    /** A second later the screen is drawn, which moves the drawer to where it slides. */
    private static void drawFrameLater(DashboardActivity activity) {
        // The one-second idle runs delayed posts; drawing the decor view into a 1x1 bitmap runs a
        // draw pass, and the last idle runs what that pass posts.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        shadowOf(getMainLooper()).idle();
    }

    private static MenuItem item(DashboardActivity activity, int itemId) {
        return ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu().findItem(itemId);
    }

    private static Fragment top(DashboardActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.layout_fragment);
    }

    private static String title(DashboardActivity activity) {
        // String.valueOf turns the CharSequence title into a String so it compares equal to plain
        // strings; a null title becomes the text null.
        return String.valueOf(activity.getSupportActionBar().getTitle());
    }

    private static boolean secure(DashboardActivity activity) {
        // True when the window carries FLAG_SECURE, which keeps its content out of screenshots.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
    }

    private static String snackbar(DashboardActivity activity) {
        return snackbarText(activity.findViewById(R.id.drawer_layout));
    }

    @Test
    public void loginOpensTheDashboardWhoseDrawerShowsEachSection() {
        DashboardActivity activity = login(JOHN);
        NavigationView navigation = activity.findViewById(R.id.navigation_view);
        // The drawer header's user_name view shows the signed-in email.
        assertEquals(JOHN, ((TextView) navigation.getHeaderView(0).findViewById(R.id.user_name)).getText().toString());
        assertTrue(top(activity) instanceof DashboardFragment);
        assertEquals("Dashboard", title(activity));
        assertTrue(item(activity, R.id.navigation_item_dashboard).isChecked());

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        // Opening is not enough for isDrawerOpen; a frame has to be drawn first.
        drawFrameLater(activity);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        select(activity, R.id.navigation_item_profile);
        assertTrue(top(activity) instanceof ProfileFragment);
        // Profile sets FLAG_SECURE on the window and clears the action bar title.
        assertTrue(secure(activity));
        assertEquals("", title(activity));
        // Exactly one item, profile, is checked after the selection.
        for (int i = 0; i < navigation.getMenu().size(); i++) {
            MenuItem each = navigation.getMenu().getItem(i);
            assertEquals(each.getItemId() == R.id.navigation_item_profile, each.isChecked());
        }
        // After the next frame the drawer has closed, so selecting an item shuts it.
        drawFrameLater(activity);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        select(activity, R.id.navigation_item_tnc);
        assertTrue(top(activity) instanceof TermsFragment);
        // Moving from profile to the terms clears FLAG_SECURE again, and the title comes from the
        // nav_item_tnc string.
        assertFalse(secure(activity));
        assertEquals(activity.getString(R.string.nav_item_tnc), title(activity));
    }

    @Test
    public void walletAndSendMoneyOpenTheirSectionsButAnUnverifiedUserIsAskedToVerify() {
        DashboardActivity activity = login(JOHN);
        select(activity, R.id.navigation_item_wallet);
        assertTrue(top(activity) instanceof WalletScreenFragment);
        select(activity, R.id.navigation_item_send_money);
        assertTrue(top(activity) instanceof BeneficiariesFragment);
        select(activity, R.id.navigation_item_send_to_wallet);
        assertTrue(top(activity) instanceof WalletTransferFragment);

        // The drawer hides these items from this user; the menu still runs them.
        DashboardActivity unverified = login(UNVERIFIED);
        // login(UNVERIFIED) is a fresh login, so controller now points at this dashboard;
        // selecting wallet leaves the dashboard fragment on top and shows the profile_validation
        // snackbar.
        select(unverified, R.id.navigation_item_wallet);
        assertTrue(top(unverified) instanceof DashboardFragment);
        assertEquals(unverified.getString(R.string.profile_validation), snackbar(unverified));
    }

    @Test
    public void supportWritesToTheStoredAddressAndFaqOpensItsLink() {
        DashboardActivity activity = login(JOHN);
        select(activity, R.id.navigation_item_support);
        // With the packaged configuration, support starts a mailto intent to the stored support
        // address with subject Support request and an empty body; faq starts its link unchanged.
        assertEquals("mailto:support@example.com?subject=Support request&body=", nextStarted(activity).getDataString());
        select(activity, R.id.navigation_item_faq);
        assertEquals("https://www.example.com/faq", nextStarted(activity).getDataString());

        // With checkActivities on, Robolectric throws ActivityNotFoundException for intents that
        // nothing resolves, as when no mail app is installed; support then reports
        // no_email_client_set in a snackbar.
        shadowOf(activity.getApplication()).checkActivities(true);
        select(activity, R.id.navigation_item_support);
        assertEquals(activity.getString(R.string.no_email_client_set), snackbar(activity));
    }

    @Test
    public void logoutEndsTheSessionAndOpensLoginWithTheLogoutMessage() {
        DashboardActivity activity = login(JOHN);
        select(activity, R.id.navigation_item_logout);
        // Logout starts the login screen with the logout extra set, stores an empty session_token
        // and finishes the dashboard.
        Intent next = awaitStarted(activity);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("logout", false));
        assertEquals("", stored("session_token"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFromASectionRootGoesToTheDashboardAndFromTheDashboardLeaves() {
        DashboardActivity activity = login(JOHN);
        select(activity, R.id.navigation_item_profile);
        // Back from a section root returns to the dashboard fragment, restores its title and moves
        // the check mark to the dashboard item; a second back finishes the activity.
        back(activity);
        assertTrue(top(activity) instanceof DashboardFragment);
        assertEquals("Dashboard", title(activity));
        assertTrue(item(activity, R.id.navigation_item_dashboard).isChecked());
        assertFalse(item(activity, R.id.navigation_item_profile).isChecked());

        back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void returningPaymentLinkReplacesTheResponseScreenWithItsStatus() {
        DashboardActivity activity = login(JOHN);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("baexchange://payment?status=PAID"));
        // The manifest resolves the baexchange payment link to DashboardActivity.
        assertEquals(DashboardActivity.class.getName(),
                activity.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        // With only the dashboard showing, the link leaves the dashboard fragment on top.
        controller.newIntent(link);
        shadowOf(getMainLooper()).idle();
        assertTrue(top(activity) instanceof DashboardFragment);

        // What the card payment's pay button does.
        activity.addFragment(VyneResponseFragment.newInstance("https://pay.example.com/card/1001", "Wallet"),
                FragmentTags.VYNE_RESPONSE, true);
        shadowOf(getMainLooper()).idle();
        // The response screen opens the card payment URL through an outside intent.
        assertEquals("https://pay.example.com/card/1001", nextStarted(activity).getDataString());

        // The same link arriving while the response screen is on top puts up a response fragment
        // with source ORM-DLResponse and the link's PAID status; the back stack stays at one entry
        // and nothing new is started.
        controller.newIntent(link);
        shadowOf(getMainLooper()).idle();
        Fragment shown = top(activity);
        assertEquals("ORM-DLResponse", shown.getArguments().getString(VyneResponseFragment.ARG_SOURCE));
        assertEquals("Payment status: PAID", ((TextView) shown.getView().findViewById(R.id.vyne_status)).getText().toString());
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertNull(nextStarted(activity));
    }

    @Test
    public void unverifiedScreenShowsItsMessage() {
        UnverifiedActivity activity = Robolectric.setupActivity(UnverifiedActivity.class);
        // UnverifiedActivity's content root holds a layout whose first two children are the title
        // and message TextViews.
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(activity.getString(R.string.unverified_title), ((TextView) layout.getChildAt(0)).getText().toString());
        assertEquals(activity.getString(R.string.unverified_message), ((TextView) layout.getChildAt(1)).getText().toString());
    }

    /**
     * Send money is checked on its own, while the wallet and send to wallet items are expected to
     * be visible together.
     */
    private static void assertWalletItems(DashboardActivity activity, boolean sendMoney, boolean wallets) {
        assertEquals(sendMoney, item(activity, R.id.navigation_item_send_money).isVisible());
        assertEquals(wallets, item(activity, R.id.navigation_item_wallet).isVisible());
        assertEquals(wallets, item(activity, R.id.navigation_item_send_to_wallet).isVisible());
    }

    @Test
    public void sendMoneyAndWalletItemsFollowTypeVerificationAndWalletTransfer() {
        assertWalletItems(login(JOHN), true, true);
        assertWalletItems(login(UNVERIFIED), false, false);
        DashboardActivity basic = login(BASIC);
        assertWalletItems(basic, true, true);

        // Turning walletTransfer off hides the wallet and send to wallet items once the dashboard
        // item is selected again; send money stays visible.
        AppPreferences.getInstance().putBoolean(basic, "walletTransfer", false);
        select(basic, R.id.navigation_item_dashboard);
        assertWalletItems(basic, true, false);
    }

    /**
     * Support is checked on its own; contact, faq and tutorial share one expected value.
     */
    private static void assertConfiguredItems(DashboardActivity activity, boolean support, boolean others) {
        assertEquals(support, item(activity, R.id.navigation_item_support).isVisible());
        assertEquals(others, item(activity, R.id.navigation_item_contact).isVisible());
        assertEquals(others, item(activity, R.id.navigation_item_faq).isVisible());
        assertEquals(others, item(activity, R.id.navigation_item_tutorial).isVisible());
    }

    @Test
    @Config(shadows = ConfiguredResources.class)
    public void configurationShowsOrHidesSupportContactFaqAndTutorial() {
        assertConfiguredItems(login(JOHN), true, true);

        ConfiguredResources.VALUES.put(R.string.nav_item_support_enabled, "no");
        ConfiguredResources.VALUES.put(R.string.nav_item_contact_enabled, "no");
        ConfiguredResources.VALUES.put(R.string.nav_item_faq_link, "");
        ConfiguredResources.VALUES.put(R.string.nav_item_tutorial_link, "");
        // A fresh dashboard is built so the overrides are read during its setup: support and
        // contact set to no, plus empty faq and tutorial links, hide all four items.
        assertConfiguredItems(Robolectric.setupActivity(DashboardActivity.class), false, false);

        ConfiguredResources.VALUES.clear();
        ConfiguredResources.VALUES.put(R.string.nav_item_support_enabled, "TRUE");
        ConfiguredResources.VALUES.put(R.string.nav_item_support_link_type, "");
        // With support enabled set to TRUE but an empty link type, support stays hidden while the
        // other three return.
        assertConfiguredItems(Robolectric.setupActivity(DashboardActivity.class), false, true);
    }

    @Test
    @Config(shadows = ConfiguredResources.class)
    public void supportAndLinksFollowTheirConfiguration() {
        DashboardActivity activity = login(JOHN);
        // An override made after setup still applies, since support reads its link when selected;
        // the default link type yields a mailto with subject Support request.
        ConfiguredResources.VALUES.put(R.string.nav_item_support_link, "help@example.com");
        select(activity, R.id.navigation_item_support);
        assertEquals("mailto:help@example.com?subject=Support request&body=", nextStarted(activity).getDataString());

        ConfiguredResources.VALUES.put(R.string.nav_item_support_link_type, "web");
        ConfiguredResources.VALUES.put(R.string.nav_item_support_link, "https://help.example.com/ask");
        select(activity, R.id.navigation_item_support);
        // A web link type opens the link unchanged.
        assertEquals("https://help.example.com/ask", nextStarted(activity).getDataString());

        ConfiguredResources.VALUES.put(R.string.nav_item_tutorial_link, "not a link");
        select(activity, R.id.navigation_item_tutorial);
        // A tutorial link that is not a valid link starts nothing and shows invalid_url.
        assertNull(nextStarted(activity));
        assertEquals(activity.getString(R.string.invalid_url), snackbar(activity));
    }

    @Test
    public void backPopsOneEntryAtATimeAndTheTitleFollowsTheScreenOnTop() {
        DashboardActivity activity = login(JOHN);
        select(activity, R.id.navigation_item_transactions);
        select(activity, R.id.navigation_item_transactions);
        // Selecting the same item twice pushes two back-stack entries rather than reusing the
        // first.
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());

        back(activity);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(top(activity) instanceof TransactionsFragment);
        // Each back pops one entry; the title stays empty while transactions is on top and returns
        // to Dashboard only once the stack is empty.
        assertEquals("", title(activity));

        back(activity);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(top(activity) instanceof DashboardFragment);
        assertEquals("Dashboard", title(activity));
    }

    @Test
    public void backFromTheLastFlowScreenUnlocksTheDrawerAndThenGoesToTheDashboard() {
        DashboardActivity activity = login(JOHN);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        select(activity, R.id.navigation_item_wallet);
        // The wallet screen's move funds button opens the transfer screen and locks the drawer
        // closed.
        activity.findViewById(R.id.wallet_move_funds_button).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(top(activity) instanceof MoveFundsBetweenWalletsFragment);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START));

        back(activity);
        assertTrue(top(activity) instanceof WalletScreenFragment);
        // Back to the wallet screen unlocks the drawer, and the next back goes to the dashboard
        // instead of leaving the activity.
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START));

        back(activity);
        assertTrue(top(activity) instanceof DashboardFragment);
        assertFalse(activity.isFinishing());
    }
}
