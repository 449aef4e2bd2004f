/*
 * Checks CustomTextView's font loading from assets and how GridRecyclerView hands grid positions
 * to its layout animation, on a launcher built afresh before each test.
 */
package com.normenex.macaron.wall.paper.online.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.animation.GridLayoutAnimationController.AnimationParameters;

import com.normenex.macaron.wall.paper.online.Host;
import com.normenex.macaron.wall.paper.online.MainActivity;
import com.normenex.macaron.wall.paper.online.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher's own views, started with no network so that nothing is requested. */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    MainActivity launcher;

    @Before
    public void launchOffline() {
        Host.disconnect();
        launcher = Robolectric.setupActivity(MainActivity.class);
    }

    @Test
    public void titleUsesTheFontAssetAndAMissingAssetKeepsIt() {
        CustomTextView title = launcher.findViewById(R.id.tvtitle);
        Typeface font = title.getTypeface();
        // Robolectric's Typeface shadow records the asset path as the family name.
        assertEquals("fonts/DejaVuSans.ttf", shadowOf(font).getFontDescription().getFamilyName());
        // loadFont returns false for a missing asset and must leave the current typeface
        // untouched.
        assertFalse(title.loadFont(launcher, "fonts/missing.ttf"));
        assertSame(font, title.getTypeface());
    }

    @Test
    public void gridChildrenGetTheRowAndColumnTheGridGivesThem() {
        GridRecyclerView grid = launcher.findViewById(R.id.rvwallpapers);
        // For 3 items in 2 columns: index 0 gives row 0 column 0, index 1 gives row 0 column 1,
        // and index 2 gives row 1 column 0, with 2 rows in all since ceil(3/2) = 2.
        int[][] rowAndColumn = {{0, 0}, {0, 1}, {1, 0}};
        for (int index = 0; index < 3; index++) {
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(10, 10);
            // Calls the view's override directly, with no child view and a count of 3.
            grid.attachLayoutAnimationParameters(null, params, index, 3);
            AnimationParameters animation = (AnimationParameters) params.layoutAnimationParameters;
            assertEquals(2, animation.rowsCount);
            assertEquals(2, animation.columnsCount);
            assertEquals(rowAndColumn[index][0], animation.row);
            assertEquals(rowAndColumn[index][1], animation.column);
        }
        // Any layout manager other than GridLayoutManager is expected to be refused with
        // ClassCastException.
        try {
            grid.setLayoutManager(new LinearLayoutManager(launcher));
            fail();
        } catch (ClassCastException refused) {
        }
    }
}
