package com.normenex.macaron.wall.paper.online.model;

import com.google.a.a.c;

import java.util.List;

public class WallpaperList {

    /**
     * Stays null unless deserialization fills it. There is no setter, so callers must handle null.
     */
    @com.google.a.a.a_2
    @c(a = "mywallpaper")
    private List<String> wallpapers = null;

    public List<String> getWallpapers() {
        return wallpapers;
    }

}
