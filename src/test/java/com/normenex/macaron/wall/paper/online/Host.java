/*
 * Gathers the helpers that the tests and the start command share. These are: a child JVM serving a
 * folder of images over HTTP, a way to write images into that folder, a way to drop the network, a
 * loop that drives Robolectric's paused main looper while real network threads reply, and a reader
 * of what the grid shows. A test class usually calls writeImages and then startServer once, sets
 * ServerConfig.baseUrl to the returned URL, and launches an activity. It then calls waitFor or
 * settle before asserting.
 */
package com.normenex.macaron.wall.paper.online;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * The host's part for tests and the start: the wallpaper server stand-in from stubs/, waiting on
 * Robolectric's paused main looper, and the paths the launcher's grid shows.
 */
public class Host {

    /** Starts java stubs/WallpaperServer.java DIR 0 and returns the base URL it prints. */
    public static String startServer(File dir) throws IOException {
        // The child JVM runs the single-file source launcher of the same JDK. The source path is
        // relative, so the tests must run from the directory that holds stubs/. Port 0 lets the OS
        // choose a free port.
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/WallpaperServer.java", dir.getPath(), "0").redirectErrorStream(true).start();
        // The shutdown hook kills the server when the test JVM exits; nothing else stops it.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // The first output line is the base URL. Because stderr is merged into stdout, a startup
        // error would be read here instead, and a process that dies before printing makes readLine
        // return null.
        return new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
    }

    /** Writes black PNG images of the given names and size into dir. */
    public static void writeImages(File dir, int width, int height, String... names) throws IOException {
        for (String name : names) {
            ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", new File(dir, name));
        }
    }

    /** Takes the device off the network. */
    public static void disconnect() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active NetworkInfo, NetworkChecker.isNetworkAvailable reports false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    /** Runs the main looper until condition holds, for at most 10 seconds. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of about 20 ms each make the 10 seconds.
        return waitFor(500, condition);
    }

    /** Runs the main looper for a second, for replies that should change nothing. */
    public static void settle() throws InterruptedException {
        // 50 rounds of 20 ms make about one second. The condition is never true, so every round
        // runs.
        waitFor(50, () -> false);
    }

    static boolean waitFor(int rounds, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            // idle runs every task posted to the paused main looper so far, including callbacks
            // that background threads posted.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    /** The image path of each cell the launcher's grid shows, read from the intent a tap starts. */
    public static List<String> cellPaths(MainActivity activity) {
        RecyclerView grid = activity.findViewById(R.id.rvwallpapers);
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            grid.getChildAt(i).findViewById(R.id.llrow).performClick();
            // getNextStartedActivity also removes the intent from the queue, so each click's
            // intent is read once and in click order.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            paths.add(intent.getStringExtra("imgpath"));
        }
        return paths;
    }
}
