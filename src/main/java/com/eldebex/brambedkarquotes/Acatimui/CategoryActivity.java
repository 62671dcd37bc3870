/*
 * Shows one category's quotes as a plain text list under a toolbar titled with the category name.
 * Both come from the launching intent: the catid extra selects the quotes through
 * CategoryRepository, and catname becomes the title. The up arrow finishes the screen.
 */
package com.eldebex.brambedkarquotes.Acatimui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.eldebex.brambedkarquotes.R;
import com.eldebex.brambedkarquotes.c.AppUtils;
import com.eldebex.brambedkarquotes.c.CategoryRepository;

/** Lists the quotes of the category given by the extras catid and catname. */
public class CategoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView, because views inflated before setTheme would not
        // pick it up.
        AppUtils.applyTheme(this);
        setContentView(R.layout.category);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("catname"));
        ListView list = findViewById(R.id.list);
        // A missing catid extra falls back to 0, which matches only entries stored under id 0, if
        // any. ArrayAdapter uses the root of row_text as each row's TextView.
        list.setAdapter(new ArrayAdapter<>(this, R.layout.row_text,
                new CategoryRepository(this).getQuotes(getIntent().getIntExtra("catid", 0))));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes instead of starting a parent screen, so whatever activity lies below on
            // the back stack reappears.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
