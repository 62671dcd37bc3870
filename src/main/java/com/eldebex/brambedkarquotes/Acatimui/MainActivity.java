/*
 * Hosts the home screen: a drawer, a toolbar, a banner ad and a list of categories followed by one
 * share-and-rate row. A category tap goes through openCategoryWithAd, which opens CategoryActivity
 * directly most of the time, and after a run of direct opens shows an interstitial ad first; the
 * ad's close callback then finishes the open through handleMenuAction. Drawer taps set menuAction
 * and call the same handleMenuAction. So menuAction, categoryId and categoryName are state shared
 * by taps, the ad callback and the dispatcher. onCreate wires up ads, the toolbar, the drawer and
 * the data before setupList builds the list.
 */
package com.eldebex.brambedkarquotes.Acatimui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldebex.brambedkarquotes.R;
import com.eldebex.brambedkarquotes.a.CategoryAdapter;
import com.eldebex.brambedkarquotes.b.Category;
import com.eldebex.brambedkarquotes.b.ShareRateItem;
import com.eldebex.brambedkarquotes.c.AppUtils;
import com.eldebex.brambedkarquotes.c.CategoryRepository;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{

    /**
     * Set by setupToolbar and passed to the ActionBarDrawerToggle in onCreate, so it must be
     * assigned before the toggle is built.
     */
    Toolbar toolbar;
    CategoryRepository dataLoader;
    /**
     * Filled from the repository in onCreate before setupList runs; addCategoryItems and
     * addShareRateItem both read it.
     */
    List<Category> categories;
    private RecyclerView recyclerView;
    private DrawerLayout drawerLayout;
    private AdView adView;
    /**
     * The same object as this activity, held as a Context so anonymous listeners and helper calls
     * can use it where this would mean the listener.
     */
    Context context = this;
    /**
     * Selects what handleMenuAction runs: -1 opens the stored category, and 0 to 7 are the drawer
     * actions set in onNavigationItemSelected(MenuItem). The value is not reset after a run, so the
     * listener's onAdClosed() callback replays whatever was set last.
     */
    int menuAction = 0;
    /**
     * Last title passed to setTitle, first taken from getTitle() in onCreate.
     */
    private CharSequence title;
    private InterstitialAd interstitialAd;
    /**
     * Pending category for openCategory, written by openCategoryWithAd before any ad is shown, so
     * the values are still there when the ad's close callback runs.
     */
    private int categoryId;
    private String categoryName;
    /**
     * Mixed list handed to CategoryAdapter: every Category in repository order, then one
     * ShareRateItem at the end.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Starts at 1 and counts direct opens; openCategoryWithAd tries the interstitial once it is
     * above 5.
     */
    private int adCounter = 1;//used to show adds after few clicks

    /**
     * Fills items before creating the adapter, so the adapter gets the full list from the start.
     * Needs recyclerView and categories to be set, which onCreate does first. Categories go in
     * before the share/rate row because addShareRateItem inserts at index categories.size().
     */
    private void setupList() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        addCategoryItems();
        addShareRateItem();
        CategoryAdapter adapter = new CategoryAdapter(this, items);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Starts CategoryActivity with the stored categoryId and categoryName under the extras keys
     * catid and catname, then applies the custom enter and exit animations. Used both for direct
     * opens and, through menuAction -1, after an interstitial closes.
     */
    private void openCategory() {
        Intent intent = new Intent(this, CategoryActivity.class);
        intent.putExtra("catid", categoryId);
        intent.putExtra("catname", categoryName);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /**
     * Shows the policy HTML in a WebView inside a dialog. The button labelled नहीं calls finish()
     * on this activity. The one labelled सहमत हूँ passes false to AppUtils.setShowPrivacyPolicy.
     */
    private void showPrivacyPolicy() {
        WebView wv = new WebView(context);
        String policy = "<p><strong>Sample Studio Mobile App Privacy Statement: </strong></p>\n" +
                "<p>Sample Studio published this app as a Free app and the SERVICE is provided by Sample Studio at no cost and is intended for use as is.</p>\n" +
                "<p>This page is used to inform visitors regarding our policies with the collection, use, and disclosure of Personal Information if anyone decided to use our Service.</p>\n" +
                "<p>If you choose to use our Service, then you agree to the collection and use of information in relation to this policy. The Personal Information that we collect is used for providing and improving the Service. We will not use or share your information with anyone except as described in this Privacy Policy.</p>\n" +
                "<p>The terms used in this Privacy Policy have the same meanings as in our Terms and Conditions, which is accessible at Inspiring Success Stories in life unless otherwise defined in this Privacy Policy.</p>\n" +
                "<p><strong>Information Collection and Use</strong></p>\n" +
                "<p>For a better experience, while using our Service, we may require you to provide us with certain personally identifiable information. The information that we request will be retained by us and used as described in this privacy policy.</p>\n" +
                "<p>The app does use third party services that may collect information used to identify you.</p>\n" +
                "<p>Link to privacy policy of third party service providers used by the app</p>\n" +
                "<ul>\n" +
                "<li><a class=\"dhtgD\" href=\"https://www.google.com/policies/privacy/\" target=\"_blank\"><strong>Google Play Services</strong></a></li>\n" +
                "<li><a class=\"dhtgD\" href=\"https://support.google.com/admob/answer/6128543?hl=en\" target=\"_blank\"><strong>AdMob</strong></a></li>\n" +
                "</ul>\n" +
                "<p><strong><u>CHILDREN</u></strong></p>\n" +
                "<p>We protect the privacy of kids under 13 and don&rsquo;t collect more information than we need.</p>\n" +
                "<p>We collect personal contact info only with parental consent, except as authorized by law, and collect certain info automatically.</p>\n" +
                "<p>Parents can ask us to update or delete their children&rsquo;s information. Apps may contain advertising, but interest-based advertising isn&rsquo;t allowed on sites or apps directed primarily to kids.</p>\n" +
                "<p>We do not use the Application to knowingly solicit data from or market to children under the age of 13. If a parent or guardian becomes aware that his or her child has provided us with information without their consent, he or she should contact us at contact[@]samplestudio.example. We will delete such information from our files within a reasonable time.</p>\n" +
                "<p><strong><u>CONTACT DETAILS.</u></strong></p>\n" +
                "<p>You may need to submit personal contact info (name, address, phone, e-mail, etc.) to register, participate in a promotion, get updates, or make a purchase.</p>\n" +
                "<p>We respect your choices about receiving promotional messages from us.</p>\n" +
                "<p>We don&rsquo;t access your contact list, photos or video files absent consent.</p>\n" +
                "<p><strong><u>LOCATION INFO.</u></strong></p>\n" +
                "<p>We collect general location info (e.g., zip code), but not specific address absent consent.</p>\n" +
                "<p><strong><u>COOKIES AND TECHNOLOGY.</u></strong></p>\n" +
                "<p>We, agents, 3rd party service providers, app providers, analytics companies and ad networks collect some info automatically using technology.</p>\n" +
                "<p>We collect device and network info, like unique identifiers (UDID, mobile or IP address), type of device, browser settings, operating system, referring domain, language preferences, mode of connecting to the Internet, and other information.</p>\n" +
                "<p>Cookies and web beacons may be used with web-delivered content and at app-accessible websites.</p>\n" +
                "<p>Third parties collect device identifiers, like mobile UDID or IP address, and info on your activities to analyze usage, or to deliver targeted ads to those 13+.</p>\n" +
                "<p>Tools are available to help you control some technologies.</p>\n" +
                "<p><strong><u>USE</u></strong><u>.</u></p>\n" +
                "<p>Info collected is used to provide and improve products and services, fulfill requests, understand consumers, optimize functionality, and manage content and advertising.</p>\n" +
                "<p><strong><u>SECURITY</u></strong><u>.</u></p>\n" +
                "<p>We are concerned about safeguarding the confidentiality of your information. We provide physical, electronic, and procedural safeguards to protect information we process and maintain. For example, we limit access to this information to authorized employees and contractors who need to know that information in order to operate, develop or improve our Application. Please be aware that, although we endeavor provide reasonable security for information we process and maintain, no security system can prevent all potential security breaches.</p>\n" +
                "<p><strong><u>LINKS.</u></strong></p>\n" +
                "<p>Apps may link to or use content from the Internet, including content offered by third parties that we do not control and whose privacy and data collection practices may differ from ours, including social media or networking sites.</p>\n" +
                "<p><strong><u>APP CONTROLS.</u></strong></p>\n" +
                "<p>Your device may allow you to block or manage push notifications, location information, in-app purchases, geo-tagging of photos or videos, or ability to access the web.</p>\n" +
                "<p><strong><u>APPS</u></strong></p>\n" +
                "<p>When downloading an App (or using an App that relies on online features made available through your mobile platform), the app store will collect certain device and app-related information. Sample Studio does not control the data collection or privacy practices of those stores. You should review the privacy policy and terms of use of any mobile application store before downloading or using any app and review and use available controls and settings on your device to reflect your preferences.</p>\n" +
                "<p><strong><u>LOCATION INFORMATION</u></strong></p>\n" +
                "<p>For some Services, we or our third party service and content providers and analytics companies may collect location information, including location information provided either by a mobile device interacting with one of our Apps or associated with your IP address or Wi-Fi network. These features might enable you to engage in activities like find a nearby store or play certain games, for example. You can generally limit or prohibit the collection of location information by using the built-in settings on your mobile device. You will typically be notified if the App or service collects location information and given a chance to agree. We do not permit collection of precise location information (actual address) in mobile Apps without your consent. Child-directed Apps do not collect precise location information.</p>\n";

        // Loads the HTML string straight into the WebView with no base URL.
        wv.loadData(policy, "text/html", "utf-8");

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(context);
        builder.setView(wv);
        builder.setTitle(getResources().getString(R.string.drawer_privacy));
        // Not cancelable, so back or a touch outside cannot dismiss it; one of the two buttons
        // must be chosen.
        builder.setCancelable(false);
        builder.setNegativeButton("नहीं", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setPositiveButton("सहमत हूँ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.setShowPrivacyPolicy(false, context);
            }
        });
        builder.create().show();
    }

    /**
     * Runs the action picked by menuAction, then closes the drawer whichever branch ran. Called
     * straight from onNavigationItemSelected and again from the interstitial's onAdClosed, which
     * is how the -1 category open arrives here. A value outside -1 to 7 matches no case and only
     * closes the drawers.
     */
    private void handleMenuAction() {
        switch (menuAction) {
            case -1:
                openCategory();
                break;
            case 0:
                AppUtils.shareApp(context);
                break;
            case 1:
            // Update and rate both lead to the same store page.
            case 2:
                openStoreLink();
                break;
            case 3:
                // If building or starting the view intent throws, for instance
                // ActivityNotFoundException when no app handles the URL, FacebookFallbackActivity
                // opens instead.
                try {
                    Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
                    String facebookUrl = getFacebookUrl(context);
                    facebookIntent.setData(Uri.parse(facebookUrl));
                    startActivity(facebookIntent);
                } catch (Exception e) {
                    Intent intent = new Intent(this, FacebookFallbackActivity.class);
                    startActivity(intent);
                }
                break;
            case 4:
                AppUtils.openMoreApps(context);
                break;
            case 5:
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // The feedback address is the only To recipient; the CC extra is an empty string.
                String[] recipients = new String[]{AppUtils.feedbackEmail};
                emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
                emailIntent.putExtra(Intent.EXTRA_CC, "");
                try {
                    PackageManager manager = getPackageManager();
                    // Reads this app's own versionName for the message body. A failure anywhere in
                    // this block skips the whole email and is only logged under the tag
                    // OpenFeedback.
                    PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
                    String appVersion = info.versionName;
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " \u090d\u092a \u0915\u0947 \u0932\u093f\u090f \u0906\u092a\u0915\u093e \u0938\u0941\u091d\u093e\u0935");
                    // The body starts with blank lines and a divider so the user can type above
                    // the device details: OS release, app version, brand, model and manufacturer.
                    String msg = "\n\n----------------------------------\n"
                            + " Device OS: Android \n Device OS version: " +
                            Build.VERSION.RELEASE + "\n aanmtu Version: " + appVersion + "\n Device Brand: " + Build.BRAND +
                            "\n Device Model: " + Build.MODEL + "\n Device Manufacturer: " + Build.MANUFACTURER;
                    emailIntent.putExtra(Intent.EXTRA_TEXT, msg);
                    // The message/rfc822 type narrows the chooser to apps that handle email.
                    emailIntent.setType("message/rfc822");
                    startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
                } catch (Exception e) {
                    Log.d("OpenFeedback", e.getMessage());
                }
                break;
            case 6:
                AppUtils.openDisclaimer(context);
                break;
            case 7:
                showPrivacyPolicy();
                break;
        }
        // Runs after every branch, including an ad-triggered category open, when the drawer may
        // already be closed.
        drawerLayout.closeDrawers();

    }

    /**
     * Inserts at index categories.size(). After addCategoryItems has added, say, 12 categories,
     * items holds 12 entries, so the row lands at index 12, the end. If categories were loaded but
     * not yet added, that index would be past the list size and add would throw
     * IndexOutOfBoundsException.
     */
    private void addShareRateItem() {
        ShareRateItem item = new ShareRateItem(getString(R.string.menu_share_caption), getString(R.string.menu_rate_caption));
        items.add(categories.size(), item);
    }

    /**
     * Appends categories in repository order, so list positions 0 to n-1 match the indexes in
     * categories.
     */
    private void addCategoryItems() {
        for (int i = 0; i < categories.size(); i++) {
            items.add(categories.get(i));
        }
    }

    /**
     * Builds one AdRequest and uses it for the banner, the first interstitial load and every
     * reload after an ad closes. The interstitial starts loading at startup so it can be ready by
     * the time openCategoryWithAd first checks isLoaded().
     */
    private void setupAds() {

        adView = findViewById(R.id.adView);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial));

        final AdRequest adRequest = AppUtils.createAdRequest();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {

            // Runs the pending menuAction, so a tap that triggered show() still reaches its category
            // once this fires.
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                handleMenuAction();
                // Requests a fresh interstitial for the next time the counter passes 5.
                interstitialAd.loadAd(adRequest);  //Load new ad
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
        adView.loadAd(adRequest);
    }

    /**
     * Stores the category first, so the direct path and the path through the ad open the same one.
     * Trace from adCounter 1: taps one to five open directly and raise it to 6. The sixth tap
     * shows the interstitial if it is loaded and resets the counter to 1. If not, it opens
     * directly and raises the counter to 7, so each later tap retries the ad until one is loaded.
     * The work is posted with runOnUiThread so ad calls and startActivity run on the main thread.
     */
    public void openCategoryWithAd(int catId, String catName) {
        this.categoryId = catId;
        this.categoryName = catName;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adCounter > 5) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                        // Set after show() so that the listener's onAdClosed() callback, which calls
                        // handleMenuAction, opens this category and not a leftover drawer action.
                        // Resetting to 1 restarts the run of five direct opens.
                        menuAction = -1;
                        adCounter = 1;
                    } else {
                        openCategory();
                        adCounter++;
                    }
                } else {
                    adCounter++;
                    openCategory();
                }
            }
        });
    }

    //opens the google play store
    public void openStoreLink() {
        // Shared by drawer actions 1 and 2 and by the exit dialog's neutral button.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.storeUrl)));
    }

    public String getFacebookUrl(Context context) {
        final String PAGE = AppUtils.facebookUrl;
        final String PAGE_ID = AppUtils.facebookPageId;
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                return "fb://facewebmodal/f?href=" + PAGE;
            } else {
                return "fb://page/" + PAGE_ID;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return PAGE;
        }
    }

    /**
     * Must run before the drawer toggle is built in onCreate, which takes toolbar, and before
     * setTitle, which calls getSupportActionBar() directly.
     */
    void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    //Is called when user clicks any menuitem in drawer
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Each known item only records its code in menuAction, and handleMenuAction then runs it
        // at once. An unknown id returns false without running anything or closing the drawer.
        // Both exits return false, so no drawer item is shown as selected.
        switch (menuItem.getItemId()) {
            case R.id.nav_share:
                menuAction = 0;
                break;
            case R.id.nav_update_app:
                menuAction = 1;
                break;
            case R.id.nav_rate:
                menuAction = 2;
                break;
            case R.id.nav_facebook:
                menuAction = 3;
                break;
            case R.id.nav_other_app:
                menuAction = 4;
                break;
            case R.id.nav_feedback:
                menuAction = 5;
                break;
            case R.id.nav_disclaimer:
                menuAction = 6;
                break;
            case R.id.nav_policy:
                menuAction = 7;
                break;
            default:
                return false;

        }
        handleMenuAction();
        return false;
    }

    @Override
    public void onBackPressed() {
        // The exit prompt appears only when this activity is the task root; otherwise back goes
        // through normal navigation.
        if (isTaskRoot()) {
            AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.exit_caption));
            // Not cancelable. The neutral button opens the store page, the positive one finishes
            // the activity and the negative one only dismisses the dialog.
            builder.setCancelable(false);
            builder.setNeutralButton("रेटिंग करें", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openStoreLink();
                }
            });
            builder.setPositiveButton("हाँ", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.setNegativeButton("नहीं", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.upnunrxg);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        title = getTitle();
        setupAds();
        setupToolbar();
        // show() does not block, so the policy dialog appears over the screen while the rest of
        // onCreate keeps building the drawer and list.
        if (AppUtils.shouldShowPrivacyPolicy(context)) {
            showPrivacyPolicy();
        }
        drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        drawerLayout.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Categories are loaded and recyclerView is found before setupList, which reads both.
        dataLoader = new CategoryRepository(this);
        recyclerView = findViewById(R.id.list);
        categories = dataLoader.getCategories();
        setupList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Help calls AppUtils.openHelp, but the item still goes to super, so the method returns
        // whatever the base class returns.
        if (item.getItemId() == R.id.action_help) {
            AppUtils.openHelp(context);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Stores and shows the title on the support action bar; this needs setupToolbar to have
        // run first, since the action bar is used without a null check.
        this.title = title;
        getSupportActionBar().setTitle(this.title);
    }

}
