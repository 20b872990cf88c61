/*
 * Host part, not the app's: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16
 * class, which SDK 35's android-all lacks, so WallpaperManager can't load without it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
