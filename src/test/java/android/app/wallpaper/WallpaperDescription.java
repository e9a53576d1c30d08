package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this API 36 type in its method signatures; the
 * sdk 35 android-all lacks it, so WallpaperManager can't load in tests without this empty type.
 */
public final class WallpaperDescription {
}
