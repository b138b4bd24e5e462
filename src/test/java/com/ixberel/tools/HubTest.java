/*
 * Drives the app's start and hub screens under Robolectric: each test opens activities through the
 * shared helpers, clicks buttons, dialogs and menu items, then checks started intents, shared
 * preferences, toasts and the app database. setUp makes AsyncTask work run inline and registers
 * PhoneContacts under the contacts authority. It also resets the consent status and the store's
 * purchase list, which tearDown resets again because these settings are static and would otherwise
 * carry into the next test. Nearly every action is followed by idle(), so work posted to the main
 * looper has run before anything is asserted. Ad behaviour is checked by planting a LoadedAd in
 * the app's ad manager and recording which activities it was shown over.
 */
package com.ixberel.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.vanniktech.emoji.Emojis;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import emoji.EmojiStore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ads2.AppDatabaseHelper;
import app.ads2.Contact;

/** Start and hub: splash, app-open ad, hub screen, direct chat, contacts, subscription, boot check. */
@RunWith(RobolectricTestRunner.class)
public class HubTest {
    /**
     * The application Robolectric created, cast to App so tests can read and replace
     * appOpenAdManager and read currentActivity.
     */
    private App app;
    /**
     * The preferences file the screens read their flags from, such as pref_is_purchase, is_dark
     * and pref_show_ads_open_app; tests write keys here before opening a screen to steer it.
     */
    private SharedPreferences prefs;

    /** The phone's contacts, as the system's contacts provider gives them. */
    public static class PhoneContacts extends ReadOnlyProvider {
        /**
         * Static and mutable so a test can swap the phone's contacts;
         * refreshFromPhoneAndPermissionPaths restores it in a finally block, since a changed value
         * would stay for every later test in the same JVM. Bob comes before Alice, so the contacts
         * screen's name sort has to reorder them.
         */
        static String[][] rows = {{"Bob", "+1 555 0101"}, {"Alice", "+1 555 0100"}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Columns come from the caller's projection and each row is added by position, so a
            // caller must ask for exactly two columns, name then number; addRow throws if the
            // column count differs. Selection, arguments and sort order are ignored.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows) cursor.addRow(row);
            return cursor;
        }
    }

    /** An app-open ad that has loaded (the ad stand-in itself never fills). */
    static class LoadedAd extends AppOpenAd {
        /**
         * Each activity handed to show, in call order; an empty list means no ad was shown.
         */
        final List<Activity> shownOver = new ArrayList<>();
        /**
         * Kept so a test can call onAdDismissedFullScreenContent itself, the call the ad would
         * make when closed.
         */
        FullScreenContentCallback callback;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            // Only records the activity and never calls the callback, so the dismissal happens
            // only when a test triggers it.
            shownOver.add(activity);
        }
    }

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("sharedPreferenceApplic", 0);
        // AsyncTask work now runs synchronously on the submitting thread, so background loads
        // started by a screen finish inside the click or setup call.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Registered under the system contacts authority, so contact queries made by the app reach
        // PhoneContacts.
        Robolectric.setupContentProvider(PhoneContacts.class, "com.android.contacts");
        // The default for most tests: no consent form is needed, so the splash moves on at once.
        ConsentInformation.setConsentStatusForTest(ConsentInformation.ConsentStatus.NOT_REQUIRED);
        // Called with no arguments, the store reports no purchases.
        BillingClient.setPurchasesForTest();
    }

    @After
    public void tearDown() {
        // Same reset as setUp, needed because a test may leave consent at REQUIRED or OBTAINED.
        ConsentInformation.setConsentStatusForTest(ConsentInformation.ConsentStatus.NOT_REQUIRED);
        BillingClient.setPurchasesForTest();
    }

    private static void idle() {
        // Runs every task that is due now on the main looper without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T open(Class<T> cls) {
        // setup() takes the activity through create, start, post-create, resume and making it
        // visible.
        T activity = Robolectric.buildActivity(cls).setup().get();
        idle();
        return activity;
    }

    private static void press(AlertDialog dialog, int which) {
        // getButton gives no button until the dialog has been shown, so callers pass a dialog that
        // is showing.
        dialog.getButton(which).performClick();
        idle();
    }

    /** The screen's options menu, built by its own onCreateOptionsMenu. */
    private static Menu menu(Activity activity) {
        // MenuBuilder is a concrete Menu the screen can inflate into, which gives tests the action
        // views (dark switch, search view) of items the activity itself creates.
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    private static Intent next(Activity activity) {
        // Takes the intent off a queue: each call returns and removes the next started intent, so
        // a second call returning null proves only one start happened.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        // Works only for explicit intents; an intent without a component makes getComponent()
        // return null here.
        return intent.getComponent().getClassName();
    }

    private static Purchase purchase(String product, int state) throws Exception {
        // The purchase is built from its JSON form with an empty signature; only product id and
        // purchaseState vary. The orderId GPA.1 is what tests later read back from
        // pref_id_purchase and the receipt text.
        return new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"" + product + "\",\"purchaseTime\":1700000000000,"
                + "\"purchaseState\":" + state + ",\"purchaseToken\":\"tok\",\"autoRenewing\":true,\"acknowledged\":false}", "");
    }

    private static View row(RecyclerView list, int position) {
        // A measure and layout pass at an exact 1080 x 1920 makes the RecyclerView bind its rows;
        // without it findViewHolderForAdapterPosition returns null for the position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowName(RecyclerView list, int position) {
        // Reads the contact_name text of the row bound at that position.
        return ((TextView) row(list, position).findViewById(R.id.contact_name)).getText().toString();
    }

    // ---- App start ----

    @Test
    public void appStartsWithAdManagerEmojiAndActivityTracking() {
        assertNotNull(app.appOpenAdManager);
        // The string holds two emoji, each written as a surrogate pair, around plain text; the
        // count must be 2, not the number of chars.
        assertEquals(2, Emojis.emojisCount("hi \uD83D\uDE00 and \uD83D\uDC4D"));
        assertTrue(EmojiStore.emojiMap.size() > 1000);
        // A sequence of two emoji code points must match the regex as one whole string.
        assertTrue(EmojiStore.emojiRegex.matcher("\uD83D\uDC4D\uD83C\uDFFD").matches());
        // Opening any activity must make it the app's currentActivity.
        AppDirect direct = open(AppDirect.class);
        assertEquals(direct, app.currentActivity);
    }

    // ---- Splash ----

    @Test
    public void splashSyncsContactsThenOpensHubOnce() {
        AppSplash splash = open(AppSplash.class);
        // The splash's only start is the hub; the following null proves it started once, not again
        // after the contact sync.
        assertEquals(AppExtraApp.class.getName(), target(next(splash)));
        assertNull(next(splash));
        assertTrue(splash.isFinishing());
        // The two rows from PhoneContacts must be in the app database after the splash, so the
        // sync has run by the time setup and idle return.
        ArrayList<Contact> contacts = new AppDatabaseHelper(app).getAllContacts();
        assertEquals(2, contacts.size());
    }

    @Test
    public void consentFormShownThenHubOpensOnceWhenObtained() {
        // With consent REQUIRED the splash waits for the form, so nothing has started yet.
        ConsentInformation.setConsentStatusForTest(ConsentInformation.ConsentStatus.REQUIRED);
        AppSplash splash = open(AppSplash.class);
        assertNull(next(splash));

        // The status is set to OBTAINED before the form is dismissed, so the dismissal sees
        // consent obtained and lets the splash go on to the hub exactly once.
        ConsentInformation.setConsentStatusForTest(ConsentInformation.ConsentStatus.OBTAINED);
        ConsentForm.dismissForTest();
        assertEquals(AppExtraApp.class.getName(), target(next(splash)));
        assertNull(next(splash));
        assertTrue(splash.isFinishing());
    }

    // ---- App-open ad (process lifecycle) ----

    /** Brings an activity to the foreground, then sends the app to the background again. */
    private Activity foreground(Class<? extends Activity> cls) {
        // setup, then pause and stop: the activity comes to the foreground and the app goes back
        // to the background, which produces the process start and stop events.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls).setup();
        controller.pause().stop();
        // Moves the clock 800 ms forward and runs what became due, so the process lifecycle's
        // delayed stop dispatch has happened before the test continues.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        return controller.get();
    }

    private LoadedAd loadedAd() {
        LoadedAd ad = new LoadedAd();
        // Fields are set directly instead of through a load; loadTime is now, so the ad counts as
        // freshly loaded.
        app.appOpenAdManager.appOpenAd = ad;
        app.appOpenAdManager.loadTime = System.currentTimeMillis();
        return ad;
    }

    @Test
    public void foregroundAsksForAnAdAndNothingShows() {
        // Registering this initializer under the app's lifecycle authority starts the process
        // lifecycle, without which no foreground event reaches the ad manager.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.ixberel.tools.lifecycle-process");
        ShadowLog.clear();
        foreground(AppDirect.class);
        List<String> logs = new ArrayList<>();
        // Collects the messages the ad manager logged under its tag during the foreground round.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppOpenAdManager")) logs.add(item.msg);
        assertTrue(logs.contains("The app open ad is not ready yet."));
        // Under test the ad request gets no fill, so afterwards there is no ad, no load in
        // progress and nothing showing.
        assertTrue(logs.contains("onAdFailedToLoad: No fill."));
        assertNull(app.appOpenAdManager.appOpenAd);
        assertFalse(app.appOpenAdManager.loading);
        assertFalse(app.appOpenAdManager.showing);
    }

    @Test
    public void loadedAdNeverOverSplashNorChatWhileSendingNorWhenPurchased() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.ixberel.tools.lifecycle-process");
        LoadedAd ad = loadedAd();
        // A loaded ad is not shown over the splash, and with pref_show_ads_open_app at 0 it is not
        // shown over the chat screen either.
        foreground(AppSplash.class);
        prefs.edit().putInt("pref_show_ads_open_app", 0).commit();
        foreground(AppChatDetails.class);
        assertTrue(ad.shownOver.isEmpty());

        // With the preference at 1, the next foreground round over the chat screen shows the ad
        // exactly once, over that activity.
        prefs.edit().putInt("pref_show_ads_open_app", 1).commit();
        Activity chat = foreground(AppChatDetails.class);
        assertEquals(1, ad.shownOver.size());
        assertEquals(chat, ad.shownOver.get(0));
        // Firing the dismissal as the ad would must clear the manager's showing flag.
        ad.callback.onAdDismissedFullScreenContent();
        assertFalse(app.appOpenAdManager.showing);

        // A second, fresh ad, so the purchase flag is the only reason it is not shown.
        LoadedAd second = loadedAd();
        prefs.edit().putBoolean("pref_is_purchase", true).commit();
        foreground(AppDirect.class);
        assertTrue(second.shownOver.isEmpty());
        // purchased at start (no manager), the purchase then lapsed: no crash, no ad
        prefs.edit().putBoolean("pref_is_purchase", false).commit();
        // With no manager at all, bringing a screen forward must still run without throwing.
        app.appOpenAdManager = null;
        foreground(AppDirect.class);
    }

    // ---- Hub screen ----

    @Test
    public void hubTipsProTextsBillingMigrationsAndListenerRebind() {
        AppExtraApp hub = open(AppExtraApp.class);
        // On a first open the hub shows the Tips dialog; ticking its box and pressing OK stores
        // "checked tips" under skipMessagee in PrefsFile.
        AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Tips", shadowOf(tips).getTitle().toString());
        ((CheckBox) tips.findViewById(R.id.checkbox)).setChecked(true);
        press(tips, DialogInterface.BUTTON_POSITIVE);
        assertEquals("checked tips", app.getSharedPreferences("PrefsFile", 0).getString("skipMessagee", ""));
        assertEquals("Join our premium family\nto remove Ads", hub.textView.getText().toString());
        assertEquals("Get Pro", hub.button.getText().toString());
        // Opening the hub must leave the SerNotif component enabled in the package manager.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, SerNotif.class)));
        Cursor columns = hub.dbHelper.getReadableDatabase().rawQuery("PRAGMA table_info(notificationText)", null);
        List<String> names = new ArrayList<>();
        while (columns.moveToNext()) names.add(columns.getString(1));
        columns.close();
        assertTrue(names.contains("timeMilleSecond") && names.contains("stic"));

        // Dialog count before a second open; since skipMessagee is now set and the listener is
        // rebound, reopening shows no new dialog.
        int shown = ShadowAlertDialog.getShownDialogs().size();
        open(AppExtraApp.class);
        assertEquals(shown, ShadowAlertDialog.getShownDialogs().size());
    }

    @Test
    public void purchaseGateRestoreAndRenewalProblem() throws Exception {
        // a purchase stored earlier that the store no longer knows is cleared by the restore
        prefs.edit().putBoolean("pref_is_purchase", true).commit();
        // The store has no purchases (setUp), so opening the hub clears the stored flag.
        open(AppExtraApp.class);
        assertFalse(prefs.getBoolean("pref_is_purchase", true));

        // a pending purchase is not granted; a bought one is, with its details
        BillingClient.setPurchasesForTest(purchase("1_subs", 4));
        // Each open runs the restore again against whatever purchases the store now returns.
        open(AppExtraApp.class);
        assertFalse(prefs.getBoolean("pref_is_purchase", true));
        BillingClient.setPurchasesForTest(purchase("1_subs", 0));
        open(AppExtraApp.class);
        assertTrue(prefs.getBoolean("pref_is_purchase", false));
        // The granted purchase's orderId is kept for the receipt shown later.
        assertEquals("GPA.1", prefs.getString("pref_id_purchase", ""));
        AppExtraApp pro = open(AppExtraApp.class);
        assertEquals("Thanks for subscribing\nto the pro version.", pro.textView.getText().toString());

        // renewing, but no longer purchased: the renewal-problem dialog until its box is ticked
        app.getSharedPreferences("PrefsFile", 0).edit().putString("skipMessagee", "checked tips").commit();
        // The store is emptied while the earlier open left pref_is_purchase true; with
        // skipMessagee already set, the latest dialog is the subscription-problem one, not Tips.
        BillingClient.setPurchasesForTest();
        AppExtraApp hub = open(AppExtraApp.class);
        Dialog problem = ShadowDialog.getLatestDialog();
        assertEquals("There is a problem with your subscription", ((TextView) problem.findViewById(R.id.textView_problem)).getText().toString());
        problem.findViewById(R.id.button_fixNow).performClick();
        // Fix now starts a view intent at the store's subscriptions page.
        assertTrue(next(hub).getDataString().startsWith("https://play.google.com/store/account/subscriptions"));
        open(AppExtraApp.class);
        problem = ShadowDialog.getLatestDialog();
        ((CheckBox) problem.findViewById(R.id.savedetailsCheckbox)).setChecked(true);
        problem.findViewById(R.id.button_close).performClick();
        // Ticking the box and closing stores "checked" under pref_is_on_hold_checked.
        assertEquals("checked", prefs.getString("pref_is_on_hold_checked", ""));
        open(AppExtraApp.class);
        // After that, a new hub open shows no new dialog: the latest is still the one closed
        // above.
        assertEquals(problem, ShadowDialog.getLatestDialog());
    }

    // ---- Hub buttons ----

    @Test
    public void hubButtonsOpenTheirScreensAndDialogs() {
        AppExtraApp hub = open(AppExtraApp.class);
        hub.findViewById(R.id.b_offline).performClick();
        // Each button starts its screen; the test takes the intents off the queue one by one.
        assertEquals(AppMain.class.getName(), target(next(hub)));
        hub.findViewById(R.id.b_direct).performClick();
        assertEquals(AppDirect.class.getName(), target(next(hub)));
        // no granted WhatsApp folder yet: the folder picker first
        hub.findViewById(R.id.b_status).performClick();
        // Without a granted folder, the status button first starts the system folder picker.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, next(hub).getAction());

        hub.findViewById(R.id.b_adsblock).performClick();
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        // The confirmation's positive button opens a store search whose query is URL-encoded,
        // spaces as %20.
        assertTrue(next(hub).getDataString().contains("Block%20Call%20for%20WhatsApp"));
        hub.findViewById(R.id.b_adssplit).performClick();
        AlertDialog cutter = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Status Video Cutter", shadowOf(cutter).getTitle().toString());
        // The negative button closes the cutter dialog without starting anything.
        press(cutter, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(cutter.isShowing());
        assertNull(next(hub));
    }

    @Test
    public void businessStatusNeedsWhatsAppBusiness() {
        AppExtraApp hub = open(AppExtraApp.class);
        hub.findViewById(R.id.b_status_business).performClick();
        // Without the business package installed, the button shows a dialog whose positive button
        // opens the store page for it.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("https://play.google.com/store/apps/details?id=com.whatsapp.w4b", next(hub).getDataString());

        PackageInfo business = new PackageInfo();
        business.packageName = "com.whatsapp.w4b";
        // Once the package is installed, the same button starts a folder request for result with
        // request code 14.
        shadowOf(app.getPackageManager()).installPackage(business);
        hub.findViewById(R.id.b_status_business).performClick();
        assertEquals(14, shadowOf(hub).getNextStartedActivityForResult().requestCode);
    }

    // ---- Hub menu ----

    @Test
    public void darkSwitchThemesEveryScreenAndMenuItemsSendIntents() {
        AppExtraApp hub = open(AppExtraApp.class);
        // The dark-theme Switch sits inside the action view of the app_bar_switch item; it starts
        // unchecked.
        Switch dark = menu(hub).findItem(R.id.app_bar_switch).getActionView().findViewById(R.id.home_page);
        assertFalse(dark.isChecked());
        dark.setChecked(true);
        assertTrue(prefs.getBoolean("is_dark", false));
        TypedValue background = new TypedValue();
        // The preference applies to the next screen created: its windowBackground resolves to the
        // darkBackground color.
        open(AppDirect.class).getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
        assertEquals(R.color.darkBackground, background.resourceId);

        AppExtraApp again = open(AppExtraApp.class);
        // clickMenuItem goes through the activity's own options-menu handling.
        shadowOf(again).clickMenuItem(R.id.privacy);
        assertTrue(next(again).getDataString().startsWith("https://www.freeprivacypolicy.com/"));
        shadowOf(again).clickMenuItem(R.id.share);
        // The share text must end with the app's own store details path.
        assertTrue(next(again).getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.ixberel.tools"));
        shadowOf(again).clickMenuItem(R.id.version);
        assertEquals("https://play.google.com/store/apps/details?id=com.ixberel.tools", next(again).getDataString());
        shadowOf(again).clickMenuItem(R.id.feedback);
        assertEquals(Intent.ACTION_SEND, next(again).getAction());
    }

    // ---- Subscription ----

    @Test
    public void proBannerOpensSubsWhoseFlowEndsUnpaid() throws Exception {
        AppExtraApp hub = open(AppExtraApp.class);
        // The pro banner opens the subscription screen.
        hub.findViewById(R.id.versiona).performClick();
        assertEquals(AppSubs.class.getName(), target(next(hub)));

        AppSubs subs = open(AppSubs.class);
        ((RadioButton) subs.findViewById(R.id.sixMonthRadio)).setChecked(true);
        // The store has no purchase, so the flow ends unpaid: the screen stays and the flag stays
        // false.
        subs.findViewById(R.id.button_subscribe).performClick();
        assertFalse(subs.isFinishing());
        assertFalse(prefs.getBoolean("pref_is_purchase", false));
        subs.findViewById(R.id.button_close_subs).performClick();
        // The close button finishes the subscription screen.
        assertTrue(subs.isFinishing());
    }

    @Test
    public void chosenPlanIsBoughtThenButtonShowsDetails() throws Exception {
        // The store holds only a 12_subs purchase; subscribing with the default selection leaves
        // the screen open, while choosing yearRadio finishes it.
        BillingClient.setPurchasesForTest(purchase("12_subs", 0));
        AppSubs subs = open(AppSubs.class);
        subs.findViewById(R.id.button_subscribe).performClick();
        assertFalse(subs.isFinishing());
        ((RadioButton) subs.findViewById(R.id.yearRadio)).setChecked(true);
        subs.findViewById(R.id.button_subscribe).performClick();
        assertTrue(subs.isFinishing());
        assertTrue(prefs.getBoolean("pref_is_purchase", false));
        // After a completed purchase the subscription screen starts the hub.
        assertEquals(AppExtraApp.class.getName(), target(next(subs)));

        AppExtraApp hub = open(AppExtraApp.class);
        // In the pro state the hub's button shows a details dialog with the receipt id instead of
        // starting a screen.
        hub.button.performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("Receipt: GPA.1", ((TextView) details.findViewById(R.id.textView_id_purchase)).getText().toString());
        assertNull(next(hub));
    }

    // ---- Direct chat ----

    @Test
    public void directChatOpensWhatsAppWithCodeAndNumber() {
        // SIM country de must preselect country code 49 in the picker.
        shadowOf((TelephonyManager) app.getSystemService(TelephonyManager.class)).setSimCountryIso("de");
        AppDirect direct = open(AppDirect.class);
        // Without a purchase the direct screen shows a toast on opening.
        assertEquals("Ads may appear now", ShadowToast.getTextOfLatestToast());
        assertEquals("49", direct.countryPicker.getSelectedCountryCode());
        EditText number = direct.findViewById(R.id.phone_input);
        direct.findViewById(R.id.b_dir).performClick();
        // An empty number sets an error on the field and starts nothing.
        assertEquals("Please enter phone number", number.getError().toString());
        assertNull(next(direct));

        number.setText("1701234567");
        direct.findViewById(R.id.b_dir).performClick();
        // Code 49 and number 1701234567 are joined with no plus sign into phone=491701234567, with
        // an empty text parameter.
        assertEquals("whatsapp://send?text=&phone=491701234567", next(direct).getDataString());
    }

    @Test
    public void noAdsNoticeWhenPurchased() {
        prefs.edit().putBoolean("pref_is_purchase", true).commit();
        open(AppDirect.class);
        // With the purchase flag set, no toast is shown at all.
        assertNull(ShadowToast.getLatestToast());
    }

    // ---- Contacts ----

    @Test
    public void contactsListSearchTapAndBack() throws Exception {
        // Both permissions are granted up front, so the contacts screen asks for none.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
        AppMain chats = open(AppMain.class);
        shadowOf(chats).clickMenuItem(R.id.action_contacts);
        // Built with the intent the chats screen started, so the contacts screen receives the
        // extras the app sends.
        AppContacts contacts = Robolectric.buildActivity(AppContacts.class, next(chats)).setup().get();
        idle();
        assertNull(shadowOf(contacts).getLastRequestedPermission());
        // empty database: the phone's contacts are read in, sorted by name
        assertEquals(2, contacts.recyclerView.getAdapter().getItemCount());
        assertEquals("Alice", rowName(contacts.recyclerView, 0));

        SearchView search = (SearchView) menu(contacts).findItem(R.id.action_search).getActionView();
        search.setIconified(false);
        search.setQuery("bo", false);
        // Filtering finishes asynchronously, so the loop polls up to 100 times at 20 ms, idling
        // each time, until one row is left.
        for (int i = 0; i < 100 && contacts.recyclerView.getAdapter().getItemCount() != 1; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("Bob", rowName(contacts.recyclerView, 0));
        // Tapping the row stores the contact's name and number in preferences and opens the chat
        // details screen.
        row(contacts.recyclerView, 0).performClick();
        assertEquals(AppChatDetails.class.getName(), target(next(contacts)));
        assertEquals("Bob", prefs.getString("pref_conversaTitle", ""));
        assertEquals("+1 555 0101", prefs.getString("pref_numberClient", ""));

        // back: the search first (its text, then the field), then the screen
        contacts.onBackPressed();
        // First back press clears the query text.
        assertEquals("", search.getQuery().toString());
        contacts.onBackPressed();
        // Second back press collapses the search view and keeps the screen.
        assertTrue(search.isIconified());
        assertFalse(contacts.isFinishing());
        contacts.onBackPressed();
        assertTrue(contacts.isFinishing());
    }

    @Test
    public void refreshFromPhoneAndPermissionPaths() {
        AppContacts asking = open(AppContacts.class);
        // Opening without permissions requests them with code 34; the refresh menu item requests
        // with code 15.
        assertEquals(34, shadowOf(asking).getLastRequestedPermission().requestCode);
        shadowOf(asking).clickMenuItem(R.id.actionupdate);
        assertEquals(15, shadowOf(asking).getLastRequestedPermission().requestCode);
        // an interrupted request (no results) is a cancel
        shadowOf(asking).clearNextStartedActivities();
        asking.onRequestPermissionsResult(15, new String[0], new int[0]);
        assertNull(next(asking));
        // A denied result shows a toast and opens the app's details settings.
        asking.onRequestPermissionsResult(15, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Please allow the permission to work perfectly", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next(asking).getAction());

        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
        AppContacts contacts = open(AppContacts.class);
        // Rows are swapped after the screen opened, so only the refresh can pick up Carol; the
        // finally block restores the shared rows.
        PhoneContacts.rows = new String[][]{{"Carol", "+1 555 0102"}};
        try {
            shadowOf(contacts).clickMenuItem(R.id.actionupdate);
            idle();
        } finally {
            PhoneContacts.rows = new String[][]{{"Bob", "+1 555 0101"}, {"Alice", "+1 555 0100"}};
        }
        // The refresh replaces the list with the phone's contacts rather than adding to it.
        assertEquals(1, contacts.recyclerView.getAdapter().getItemCount());
        assertEquals("Carol", rowName(contacts.recyclerView, 0));
    }

    // ---- Boot check ----

    @Test
    public void bootOpensAccessPromptOnlyWhenAccessIsOff() {
        // An empty notification-listener list means access is off, so the boot receiver starts the
        // prompt.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        new BroadCastBoot().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(AppBroadCastRecBoot.class.getName(), target(prompt));
        // The prompt is started from the application context, which needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((prompt.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        AppBroadCastRecBoot boot = Robolectric.buildActivity(AppBroadCastRecBoot.class, prompt).setup().get();
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        // The positive button opens the notification-listener settings and finishes the prompt.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", next(boot).getAction());
        assertTrue(boot.isFinishing());

        // Listing the app's SerNotif component as package/class turns access on, and the receiver
        // then starts nothing.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + SerNotif.class.getName());
        new BroadCastBoot().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
