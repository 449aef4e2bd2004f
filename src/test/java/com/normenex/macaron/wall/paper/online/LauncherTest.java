/*
 * Checks the launcher against a local server. Its folder holds three 8×8 images and a bad/
 * subfolder whose macaron.php is a JSON array instead of an object. Each test sets
 * ServerConfig.baseUrl before building MainActivity. It then drives the main looper with
 * Host.waitFor or Host.settle while the replies arrive. The ad tests rely on Facebook loads always
 * failing with no fill.
 */
package com.normenex.macaron.wall.paper.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import com.facebook.ads.AdView;
import com.normenex.macaron.wall.paper.online.helper.ServerConfig;
import com.normenex.macaron.wall.paper.online.helper.WallpaperLoader;
import com.normenex.macaron.wall.paper.online.model.WallpaperList;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    /**
     * Base URL printed by the server, shared by every test in the class.
     */
    static String server;

    @BeforeClass
    public static void startServer() throws Exception {
        File dir = folder.getRoot();
        Host.writeImages(dir, 8, 8, "a.png", "b.png", "c.png");
        new File(dir, "bad").mkdir();
        // The server answers any file under its folder. So with baseUrl server + "bad/", the list
        // request gets this array: a reply that parses as JSON but is not the expected object.
        Files.write(new File(dir, "bad/macaron.php").toPath(), "[\"not the object\"]".getBytes());
        server = Host.startServer(dir);
    }

    /**
     * The URL is set first because the activity's onCreate starts the load.
     */
    MainActivity launch(String baseUrl) {
        ServerConfig.baseUrl = baseUrl;
        return Robolectric.setupActivity(MainActivity.class);
    }

    @Test
    public void launcherShowsTheServersWallpapersInTwoColumns() throws Exception {
        MainActivity activity = launch(server);
        RecyclerView grid = activity.findViewById(R.id.rvwallpapers);
        assertTrue(Host.waitFor(() -> grid.getChildCount() == 3));
        // The server lists file names sorted, so the cells are expected in the order a, b, c.
        assertEquals(Arrays.asList("a.png", "b.png", "c.png"), Host.cellPaths(activity));
        // Two columns: cells 0 and 1 share a top edge, and cell 2 starts a second row below them.
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());
        assertTrue(grid.getChildAt(2).getTop() > grid.getChildAt(0).getTop());
    }

    @Test
    public void noNetworkToastsAndLeavesTheGridEmpty() throws Exception {
        Host.disconnect();
        RecyclerView grid = launch(server).findViewById(R.id.rvwallpapers);
        assertEquals("Please connect to internet", ShadowToast.getTextOfLatestToast());
        // settle gives any late reply a full second to fill the grid, so a count of zero means
        // nothing came.
        Host.settle();
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    @Test
    public void missingListOrReplyThatIsNotTheObjectGivesNull() throws Exception {
        // missing/ has no macaron.php, so the server answers 404; bad/ answers the array. Both are
        // expected to reach the listener as a null list.
        for (String baseUrl : new String[]{server + "missing/", server + "bad/"}) {
            ServerConfig.baseUrl = baseUrl;
            final List<WallpaperList> results = new ArrayList<>();
            WallpaperLoader loader = new WallpaperLoader();
            // results::add fits LoadListener's single onLoaded method and collects each call.
            loader.setListener(results::add);
            loader.load(RuntimeEnvironment.getApplication(), 0, 0);
            assertTrue(baseUrl, Host.waitFor(() -> !results.isEmpty()));
            assertNull(results.get(0));
        }
        // The launcher itself, given the bad reply, must then leave the grid empty.
        RecyclerView grid = launch(server + "bad/").findViewById(R.id.rvwallpapers);
        Host.settle();
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    @Test
    public void facebookBannerFailsOverToTheAdmobBanner() throws Exception {
        RelativeLayout container = launch(server).findViewById(R.id.adcontainer);
        // Two children are expected: the Facebook AdView, whose load fails with no fill, followed
        // by the AdMob AdView added after that failure.
        assertTrue(Host.waitFor(() -> container.getChildCount() == 2));
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertTrue(container.getChildAt(1) instanceof com.google.android.gms.ads.AdView);
    }

    @Test
    public void backShowsTheAdmobInterstitialAndItsClosingLeaves() throws Exception {
        MainActivity activity = launch(server);
        activity.onBackPressed();
        // Back alone must show the interstitial as a dialog and must not finish the activity yet.
        assertTrue(!activity.isFinishing() && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // One looper pass runs whatever the dismissal posted, before the activity is checked for
        // finishing.
        Host.waitFor(() -> true);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void facebookInterstitialFailureIsToasted() throws Exception {
        MainActivity activity = launch(server);
        // A fresh AdManager is used, and the Facebook error message is expected to show as a
        // toast.
        new AdManager().showFacebookInterstitial(activity, true);
        assertTrue(Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("No fill: no ad is available", ShadowToast.getTextOfLatestToast());
    }
}
