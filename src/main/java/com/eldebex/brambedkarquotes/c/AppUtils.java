/*
 * Static helpers shared by the screens. They build the share chooser, open the more-apps screen,
 * show help and disclaimer dialogs, and keep the privacy-policy flag in the settings preferences.
 * The shared typeface field is read each time formatTitle runs, so assigning it affects only
 * titles formatted afterwards.
 */
package com.eldebex.brambedkarquotes.c;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TypefaceSpan;

import androidx.appcompat.app.AlertDialog;

import com.eldebex.brambedkarquotes.Acatimui.MoreAppsActivity;
import com.eldebex.brambedkarquotes.R;
import com.google.android.gms.ads.AdRequest;

public class AppUtils {

    public static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";
    /**
     * The app's own store page, reused by the share text and by the tests' rate and update checks.
     */
    public static final String storeUrl = STORE_PAGE + "com.eldebex.brambedkarquotes";
    public static final String facebookUrl = "https://www.facebook.com/eldebex";
    public static final String facebookPageId = "eldebex";
    public static final String feedbackEmail = "contact@samplestudio.example";
    /**
     * Mutable and shared by every caller of formatTitle; it starts as the system default face.
     */
    public static Typeface typeface = Typeface.DEFAULT;

    private static final String PREFS = "settings";
    private static final String SHOW_PRIVACY = "show_privacy_policy";

    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        // The shared text is the app name, a newline, then the store URL, so the recipient gets
        // the store link with the name.
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name) + "\n" + storeUrl);
        // Wrapping the intent in a chooser makes the user pick the target each time instead of
        // using a saved default.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.menu_share_caption)));
    }

    public static void applyTheme(Activity activity) {
        activity.setTheme(R.style.AppTheme);
    }

    public static AdRequest createAdRequest() {
        return new AdRequest();
    }

    public static boolean shouldShowPrivacyPolicy(Context context) {
        // Defaults to true, so the policy is offered on every start until setShowPrivacyPolicy
        // stores false.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(SHOW_PRIVACY, true);
    }

    public static void setShowPrivacyPolicy(boolean showPolicy, Context context) {
        // apply writes to disk in the background, but a later read in the same process already
        // sees the new value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(SHOW_PRIVACY, showPolicy).apply();
    }

    public static void openMoreApps(Context context) {
        context.startActivity(new Intent(context, MoreAppsActivity.class));
    }

    public static void openDisclaimer(Context context) {
        showText(context, R.string.menu_disclaimer, R.string.disclaimer_text);
    }

    public static void openHelp(Context context) {
        showText(context, R.string.menu_help, R.string.help_text);
    }

    private static void showText(Context context, int title, int text) {
        // The OK button has no listener, and an AlertDialog button dismisses its dialog by itself.
        new AlertDialog.Builder(context).setTitle(title).setMessage(text)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public static CharSequence formatTitle(String title) {
        SpannableString formatted = new SpannableString(title);
        // The span runs from 0 to the title's length, so every character takes the typeface
        // current at this call.
        formatted.setSpan(new TypefaceSpan(typeface), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return formatted;
    }
}
