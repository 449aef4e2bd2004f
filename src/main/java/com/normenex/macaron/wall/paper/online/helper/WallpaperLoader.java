package com.normenex.macaron.wall.paper.online.helper;

import a.a.a.a.e_2;

import android.content.Context;
import android.widget.Toast;

import com.b.a.a.k;
import com.google.a.e;
import com.normenex.macaron.wall.paper.online.model.WallpaperList;

/**
 * Fetches the wallpaper list on each load call and hands it to the listener. A null result means
 * failure.
 */
public class WallpaperLoader {
    boolean busy = false;

    public void load(final Context context, int offline, int limit) {
        busy = false;
        if (NetworkChecker.isNetworkAvailable(context))
        {
            try
            {
                com.b.a.a.a_2 client = new com.b.a.a.a_2();
                k params = new k();

                // The reply arrives later, and the listener is read at that point, not when load
                // is called.
                client.a("http://wallpaperhost.example/macaron.php",   new com.b.a.a.c()
                {

                    @Override
                    public void a(int statusCode, e_2[] headers, byte[] responseBody)
                    {
                        try
                        {
                            // Decoded with the platform default charset.
                            String res = new String(responseBody);
                            e g = new e();
                            WallpaperList wallpaperList = g.a(res, WallpaperList.class);
                            // A null parse result calls no listener at all, while a parse
                            // exception reports null.
                            if (wallpaperList != null)
                            {
                                if (listener != null)
                                    listener.onLoaded(wallpaperList);
                            }
                        }
                        catch (Exception e)
                        {
                            if (listener != null) listener.onLoaded(null);
                        }
                    }


                    @Override
                    public void a(int statusCode, e_2[] headers, byte[] responseBody, Throwable error)
                    {
                        if (listener != null) listener.onLoaded(null);
                    }

                });

            }
            catch (Exception e)
            {
                if (listener != null) listener.onLoaded(null);
            }
        }else
        {
            // With no network only a toast is shown, and the listener is never called.
            Toast.makeText(context,"Please connect to internet",Toast.LENGTH_SHORT).show();
        }
    }

    public LoadListener listener;

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    public interface LoadListener {
        void onLoaded(WallpaperList dailyMotionList);

    }
}
