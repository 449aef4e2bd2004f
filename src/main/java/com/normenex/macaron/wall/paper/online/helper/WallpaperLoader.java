/*
 * Fetches the wallpaper list with an asynchronous GET, parses the JSON body with Gson into a
 * WallpaperList, and passes it to the registered listener. Every failure path reports null
 * instead: an HTTP failure, a parse error, or an exception while starting the request. With no
 * network it only shows a toast and never calls the listener. The listener is read inside the
 * callbacks, not when load is called, so it has to be set before the response arrives.
 */
package com.normenex.macaron.wall.paper.online.helper;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.normenex.macaron.wall.paper.online.model.WallpaperList;

public class WallpaperLoader {
    boolean busy = false;

    public void load(final Context context, int offline, int limit) {
        busy = false;
        if (NetworkChecker.isNetworkAvailable(context))
        {
            try
            {
                AsyncHttpClient client = new AsyncHttpClient();
                RequestParams params = new RequestParams();

                client.get(ServerConfig.baseUrl + "macaron.php",   new AsyncHttpResponseHandler()
                {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
                    {
                        try
                        {
                            // This decodes with the platform default charset.
                            String res = new String(responseBody);
                            Gson g = new Gson();
                            WallpaperList wallpaperList = g.fromJson(res, WallpaperList.class);
                            // A null parse result (an empty body) and a parse exception both
                            // report null.
                            if (wallpaperList != null)
                            {
                                if (listener != null)
                                    listener.onLoaded(wallpaperList);
                            }
                            else if (listener != null) listener.onLoaded(null);
                        }
                        catch (Exception e)
                        {
                            if (listener != null) listener.onLoaded(null);
                        }
                    }


                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
                    {
                        // A non-success HTTP status ends up here as well, so the caller sees the
                        // same null as for a network error.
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
            // The listener is not called on this path, so a caller waiting for onLoaded gets no
            // answer.
            Toast.makeText(context,"Please connect to internet",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * May be null. Every callback checks it before use.
     */
    public LoadListener listener;

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    /**
     * A null argument means the load failed for any reason.
     */
    public interface LoadListener {
        void onLoaded(WallpaperList wallpaperList);

    }
}
