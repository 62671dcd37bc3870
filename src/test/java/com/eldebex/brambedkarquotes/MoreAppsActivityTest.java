/*
 * Robolectric tests for the more-apps screen, reached the way a user gets there: from a fresh
 * MainActivity through the drawer's other-apps item, using the intent the main screen started.
 * They check the two-column grid of nine apps and its store links, and the share, rate, help and
 * up actions. They also check the offsets GridSpacingDecoration gives with and without edges.
 */
package com.eldebex.brambedkarquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldebex.brambedkarquotes.Acatimui.MainActivity;
import com.eldebex.brambedkarquotes.Acatimui.MoreAppsActivity;
import com.eldebex.brambedkarquotes.c.AppUtils;
import com.eldebex.brambedkarquotes.c.GridSpacingDecoration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsActivityTest {

    private static MoreAppsActivity open() {
        // The intent that next returns from the drawer item is used to build the screen, so it
        // opens just as it does in the app.
        MainActivity main = MainActivityTest.start();
        MainActivityTest.navigate(main, R.id.nav_other_app);
        return Robolectric.buildActivity(MoreAppsActivity.class, MainActivityTest.next(main)).setup().get();
    }

    @Test
    public void gridShowsNineAppsInTwoColumnsAndOpensTheirStorePages() {
        MoreAppsActivity screen = open();
        assertEquals(screen.getString(R.string.menu_more_apps), screen.getSupportActionBar().getTitle().toString());
        RecyclerView grid = screen.findViewById(R.id.list);
        // Nine apps are laid out two per row. The first two share a top edge, the second sits to
        // the right of the first with a gap, and the third starts a new row below.
        assertEquals(9, grid.getAdapter().getItemCount());
        View first = grid.getChildAt(0);
        View second = grid.getChildAt(1);
        assertEquals(first.getTop(), second.getTop());
        assertTrue(second.getLeft() > first.getRight());
        assertTrue(grid.getChildAt(2).getTop() > first.getBottom());
        assertEquals("Brain Numbers Game", ((TextView) grid.getChildAt(2)).getText().toString());
        // Each item opens the store page of its own package; the second item's package is checked
        // here.
        second.performClick();
        assertEquals(AppUtils.STORE_PAGE + "com.eldebex.holifestivalwishes", MainActivityTest.next(screen).getDataString());
    }

    @Test
    public void shareRateHelpAndUp() {
        MoreAppsActivity screen = open();
        screen.findViewById(R.id.txtExitShare).performClick();
        Intent shared = MainActivityTest.chosen(MainActivityTest.next(screen));
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains(AppUtils.storeUrl));
        screen.findViewById(R.id.txtExitRate).performClick();
        assertEquals(AppUtils.storeUrl, MainActivityTest.next(screen).getDataString());
        shadowOf(screen).clickMenuItem(R.id.action_help);
        // On this screen the help menu item starts MoreAppsActivity again.
        assertEquals(MoreAppsActivity.class.getName(), MainActivityTest.next(screen).getComponent().getClassName());
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void gridSpacingGivesEqualGapsWithAndWithoutEdges() {
        // Fixing the density makes the dimension's pixel size the same on every run.
        RuntimeEnvironment.setQualifiers("xhdpi");
        RecyclerView grid = open().findViewById(R.id.list);
        // The first item's total left decoration equals the full column spacing, which is what the
        // includeEdge form gives column 0.
        assertEquals(grid.getResources().getDimensionPixelSize(R.dimen.column_spacing),
                grid.getLayoutManager().getLeftDecorationWidth(grid.getChildAt(0)));
        // Each row is {left, top, right, bottom} for positions 0 to 2, with two columns and
        // spacing 10. Positions 0 and 1 form the first row, and position 2 starts the second row
        // in column 0.
        int[][] withEdges = {{10, 10, 5, 10}, {5, 10, 10, 10}, {10, 0, 5, 10}};
        int[][] inside = {{0, 0, 5, 0}, {5, 0, 0, 0}, {0, 10, 5, 0}};
        // Fresh decorations are run on the laid-out children, so only their arithmetic is tested,
        // not the decoration the activity installed.
        for (int position = 0; position < 3; position++) {
            assertEquals(rect(withEdges[position]), offsets(new GridSpacingDecoration(2, 10, true), grid, position));
            assertEquals(rect(inside[position]), offsets(new GridSpacingDecoration(2, 10, false), grid, position));
        }
    }

    private static Rect rect(int[] ltrb) {
        return new Rect(ltrb[0], ltrb[1], ltrb[2], ltrb[3]);
    }

    private static Rect offsets(GridSpacingDecoration decoration, RecyclerView grid, int position) {
        Rect offsets = new Rect();
        // getItemOffsets reads the position from the child's adapter position, so the child at
        // that index must be bound to that position.
        decoration.getItemOffsets(offsets, grid.getChildAt(position), grid, new RecyclerView.State());
        return offsets;
    }
}
