package android.app.wallpaper;

/**
 * Host fix, not app code: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class
 * in its methods, and the SDK 35 framework jar lacks it, so WallpaperManager fails to load under
 * Robolectric without it. Nothing creates one.
 */
public final class WallpaperDescription {
}
