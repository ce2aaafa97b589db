/*
 * Robolectric checks that the generator screen has a text field and a pager of three pages. The
 * grid shown on the first page, and again after a jump to the last page, must have one cell per
 * entry of the labels array, in order.
 */
package com.Talnedor.dongerlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeneratorActivityTest {

    /**
     * Returns the page on screen: the pager scrolls by whole page offsets, so the shown page is
     * the child whose left edge equals the scroll position. If none matches it returns null, and
     * the next assertion then throws.
     */
    private static GridView shownGrid(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                return (GridView) page;
            }
        }
        return null;
    }

    private static void assertCellsAreLabels(GridView grid, String[] labels) {
        // Comparing the count first makes a grid with extra or missing cells fail before the
        // per-cell loop.
        assertEquals(labels.length, grid.getChildCount());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((TextView) grid.getChildAt(i).findViewById(R.id.smile)).getText().toString());
        }
    }

    @Test
    public void showsThreePagesOfLabelGrids() {
        GeneratorActivity activity = Robolectric.buildActivity(GeneratorActivity.class).setup().get();
        // Runs the posted layout and pager work so the grid has its cells before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        String[] labels = activity.getResources().getStringArray(R.array.labels);
        assertNotNull(activity.findViewById(R.id.editText1));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertCellsAreLabels(shownGrid(pager), labels);

        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // After the jump to page 2 only pages 1 and 2 stay attached, since ViewPager by default
        // keeps one page on each side of the current one.
        assertEquals(2, pager.getChildCount());
        assertCellsAreLabels(shownGrid(pager), labels);
    }
}
