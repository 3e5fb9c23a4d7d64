/*
 * Builds four MarkSelButtons, puts them in two MarkSelButtonList rows of two, and joins the rows
 * under one MarkSelButtonGrid. It then clicks buttons and picks one by its bitmap, checking after
 * each step which buttons are checked and which row the grid records. checked() lists the indices
 * of the checked buttons, so "" means none is checked.
 */
package com.renteren.mosapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** At most one mark checked across the rows of a grid; a mark picked by its bitmap. */
@RunWith(RobolectricTestRunner.class)
public class MarkSelButtonGridTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Filled in by the test and read by checked().
     */
    private final MarkSelButton[] b = new MarkSelButton[4];

    private String checked() {
        StringBuilder sb = new StringBuilder();
        // Indices are appended in order, so two checked buttons would show as, for example, "03".
        for (int i = 0; i < b.length; i++) if (b[i].isChecked()) sb.append(i);
        return sb.toString();
    }

    @Test
    public void clicksAndBitmapPicksLeaveOneMarkChecked() {
        // The bitmap sizes run from 4×4 to 7×7, which keeps the four bitmaps apart for the pick at
        // the end.
        for (int i = 0; i < b.length; i++)
            b[i] = new MarkSelButton(ctx, new BitmapDrawable(ctx.getResources(),
                    Bitmap.createBitmap(4 + i, 4 + i, Bitmap.Config.ARGB_8888)));
        MarkSelButtonList first = new MarkSelButtonList(Arrays.asList(b[0], b[1]), ctx);
        MarkSelButtonList second = new MarkSelButtonList(Arrays.asList(b[2], b[3]), ctx);
        List<MarkSelButtonList> rows = Arrays.asList(first, second);
        MarkSelButtonGrid grid = new MarkSelButtonGrid(rows, ctx);

        b[0].performClick();
        assertEquals("0", checked());
        b[1].performClick();
        assertEquals("1", checked());
        // A click in the second row clears the mark in the first row, and the grid then records
        // the second row.
        b[3].performClick();
        assertEquals("3", checked());
        assertTrue(grid.getmCheckedMarkSelButtonList() == second);
        b[3].performClick();    // a second click unchecks it
        assertEquals("", checked());
        // b[2] is left checked here, so the pick below must clear a mark in the other row.
        b[2].performClick();

        // Picks by the bitmap taken from b[0]'s own mark drawable.
        first.setmCheckedMarkSelButton(((BitmapDrawable) b[0].getMark()).getBitmap());
        assertEquals("0", checked());
        assertTrue(grid.getmCheckedMarkSelButtonList() == first);
    }
}
