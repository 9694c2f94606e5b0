/*
 * Lets code that draws through a SurfaceHolder run in tests. Every lock hands out a new Canvas
 * over the same bitmap, so whatever is drawn stays there to be read, and heldLocks counts locks
 * not yet given back. Calls for sizing, format and callbacks are accepted and ignored.
 */
package com.pelronex.edgelighting;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * Stands for the phone's SurfaceHolder, whose surface Robolectric does not make: lockCanvas()
 * gives a Canvas on a Bitmap, so a frame can be looked at. As on the phone, the holder's lock is
 * let go only by its own unlockCanvasAndPost, not by the Surface's.
 */
public class BitmapHolder implements SurfaceHolder {
    public final Bitmap bitmap;
    /**
     * Goes up on each lockCanvas and down on each unlock through this holder; 0 after a frame
     * means every lock was released.
     */
    public int heldLocks;

    public BitmapHolder(int width, int height) {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    @Override
    public Canvas lockCanvas() {
        heldLocks++;
        return new Canvas(bitmap);
    }

    @Override
    public Canvas lockCanvas(Rect dirty) {
        return lockCanvas();
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
        heldLocks--;
    }

    @Override
    public Surface getSurface() {
        // A new Surface on each call whose unlock does nothing, so unlocking through it leaves
        // heldLocks raised.
        return new Surface() {
            @Override
            public void unlockCanvasAndPost(Canvas canvas) {
            }
        };
    }

    @Override
    public Rect getSurfaceFrame() {
        // Reports the bitmap's own size, so callers see the size the test chose.
        return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    public void addCallback(Callback callback) {
    }

    @Override
    public void removeCallback(Callback callback) {
    }

    @Override
    public boolean isCreating() {
        return false;
    }

    @Override
    public void setType(int type) {
    }

    @Override
    public void setFixedSize(int width, int height) {
    }

    @Override
    public void setSizeFromLayout() {
    }

    @Override
    public void setFormat(int format) {
    }

    @Override
    public void setKeepScreenOn(boolean screenOn) {
    }
}
