/*
 * Runs the launcher end to end, in a fixed order. ServerConfig.baseUrl is set before the activity
 * is built, because onCreate starts the load. The main looper is then run until the grid has
 * cells, so that replies from background threads get delivered. Only after that is the optional
 * screenshot drawn and each cell's full URL printed.
 */
package com.normenex.macaron.wall.paper.online;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.normenex.macaron.wall.paper.online.helper.ServerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/**
 * The README's start command, not one of the suite's tests: Robolectric, the host, creates the
 * Application from the manifest, then this starts the launcher activity against the server that
 * -DbaseUrl names, prints the paths the grid shows and, given -Dscreenshot=FILE, saves the screen
 * as a PNG (with -Drobolectric.graphicsMode=NATIVE, so that real pixels are drawn).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ServerConfig.baseUrl = System.getProperty("baseUrl");
        // Without the property the run stops at once, instead of launching against no server.
        if (ServerConfig.baseUrl == null) throw new IllegalArgumentException("give -DbaseUrl=<server's URL>/");
        String appPackage = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(appPackage);
        Class<? extends Activity> launcherClass =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The launcher is found through the manifest's launch intent rather than named. If that
        // intent named some other activity, the cast to MainActivity would throw
        // ClassCastException.
        MainActivity activity = (MainActivity) Robolectric.buildActivity(launcherClass, launch).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rvwallpapers);
        // waitFor returns false after 10 seconds and the result is ignored here, so an empty grid
        // just prints no paths.
        Host.waitFor(() -> grid.getChildCount() > 0);
        // Another second of looper time lets late replies arrive before the screen is drawn or
        // read.
        Host.settle();

        String screenshot = System.getProperty("screenshot");
        if (screenshot != null && !screenshot.isEmpty()) {
            View screen = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, so the window must already have
            // been measured by setup().
            Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            // The host draws no frames to run the grid's fade-in, so it is drawn without it.
            grid.setLayoutAnimation(null);
            screen.draw(new Canvas(shot));
            try (FileOutputStream out = new FileOutputStream(screenshot)) {
                // PNG is lossless, so Bitmap.compress ignores the quality value of 100.
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + screenshot);
        }
        System.out.println("The grid shows:");
        // cellPaths clicks every cell, which also queues one started activity per cell. Each line
        // printed is baseUrl followed by the relative path the cell holds.
        for (String path : Host.cellPaths(activity)) System.out.println(ServerConfig.baseUrl + path);
    }
}
