/*
 * Drives CornerWallpaperService's engine by hand, as the system would, with BitmapHolder as its
 * surface. The main looper is stepped one task at a time, so each step draws exactly one frame.
 * The first test checks pixel colours for the stored colours and thickness, that a preference
 * change appears in the next frame, and that hiding or destroying the engine leaves nothing
 * queued. The second checks that the portrait notch blacks out the top middle and that landscape
 * draws the plain top edge.
 */
package com.pelronex.Helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import com.pelronex.edgelighting.BitmapHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CornerWallpaperServiceTest {

    SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences(RPHelper.share_pref_key, Context.MODE_PRIVATE);
    /**
     * Matches the size passed to onSurfaceChanged, because the engine draws at the size it is
     * told, not the bitmap's.
     */
    BitmapHolder holder = new BitmapHolder(320, 470);

    /** Runs the one frame that the engine has queued, on a cleared surface. */
    void nextFrame() {
        // drawFrame paints the whole surface black first, so after clearing, any black pixel shows
        // this frame drew it.
        holder.bitmap.eraseColor(Color.TRANSPARENT);
        // Runs only the queued drawFrame; that frame queues its successor, which waits for the
        // next call.
        shadowOf(Looper.getMainLooper()).runOneTask();
    }

    /** Creates the engine and hands it the surface, then shows it, as the phone does. */
    WallpaperService.Engine shownEngine() {
        WallpaperService.Engine engine = Robolectric.setupService(CornerWallpaperService.class).onCreateEngine();
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, 0, 320, 470);
        engine.onVisibilityChanged(true);
        return engine;
    }

    @Test
    public void engineDrawsTheStoredBorderFollowsChangesAndStopsWhenHidden() {
        prefs.edit().putInt("color.1", Color.RED).putInt("color.2", Color.RED).putInt("color.3", Color.RED)
                .putInt("color.4", Color.RED).putInt("thiknesssize", 20).commit();
        WallpaperService.Engine engine = shownEngine();

        nextFrame();
        // The stroke is centred on y = -1 and is 20 px thick, so its inner half reaches y = 9 and
        // (160, 3) is red.
        assertEquals(Color.RED, holder.bitmap.getPixel(160, 3));
        assertEquals(Color.RED, holder.bitmap.getPixel(3, 235));
        // (0, 0) lies outside the 70 px default corner curve, under the black mask.
        assertEquals(Color.BLACK, holder.bitmap.getPixel(0, 0));
        assertEquals(Color.BLACK, holder.bitmap.getPixel(160, 235));
        // y = 15 is past the 9 px the stroke reaches, so it stays black.
        assertEquals(Color.BLACK, holder.bitmap.getPixel(160, 15));

        prefs.edit().putInt("thiknesssize", 40).putInt("color.1", Color.BLUE).commit();
        nextFrame();
        // Thickness 40 reaches y = 19, so the listener's rebuild shows at (160, 15) without a new
        // surface.
        assertNotEquals(Color.BLACK, holder.bitmap.getPixel(160, 15));

        engine.onVisibilityChanged(false);
        // An idle looper proves removeCallbacks dropped the frame that the last nextFrame had
        // queued.
        assertTrue("hidden, it queues no frame", shadowOf(Looper.getMainLooper()).isIdle());
        engine.onVisibilityChanged(true);
        // Shown again and then destroyed: onDestroy must also cancel the frame that was just
        // posted.
        engine.onDestroy();
        assertTrue("destroyed, it queues no frame", shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void theNotchIsCutInPortraitOnly() {
        prefs.edit().putBoolean("enablenotch", true).commit();
        WallpaperService.Engine engine = shownEngine();
        nextFrame();
        // With the notch on, (160, 3) falls inside the cut-out, outside the outline, so the mask
        // keeps it black; the side at (3, 235) still gets the stroke.
        assertEquals(Color.BLACK, holder.bitmap.getPixel(160, 3));
        assertTrue(Color.alpha(holder.bitmap.getPixel(3, 235)) > 0);

        engine.onVisibilityChanged(false);
        // The +land qualifier makes the configuration report landscape, so buildPath skips the
        // notch even though enablenotch stays true.
        RuntimeEnvironment.setQualifiers("+land");
        holder = new BitmapHolder(470, 320);
        // The new size goes through onSharedPreferenceChanged, which rebuilds the path under the
        // landscape configuration.
        engine.onSurfaceChanged(holder, 0, 470, 320);
        engine.onVisibilityChanged(true);
        nextFrame();
        assertNotEquals(Color.BLACK, holder.bitmap.getPixel(235, 3));
    }
}
