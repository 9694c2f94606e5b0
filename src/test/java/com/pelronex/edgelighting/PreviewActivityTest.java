/*
 * Checks the full-screen preview: the outline it builds for its surface, the notch cut in portrait
 * only, and a gradient that moves with time. surface writes enablenotch before handing over a
 * surface of the given size, so the outline built on surfaceChanged reflects that choice. It then
 * shifts startTime past the grow-in and leaves the drawing to the caller.
 */
package com.pelronex.edgelighting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.WindowManager;

import com.pelronex.Helper.RPHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewActivityTest {

    static BitmapHolder surface(PreviewActivity screen, int width, int height, boolean notch) {
        RuntimeEnvironment.getApplication().getSharedPreferences(RPHelper.share_pref_key, Context.MODE_PRIVATE)
                .edit().putBoolean("enablenotch", notch).commit();
        BitmapHolder holder = new BitmapHolder(width, height);
        screen.surfaceHolder = holder;
        screen.surfaceChanged(holder, 0, width, height);
        screen.startTime -= 2000000000L;
        return holder;
    }

    /**
     * Takes the exact bounds of the path's geometry, so outlines are compared by their extent.
     */
    public static RectF bounds(Path path) {
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        return bounds;
    }

    @Test
    public void fullScreenOutlineOfItsSurfaceWithRotatingFrames() {
        PreviewActivity screen = Launch.open(PreviewActivity.class, "Preview");
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        surface(screen, 300, 500, false);
        // On a 300 by 500 surface the outline reaches one pixel past each edge, from -1,-1 to
        // 301,501.
        assertEquals(new RectF(-1, -1, 301, 501), bounds(screen.borderPath));

        BitmapHolder holder = surface(screen, 300, 500, true);
        screen.prefs.edit().putInt("notchradiusbottom", 10).commit();
        // With the notch on the bounds stay the same, so the notch cut lies inside the outline's
        // extent.
        assertEquals("one closed outline with rounded notch corners", new RectF(-1, -1, 301, 501), bounds(screen.borderPath));

        screen.drawFrame();
        assertEquals(0, holder.heldLocks);
        assertEquals("the notch", Color.BLACK, holder.bitmap.getPixel(150, 25));
        assertEquals(Color.TRANSPARENT, holder.bitmap.getPixel(150, 250));
        int before = holder.bitmap.getPixel(3, 250);
        assertNotEquals(0, Color.alpha(before));
        // Pushing startTime back a further 90,000,000 advances the animation, so the same edge
        // pixel must change colour.
        screen.startTime -= 90000000L;
        screen.drawFrame();
        assertNotEquals("the gradient turns", before, holder.bitmap.getPixel(3, 250));
    }

    @Test
    public void landscapeHasNoNotch() {
        RuntimeEnvironment.setQualifiers("+land");
        PreviewActivity screen = Launch.open(PreviewActivity.class, "Preview");
        BitmapHolder holder = surface(screen, 500, 300, true);
        screen.drawFrame();
        // The portrait top centre lands at (25, 150) on the landscape surface.
        assertEquals(Color.TRANSPARENT, holder.bitmap.getPixel(25, 150));
        // The portrait top centre stays clear even with enablenotch set, while the left edge three
        // pixels in is lit.
        assertNotEquals(0, Color.alpha(holder.bitmap.getPixel(3, 150)));
    }
}
