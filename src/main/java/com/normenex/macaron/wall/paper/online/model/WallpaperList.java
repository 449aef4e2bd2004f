/*
 * Gson target for the server's JSON. The "mywallpaper" array of path strings maps to wallpapers,
 * which stays null if the key is absent.
 */
package com.normenex.macaron.wall.paper.online.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WallpaperList {

    @Expose
    @SerializedName("mywallpaper")
    private List<String> wallpapers = null;

    public List<String> getWallpapers() {
        return wallpapers;
    }

}
