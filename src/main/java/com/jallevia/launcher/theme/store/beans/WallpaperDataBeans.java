package com.jallevia.launcher.theme.store.beans;

import java.io.Serializable;

/** One wallpaper: a picked local image, or an online one with its thumbnail. */
public class WallpaperDataBeans implements Serializable {
    /**
     * Serializable, so a whole bean can be put in an Intent or Bundle.
     */
    public String WallpaperLocalUri;
    public String WallpaperUri;
    public String WallpaperThumbPath;
    public String WallpaperThumbUri;
}
