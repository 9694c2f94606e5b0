/*
 * Single callback that hands an implementer the clicked item's int position.
 */
package com.pelronex.Interface;

public interface WallpaperInterface {
    public void onWallpaperClick (int position);
}
