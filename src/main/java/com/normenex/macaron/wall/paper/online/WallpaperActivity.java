/*
 * Shows one wallpaper image fetched from the server path in the "imgpath" intent extra, and lets
 * the user apply it as the wallpaper or share it. onCreate starts an AsyncTask that downloads the
 * image into the shared bitmap field behind a progress dialog. The floating action menu then acts
 * on that field. One mini button sets the wallpaper, through a home or lock screen chooser and
 * setWallpaper on API 24 and up, and inline on older releases. The other writes the image to
 * external storage and sends it in a share intent. Both actions do nothing while bitmap is null. A
 * Facebook interstitial is shown at random, with a one in two chance on create and one in three
 * after a wallpaper is set.
 */
package com.normenex.macaron.wall.paper.online;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.github.ag.floatingactionmenu.OptionsFabLayout;
import com.normenex.macaron.wall.paper.online.helper.ServerConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.concurrent.ExecutionException;

public class WallpaperActivity extends AppCompatActivity {
    /**
     * Shared by the load task and the share task. Each onPreExecute replaces it, and each post
     * step dismisses whatever the field holds at that moment.
     */
    ProgressDialog progressDialog;
    /**
     * The saved file name is fixed, so each share overwrites the same file.
     */
    String fileName = "tmp";
    /**
     * A server-relative path; the load task appends it to ServerConfig.baseUrl.
     */
    String imagePath = "";
    /**
     * Stays null until the download succeeds. setWallpaper and the pre-24 branch replace it with a
     * screen-sized copy, so a later share sends the scaled image.
     */
    Bitmap bitmap = null;
    /**
     * Kept in a field so the item click listener can dismiss the dialog it belongs to.
     */
    AlertDialog chooserDialog = null;
    OptionsFabLayout fabLayout;
    AdManager adManager;

    /**
     * The index picked in the chooser: 0 for Home Screen and 1 for Lock Screen.
     */
    int wallpaperScreen = 0;

    /**
     * Callers must make sure bitmap is not null first; showScreenChooser is only reached from the
     * set button after that check. On API 24 and up, a which other than 0 or 1 sets nothing but
     * still shows the success toast.
     */
    void setWallpaper(int which) {
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;

            // Stretches the image to the exact display size without keeping its aspect ratio, so
            // 2000x2000 on a 1080x1920 display becomes 1080x1920.
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(WallpaperActivity.this);
            // The hinted size equals the scaled bitmap, which is the display size.
            wallpaperManager.suggestDesiredDimensions(bitmap.getWidth(), bitmap.getHeight());
            wallpaperManager.setWallpaperOffsetSteps(1, 1);
            // The setBitmap overload that takes a flag exists only from API 24, hence the version
            // split.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (which == 0) {
                    // FLAG_SYSTEM targets only the home screen.
                    wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                } else if (which == 1) {
                    // FLAG_LOCK targets only the lock screen.
                    wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                }
            } else {
                // Before API 24 there is a single system wallpaper, so the chooser's choice does
                // not apply.
                wallpaperManager.setBitmap(bitmap);
            }

            // Reached only when no IOException was thrown above.
            Toast.makeText(WallpaperActivity.this, "Wallpaper successfully changed !", Toast.LENGTH_SHORT).show();

            Random r = new Random();
            // nextInt(3) returns 0, 1 or 2, so the interstitial follows about one success in
            // three.
            int val = r.nextInt(3);

            if (val == 0) {
                adManager = new AdManager();
                adManager.showFacebookInterstitial(WallpaperActivity.this, false);
            }
        } catch (IOException e) {
            // A failed write is only logged: no toast and no ad.
            e.printStackTrace();
        }
    }

    /**
     * Runs on the share task's worker thread. It returns the absolute path, or null when bitmap is
     * null or writing fails.
     */
    public String saveBitmap() {

        if (bitmap == null) {
            return null;
        }
        String imagePath = null;

        try {
            // The file goes in the root of external storage as "tmp.jpg".
            File file = new File(Environment.getExternalStorageDirectory(), fileName + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            // The path is only set after the stream closes without error, so a partial write
            // returns null.
            imagePath = file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return imagePath;
    }

    /**
     * Used only on API 24 and up. The tapped item's index becomes the which passed to
     * setWallpaper.
     */
    public void showScreenChooser() {
        CharSequence[] items = new CharSequence[2];
        items[0] = "Home Screen";
        items[1] = "Lock Screen";

        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle("Choose Wallpaper Screen");

        builderSingle.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                WallpaperActivity.this.wallpaperScreen = which;
                WallpaperActivity.this.setWallpaper(wallpaperScreen);
                // The dialog closes after setWallpaper returns, including when it only logged an
                // IOException.
                chooserDialog.dismiss();
            }
        });
        chooserDialog = builderSingle.create();
        chooserDialog.show();
    }

    @Override
    public void onBackPressed() {
        // A back press first closes an open options menu; only the next one leaves the activity.
        if (fabLayout.isOptionsMenuOpened()) {
            fabLayout.closeOptionsMenu();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setwallpaper);

        Random r = new Random();
        // nextInt(2) returns 0 or 1, so an interstitial loads on about half of the openings.
        int val = r.nextInt(2);

        if (val == 0) {
            adManager = new AdManager();
            adManager.showFacebookInterstitial(WallpaperActivity.this, false);
        }

        imagePath = getIntent().getStringExtra("imgpath");

        final ImageView imageView = findViewById(R.id.ivview);

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Shown on the UI thread before the worker starts, and dismissed in showBitmap
                // whatever the outcome.
                progressDialog = new ProgressDialog(WallpaperActivity.this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
                progressDialog.setMessage("Please Wait...");
                progressDialog.show();
            }

            // Runs on the AsyncTask worker thread and blocks in get() until the download ends. A
            // failed or interrupted load leaves bitmap unchanged, and showBitmap reports it.
            protected Void loadBitmap(Void... params) {
                // A pooled worker thread may already hold a Looper from an earlier load.
                if (Looper.myLooper() == null) Looper.prepare();
                try {
                    String url = ServerConfig.baseUrl + imagePath;
                    bitmap = Glide.with(WallpaperActivity.this).
                            load(Uri.parse(url)).asBitmap()
                            .into(-1, -1).get();
                } catch (ExecutionException | InterruptedException ex) {
                }
                return null;
            }

            // Runs on the UI thread via onPostExecute. The dialog is closed even when loading
            // failed, and when bitmap is null the view is left as it is and an error is toasted.
            protected void showBitmap(Void result) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    Toast.makeText(WallpaperActivity.this, "Could not load the wallpaper", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                return loadBitmap(params);
            }

            @Override
            protected void onPostExecute(Void result) {
                showBitmap(result);
            }
        };

        // Runs asynchronously, so the lines below run before the download finishes and bitmap is
        // normally still null then.
        task.execute();

        ((ImageView) findViewById(R.id.ivview)).setImageBitmap(bitmap);
        fabLayout = findViewById(R.id.fab_l);

        fabLayout.setMiniFabsColors(R.color.green_fab, R.color.blue_fab);

        // A tap on the main button only closes an open menu here.
        fabLayout.setMainFabOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fabLayout.isOptionsMenuOpened())
                    fabLayout.closeOptionsMenu();
            }
        });


        fabLayout.setMiniFabSelectedListener(new OptionsFabLayout.OnMiniFabSelectedListener() {
            @Override
            public void onMiniFabSelected(MenuItem fabItem) {

                // fab_add sets the wallpaper, and fab_link shares the image.
                switch (fabItem.getItemId()) {
                    case R.id.fab_add:
                        if (fabLayout.isOptionsMenuOpened())
                            fabLayout.closeOptionsMenu();
                        // While the download is still running or has failed, a tap does nothing.
                        if (bitmap != null) {
                            try {
                                // On API 24 and up, the work is handed to the chooser. The return
                                // skips the toast and ad below because setWallpaper does both
                                // itself.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    showScreenChooser();
                                    return;
                                } else {
                                    // Below API 24, this repeats setWallpaper's scaling and sets
                                    // the single system wallpaper inline.
                                    DisplayMetrics displayMetrics = new DisplayMetrics();
                                    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                                    int height = displayMetrics.heightPixels;
                                    int width = displayMetrics.widthPixels;

                                    bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(WallpaperActivity.this);
                                    wallpaperManager.suggestDesiredDimensions(bitmap.getWidth(), bitmap.getHeight());
                                    wallpaperManager.setWallpaperOffsetSteps(1, 1);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                                    } else {
                                        wallpaperManager.setBitmap(bitmap);
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                // Leaving the switch here skips the success toast and the ad.
                                break;
                            }
                        } else {
                            break;
                        }

                        // Reached on API below 24 only once the wallpaper was set.
                        Toast.makeText(WallpaperActivity.this, "Wallpaper successfully changed !", Toast.LENGTH_SHORT).show();

                        Random r = new Random();
                        // The same one in three chance as in setWallpaper.
                        int val = r.nextInt(3);

                        if (val == 0) {
                            adManager = new AdManager();
                            adManager.showFacebookInterstitial(WallpaperActivity.this, false);
                        }
                        break;

                    case R.id.fab_link:
                        if (fabLayout.isOptionsMenuOpened())
                            fabLayout.closeOptionsMenu();
                        // Sharing also needs a loaded bitmap; otherwise the tap does nothing.
                        if (bitmap != null) {
                            AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

                                @Override
                                @SuppressLint("InflateParams")
                                protected void onPreExecute() {
                                    progressDialog = new ProgressDialog(WallpaperActivity.this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
                                    progressDialog.setMessage("Please Wait...");
                                    progressDialog.show();
                                    super.onPreExecute();
                                }

                                protected String saveInBackground(Void... params) {
                                    // File writing happens on the worker thread, which keeps the
                                    // UI thread free while the image is compressed.
                                    return saveBitmap();
                                }

                                protected void shareImage(String imagePath) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    // When saving failed, the dialog is closed and nothing is
                                    // shared, without a message.
                                    if (imagePath == null) {
                                        return;
                                    }
                                    Intent share = new Intent(Intent.ACTION_SEND);
                                    Uri uri = null;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        File newFile = new File(imagePath);
                                        // On API 24 and up, the file is exposed as a content URI.
                                        // getUriForFile needs a FileProvider registered under this
                                        // package-based authority.
                                        uri = FileProvider.getUriForFile(WallpaperActivity.this, getPackageName() + ".fileprovider", newFile);
                                    } else {
                                        // Older releases pass a plain file URI.
                                        uri = Uri.fromFile(new File(imagePath));
                                    }
                                    share.setType("image/*");
                                    share.putExtra(Intent.EXTRA_STREAM, uri);
                                    share.putExtra(Intent.EXTRA_SUBJECT, "" + getResources()
                                            .getString(R.string.app_name));
                                    String shareMessage = "\n " + getResources().getString(R.string.share_msg) + "\n  ";
                                    // The text holds the share_msg string followed by the store
                                    // link for this package.
                                    share.putExtra(Intent.EXTRA_TEXT, shareMessage + "https://play.google.com/store/apps/details?id="
                                            + getPackageName() + " \n\n");
                                    // Lets the user pick the receiving app, with "Share Image" as
                                    // the title.
                                    startActivity(Intent.createChooser(share, "Share Image"));

                                }

                                @Override
                                protected String doInBackground(Void... params) {
                                    return saveInBackground(params);
                                }

                                @Override
                                protected void onPostExecute(String imagePath) {
                                    shareImage(imagePath);
                                }
                            };
                            task.execute();
                        }
                        break;
                }
            }
        });
    }
}
