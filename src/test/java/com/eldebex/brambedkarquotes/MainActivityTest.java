package com.eldebex.brambedkarquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldebex.brambedkarquotes.Acatimui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.eldebex.brambedkarquotes", MainActivity.class.getName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    @Test
    public void startShowsToolbarCategoriesAndShareRateRow() {
        MainActivity activity = start();
        assertNotNull(activity.getSupportActionBar());
        RecyclerView list = activity.findViewById(R.id.list);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("शिक्षा", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("संघर्ष", ((TextView) list.getChildAt(2)).getText().toString());
        TextView share = list.getChildAt(3).findViewById(R.id.txtExitShare);
        assertEquals(activity.getString(R.string.menu_share_caption), share.getText().toString());
    }
}
