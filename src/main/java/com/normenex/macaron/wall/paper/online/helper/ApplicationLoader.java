/*
 * Stores the application context in a static field at startup so helpers can reach resources
 * without being passed a Context.
 */
package com.normenex.macaron.wall.paper.online.helper;

import android.app.Application;
import android.content.Context;

public class ApplicationLoader extends Application {


    public static volatile Context appContext = null;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

}
