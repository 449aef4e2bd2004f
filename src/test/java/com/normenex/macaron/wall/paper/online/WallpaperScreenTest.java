/*
 * Checks the full-screen wallpaper screen opened from the launcher, against a local server that
 * holds two 40×30 images. Before each test the launcher is built and the looper runs until both
 * cells exist. open taps a cell, takes the intent the tap started and builds WallpaperActivity
 * from it; openLoaded also waits until the ImageView holds a bitmap. The tests then drive the
 * set-wallpaper chooser, sharing, a missing image and the floating menu. They read results from
 * Robolectric's WallpaperManager, dialog, toast and started-activity shadows.
 */
package com.normenex.macaron.wall.paper.online;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.normenex.macaron.wall.paper.online.helper.ServerConfig;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WallpaperScreenTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    static String server;

    @BeforeClass
    public static void startServer() throws Exception {
        // A 40×30 image differs from the emulated display size, so an image shown at its own size
        // (width 40) can be told apart from one scaled for the wallpaper.
        Host.writeImages(folder.getRoot(), 40, 30, "a.png", "b.png");
        server = Host.startServer(folder.getRoot());
    }

    MainActivity launcher;

    @Before
    public void launch() throws Exception {
        ServerConfig.baseUrl = server;
        launcher = Robolectric.setupActivity(MainActivity.class);
        RecyclerView grid = launcher.findViewById(R.id.rvwallpapers);
        // Both cells must be laid out before any test taps one.
        assertTrue(Host.waitFor(() -> grid.getChildCount() == 2));
    }

    /** Taps the launcher's cell and starts the screen that the tap asks for. */
    WallpaperActivity open(int cell) {
        RecyclerView grid = launcher.findViewById(R.id.rvwallpapers);
        grid.getChildAt(cell).findViewById(R.id.llrow).performClick();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        // Fails early if the tap starts any other activity.
        assertEquals(WallpaperActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WallpaperActivity.class, intent).setup().get();
    }

    WallpaperActivity openLoaded(int cell) throws Exception {
        WallpaperActivity activity = open(cell);
        assertTrue(Host.waitFor(() -> shown(activity) != null));
        return activity;
    }

    static Bitmap shown(WallpaperActivity activity) {
        ImageView image = activity.findViewById(R.id.ivview);
        // The cast throws if the ImageView holds any other kind of drawable. Because openLoaded
        // polls this before loading ends, the view must hold a BitmapDrawable from the start,
        // whose bitmap may be null.
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    @Test
    public void tappedWallpaperLoadsFullScreenAndASecondOneToo() throws Exception {
        // Two cells in turn, so a second load after a first is also checked.
        for (int cell = 0; cell < 2; cell++) {
            WallpaperActivity activity = open(cell);
            // The progress dialog is the latest dialog straight after setup, before the looper has
            // run.
            ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
            assertEquals("Please Wait...", shadowOf(wait).getMessage());
            assertTrue("wallpaper " + cell, Host.waitFor(() -> shown(activity) != null));
            // Once the bitmap shows, the dialog must be gone; a width of 40 means the image is
            // displayed at its own size.
            assertFalse(wait.isShowing());
            assertEquals(40, shown(activity).getWidth());
        }
    }

    @Test
    public void chooserSetsTheScaledImageOnTheLockOrHomeScreen() throws Exception {
        // Chooser row which is expected to set flags[which]: row 0 sets FLAG_SYSTEM (home) and row
        // 1 sets FLAG_LOCK.
        int[] flags = {WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK};
        DisplayMetrics display = new DisplayMetrics();
        // which runs 1 then 0: the first round sets the lock screen and the second the home
        // screen, each on a freshly opened activity.
        for (int which = 1; which >= 0; which--) {
            WallpaperActivity activity = openLoaded(0);
            activity.findViewById(R.id.fab_add).performClick();
            AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
            // Read before the click, so that assertSame can prove the other screen's bitmap object
            // was left as it was.
            Bitmap otherScreen = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(flags[1 - which]);
            chooser.getListView().performItemClick(null, which, which);
            assertSame(otherScreen, shadowOf(WallpaperManager.getInstance(activity)).getBitmap(flags[1 - which]));
            Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(flags[which]);
            // getMetrics fills display with the current screen size. The new wallpaper must match
            // it exactly, so the 40×30 image must have been scaled.
            activity.getWindowManager().getDefaultDisplay().getMetrics(display);
            assertEquals(display.widthPixels, wallpaper.getWidth());
            assertEquals(display.heightPixels, wallpaper.getHeight());
            assertEquals("Wallpaper successfully changed !", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void shareSendsTheSavedImageThroughTheFileProvider() throws Exception {
        WallpaperActivity activity = openLoaded(1);
        activity.findViewById(R.id.fab_link).performClick();
        // The chooser is started only after work on the looper has run. peek waits for it without
        // removing it, so the next line still gets it.
        assertTrue(Host.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // Expects the FileProvider authority to be the package name plus .fileprovider.
        assertEquals(activity.getPackageName() + ".fileprovider", uri.getAuthority());
        // The image is expected as tmp.jpg in external storage. The shared URI must give back
        // exactly those bytes, in one read call.
        File saved = new File(Environment.getExternalStorageDirectory(), "tmp.jpg");
        try (InputStream shared = activity.getContentResolver().openInputStream(uri)) {
            byte[] bytes = new byte[(int) saved.length()];
            assertEquals(bytes.length, shared.read(bytes));
            assertArrayEquals(Files.readAllBytes(saved.toPath()), bytes);
        }
        // EXTRA_TEXT need only contain share_msg, so other text may surround it.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getString(R.string.share_msg)));
    }

    @Test
    public void missingImageClosesTheDialogAndLeavesNothingToSetOrShare() throws Exception {
        // The intent is built by hand with a path that the server answers with 404.
        Intent intent = new Intent(launcher, WallpaperActivity.class).putExtra("imgpath", "missing.png");
        WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class, intent).setup().get();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(Host.waitFor(() -> !wait.isShowing()));
        assertNull(shown(activity));
        activity.findViewById(R.id.fab_add).performClick();
        activity.findViewById(R.id.fab_link).performClick();
        Host.settle();
        // The latest dialog is still the progress dialog and no activity was started, so neither
        // button acted without an image.
        assertEquals(wait, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void mainFabAndBackOpenAndCloseTheMiniFabs() throws Exception {
        WallpaperActivity activity = openLoaded(0);
        ViewGroup fabs = activity.findViewById(R.id.fab_l);
        // The main fab is the last child of the layout.
        View mainFab = fabs.getChildAt(fabs.getChildCount() - 1);
        View add = activity.findViewById(R.id.fab_add);
        // The mini fabs are expected to be coloured green, then blue, in menu order.
        assertEquals(activity.getColor(R.color.green_fab), ((ColorDrawable) add.getBackground()).getColor());
        assertEquals(activity.getColor(R.color.blue_fab),
                ((ColorDrawable) activity.findViewById(R.id.fab_link).getBackground()).getColor());
        mainFab.performClick();
        assertEquals(View.VISIBLE, add.getVisibility());
        mainFab.performClick();
        assertEquals(View.GONE, add.getVisibility());
        // The first click opened the menu, the second closed it, and this third opens it again.
        // Back must then close the menu without finishing, and a second back finishes.
        mainFab.performClick();
        activity.onBackPressed();
        assertEquals(View.GONE, add.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
