/*
 * Shows a two-column grid of other apps, each given as a title and a package name, with a banner
 * ad, share and rate text buttons and a toolbar with up navigation. onCreate sets up the views and
 * the grid's layout manager and spacing, then loadApps builds the list and attaches the adapter
 * and layout manager. layoutManager must therefore exist before loadApps runs.
 */
package com.eldebex.brambedkarquotes.Acatimui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldebex.brambedkarquotes.R;
import com.eldebex.brambedkarquotes.a.AppAdapter;
import com.eldebex.brambedkarquotes.b.AppItem;
import com.eldebex.brambedkarquotes.c.AppUtils;
import com.eldebex.brambedkarquotes.c.GridSpacingDecoration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class MoreAppsActivity extends AppCompatActivity {

    List<AppItem> appList;
    private AdView adView;
    private TextView shareText;
    private TextView rateText;
    private RecyclerView appsList;
    private RecyclerView.LayoutManager layoutManager;
    private Context context = this;


    /**
     * Rebuilds appList from scratch with nine fixed entries in display order, then hands it to
     * AppAdapter and sets the grid layout manager created in onCreate.
     */
    private void loadApps() {

        appList = new ArrayList<>();
        appList.add(new AppItem("Festival Best Wishes Hindi", "com.eldebex.festivalbestwisheshindi"));
        appList.add(new AppItem("Holi Festival Wishes | होली की शुभकामनाएं", "com.eldebex.holifestivalwishes"));
        appList.add(new AppItem("Brain Numbers Game","com.eldebex.brain.mathgame"));
        appList.add(new AppItem("Odd One Out? - Picture Game","com.eldebex.brain.picturegame"));
        appList.add(new AppItem("Color Quiz - Beat the Clock","com.eldebex.brain.colorgame"));
        appList.add(new AppItem("Hindi Quotes Sms - हिंदी कोट्स सन्देश", "com.eldebex.hindiquotessms"));
        appList.add(new AppItem("All Status Hindi - ऑल स्टेटस हिंदी", "com.eldebex.allstatushindi"));
        appList.add(new AppItem("EMI to Loan Calculator", "com.eldebex.financecalc.emiloancalculator"));
        appList.add(new AppItem("All Vrat Katha - सम्पूर्ण व्रत कथाएं", "com.eldebex.sampuranhindivartkathasangrah"));

        AppAdapter adapter = new AppAdapter(context, appList);
        appsList.setAdapter(adapter);
        appsList.setLayoutManager(layoutManager);

    }

    /**
     * Converts density-independent pixels using the screen's display metrics and rounds to the
     * nearest pixel; for example, 8 dp on a density-2.0 screen gives 16 px.
     */
    private int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    private void setupAds() {

        adView = findViewById(R.id.adView);
        // Only a banner is loaded on this screen; no interstitial is used here.
        final AdRequest adRequest = AppUtils.createAdRequest();
        adView.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.qpozrt);
        setupAds();
        rateText = findViewById(R.id.txtExitRate);
        shareText = findViewById(R.id.txtExitShare);
        shareText.setTypeface(AppUtils.typeface);
        rateText.setTypeface(AppUtils.typeface);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(AppUtils.formatTitle(getString(R.string.menu_more_apps)));
        shareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.shareApp(context);
            }
        });
        rateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the store URL the same way MainActivity.openStoreLink does.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.storeUrl)));
            }
        });

        context = this;
        appsList = findViewById(R.id.list);
        int spanCount = 2;
        // Column gap read from a dimension resource already in pixels, passed with the span count
        // to GridSpacingDecoration.
        int spacing = getResources().getDimensionPixelSize(R.dimen.column_spacing);
        appsList.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(context, spanCount);
        appsList.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, true));
        loadApps();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The up arrow finishes the activity with a slide animation in place of the default
        // transition.
        if (id==android.R.id.home) {
            finish();
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            return true;
        }
        if (id == R.id.action_help) {
            // On this screen the help item calls AppUtils.openMoreApps and consumes the event.
            AppUtils.openMoreApps(context);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }




}
