/*
 * Robolectric tests for the main screen and the screens it starts. They cover the category list
 * and share/rate row, the privacy and exit dialogs, and the interstitial on the sixth category
 * tap. They also cover drawer and menu actions, the Facebook link choice with its web fallback,
 * and the category quote list. Each test launches a fresh MainActivity through start, acts by
 * clicking views, menu items or dialog buttons, then checks the last recorded dialog or the next
 * intent started. Several static helpers are package-visible and reused by MoreAppsActivityTest.
 */
package com.eldebex.brambedkarquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.eldebex.brambedkarquotes.Acatimui.CategoryActivity;
import com.eldebex.brambedkarquotes.Acatimui.FacebookFallbackActivity;
import com.eldebex.brambedkarquotes.Acatimui.MainActivity;
import com.eldebex.brambedkarquotes.Acatimui.MoreAppsActivity;
import com.eldebex.brambedkarquotes.c.AppUtils;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Builds a launcher intent for MainActivity and drives it through create, start, resume and
     * visible. On fresh preferences this also shows the privacy dialog, since that flag defaults
     * to true.
     */
    static MainActivity start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.eldebex.brambedkarquotes", MainActivity.class.getName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    static Intent next(Activity activity) {
        // Idles the main looper first because some starts come from posted work, such as an
        // interstitial closing. Each read also removes that intent, so a second call returns the
        // following one.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    static AlertDialog dialog() {
        // Returns whatever dialog was shown most recently, even if it has since been dismissed.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void click(int button) {
        // The looper is idled after the click so that work the button posts has run before any
        // assertion.
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Asserts the intent is a chooser, then returns the wrapped intent that the chooser offers
        // to targets.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * performIdentifierAction runs the item's selection handling as a drawer tap would, without
     * the drawer having to be open.
     */
    static void navigate(MainActivity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    /**
     * Child 1 is the second row, which in the packaged quotes.json is the category checked in
     * assertOpensCategory. Children 0 to 2 are categories and child 3 is the share/rate row.
     */
    private static void tapCategory(MainActivity activity) {
        ((RecyclerView) activity.findViewById(R.id.list)).getChildAt(1).performClick();
    }

    private static void assertOpensCategory(Intent intent) {
        // A tapped category must open CategoryActivity with its id in catid and its name in
        // catname.
        assertEquals(CategoryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("catid", 0));
        assertEquals("समानता", intent.getStringExtra("catname"));
    }

    @Test
    public void startShowsToolbarCategoriesAndShareRateRow() {
        MainActivity activity = start();
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
        assertNotNull(((Toolbar) activity.findViewById(R.id.toolbar)).getNavigationIcon());
        // The AdView's loadAd sets its text to Ad, so this checks that the banner was asked to
        // load.
        assertEquals("Ad", ((TextView) activity.findViewById(R.id.adView)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.list);
        // There are four rows: three categories followed by the share/rate row.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("शिक्षा", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("संघर्ष", ((TextView) list.getChildAt(2)).getText().toString());
        TextView share = list.getChildAt(3).findViewById(R.id.txtExitShare);
        assertEquals(activity.getString(R.string.menu_share_caption), share.getText().toString());
    }

    @Test
    public void privacyConsentHidesTheDialogOnTheNextStart() {
        start();
        AlertDialog policy = dialog();
        assertTrue(policy.isShowing());
        click(DialogInterface.BUTTON_POSITIVE);
        start();
        // The second start shows no new dialog, so the latest one is still the first policy
        // dialog. This proves the positive button stored the consent.
        assertSame(policy, ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusingThePrivacyPolicyFinishes() {
        MainActivity activity = start();
        click(DialogInterface.BUTTON_NEGATIVE);
        // Refusing the policy closes the main screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sixthCategoryTapOpensAfterTheInterstitialCloses() {
        MainActivity activity = start();
        // The first five taps each start CategoryActivity at once.
        for (int tap = 1; tap <= 5; tap++) {
            tapCategory(activity);
            assertOpensCategory(shadowOf(activity).getNextStartedActivity());
        }
        // The sixth tap shows the interstitial instead, so nothing starts until onAdClosed is
        // delivered. InterstitialAd.show posts that call to the main looper, and next idles the
        // looper to deliver it.
        tapCategory(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertOpensCategory(next(activity));
        // The seventh tap opens directly again, so the ad does not repeat on the tap after it.
        tapCategory(activity);
        assertOpensCategory(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void sixthCategoryTapOpensDirectlyWithoutALoadedAd() throws Exception {
        MainActivity activity = start();
        // Replaces the private interstitialAd field with a new InterstitialAd that was never
        // loaded and has no listener. The field is looked up by name, so renaming it makes this
        // test throw NoSuchFieldException.
        java.lang.reflect.Field ad = MainActivity.class.getDeclaredField("interstitialAd");
        ad.setAccessible(true);
        ad.set(activity, new InterstitialAd(activity));
        // With isLoaded false, all six taps must open the category immediately.
        for (int tap = 1; tap <= 6; tap++) {
            tapCategory(activity);
            assertOpensCategory(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void shareRateRowSharesAndRates() {
        MainActivity activity = start();
        // Child 3 is the share/rate row.
        ViewGroup row = (ViewGroup) ((RecyclerView) activity.findViewById(R.id.list)).getChildAt(3);
        row.findViewById(R.id.txtExitShare).performClick();
        // Share goes through a chooser whose text contains the store URL, while rate opens the
        // store URL directly.
        assertTrue(chosen(next(activity)).getStringExtra(Intent.EXTRA_TEXT).contains(AppUtils.storeUrl));
        row.findViewById(R.id.txtExitRate).performClick();
        assertEquals(AppUtils.storeUrl, next(activity).getDataString());
    }

    @Test
    public void drawerItemsRunTheirActionsAndCloseTheDrawer() {
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The drawer is opened without animation and settled by idling, so the later check sees it
        // actually close.
        drawer.openDrawer(activity.findViewById(R.id.nav_view), false);
        shadowOf(Looper.getMainLooper()).idle();
        navigate(activity, R.id.nav_share);
        // Idling for a second lets the drawer's scheduled close steps run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        drawer.computeScroll(); // the settling step that a drawn frame takes
        assertEquals(Intent.ACTION_SEND, chosen(next(activity)).getAction());
        // Choosing an item must close the drawer as well as run the item's action.
        assertFalse(drawer.isDrawerOpen(activity.findViewById(R.id.nav_view)));
        // The remaining items are invoked with the drawer closed, and each check reads the intent
        // that item started.
        navigate(activity, R.id.nav_update_app);
        assertEquals(AppUtils.storeUrl, next(activity).getDataString());
        navigate(activity, R.id.nav_rate);
        assertEquals(AppUtils.storeUrl, next(activity).getDataString());
        // No Facebook package is installed here, so the web URL is expected, as
        // facebookUrlDependsOnTheInstalledApp shows.
        navigate(activity, R.id.nav_facebook);
        assertEquals(AppUtils.facebookUrl, next(activity).getDataString());
        navigate(activity, R.id.nav_other_app);
        assertEquals(MoreAppsActivity.class.getName(), next(activity).getComponent().getClassName());
        navigate(activity, R.id.nav_feedback);
        Intent mail = chosen(next(activity));
        // Feedback is a chooser around a mail intent addressed to feedbackEmail, whose body
        // includes the device model.
        assertEquals(AppUtils.feedbackEmail, mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Device Model"));
        navigate(activity, R.id.nav_disclaimer);
        assertEquals(activity.getString(R.string.disclaimer_text), message(dialog()));
        navigate(activity, R.id.nav_policy);
        // The looper is idled before reading the latest dialog, so any show that was posted has
        // already run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.drawer_privacy),
                ((TextView) dialog().findViewById(R.id.alertTitle)).getText().toString());
    }

    @Test
    public void facebookUrlDependsOnTheInstalledApp() {
        MainActivity activity = start();
        // With no Facebook package installed, the web page URL is returned.
        assertEquals(AppUtils.facebookUrl, activity.getFacebookUrl(activity));
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.versionCode = 3002849;
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        assertEquals("fb://page/" + AppUtils.facebookPageId, activity.getFacebookUrl(activity));
        facebook.versionCode = 3002850;
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        assertEquals("fb://facewebmodal/f?href=" + AppUtils.facebookUrl, activity.getFacebookUrl(activity));
    }

    @Test
    public void facebookFallsBackToTheWebPageWhenNothingOpensTheLink() {
        MainActivity activity = start();
        // checkActivities makes startActivity throw when no activity resolves the intent. The
        // Facebook link therefore fails, and the main screen is expected to start
        // FacebookFallbackActivity instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        navigate(activity, R.id.nav_facebook);
        Intent fallback = next(activity);
        assertEquals(FacebookFallbackActivity.class.getName(), fallback.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(FacebookFallbackActivity.class, fallback).setup().get();
        // FacebookFallbackActivity sets the WebView itself as its content, so it is the first
        // child of the content frame.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(AppUtils.facebookUrl, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void helpItemShowsTheHelp() {
        MainActivity activity = start();
        // Help comes from the options menu, not the drawer, and shows help_text in a dialog.
        shadowOf(activity).clickMenuItem(R.id.action_help);
        assertEquals(activity.getString(R.string.help_text), message(dialog()));
    }

    @Test
    public void backAtTheRootAsksBeforeExit() {
        MainActivity activity = start();
        // At the root, back shows an exit dialog instead of finishing. Neutral opens the store
        // page, negative only dismisses, and positive finishes.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.exit_caption), message(dialog()));
        click(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(AppUtils.storeUrl, next(activity).getDataString());
        activity.onBackPressed();
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog().isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void categoryScreenListsTheQuotesAndGoesBack() {
        MainActivity activity = start();
        tapCategory(activity);
        // The category screen is built from the intent the tap started, so its extras arrive as
        // they do in the app.
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, next(activity)).setup().get();
        assertEquals("समानता", category.getSupportActionBar().getTitle());
        ListView quotes = category.findViewById(R.id.list);
        // The tapped category holds three quotes in the packaged quotes.json.
        assertEquals(3, quotes.getAdapter().getCount());
        assertEquals("हर इंसान का सम्मान बराबर है।", quotes.getAdapter().getItem(0));
        shadowOf(category).clickMenuItem(android.R.id.home);
        assertTrue(category.isFinishing());
    }
}
