package android.app.wallpaper;

/**
 * Test-only: Robolectric 4.18.1's WallpaperManager shadow names this API 36 class in its method
 * signatures, and the SDK 35 jar lacks it, so WallpaperManager fails to load without it.
 */
public final class WallpaperDescription {
}
