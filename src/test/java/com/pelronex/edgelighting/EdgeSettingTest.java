/*
 * Drives the edge lighting settings screen under Robolectric after reaching it through the
 * launcher's button. It checks that stored preferences fill the controls, that moving a control
 * saves its key and reaches the preview fields, and that rendered frames show the border and the
 * notch cut. The helpers read and write the same preference file as the screen, so values written
 * before Launch.open are what the screen reads when it is created. Pixel checks call frame after
 * each setting change, because frame hands over a fresh surface and redraws.
 */
package com.pelronex.edgelighting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelronex.Helper.CornerWallpaperService;
import com.pelronex.Helper.RPHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EdgeSettingTest {

    /**
     * Uses the same file as the screen, by RPHelper.share_pref_key, so tests can seed values
     * before opening it and read back what it saved.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(RPHelper.share_pref_key, Context.MODE_PRIVATE);
    }

    /**
     * Returns the resource id the view's drawable was created from, so toggle states can be
     * compared with R.drawable ids instead of pixels.
     */
    static int imageOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Swatches are backed by a GradientDrawable whose single fill colour is the colour shown; the
     * cast fails if a swatch background is any other drawable type.
     */
    static int colourOf(TextView swatch) {
        return ((GradientDrawable) swatch.getBackground()).getColor().getDefaultColor();
    }

    /** Hands the screen a surface of this size and draws one frame past the grow-in. */
    static BitmapHolder frame(EdgeSetting screen, int width, int height) {
        BitmapHolder holder = new BitmapHolder(width, height);
        // The screen draws onto whatever surfaceHolder it holds, so this must be set before
        // surfaceChanged gives it the size.
        screen.surfaceHolder = holder;
        screen.surfaceChanged(holder, 0, width, height);
        // Moving startTime back by 2,000,000,000 makes the next frame count that much elapsed
        // time, which puts it past the grow-in so the whole border is drawn.
        screen.startTime -= 2000000000L;
        screen.drawFrame();
        // Every lock drawFrame takes on the holder must be released by the time it returns.
        assertEquals(0, holder.heldLocks);
        return holder;
    }

    @Test
    public void showsTheStoredValues() {
        // Every key is seeded before the screen is created, because the controls are filled from
        // the file during setup.
        prefs().edit().putInt("animationspeed", 7).putInt("thiknesssize", 33).putInt("curvetop", 90)
                .putInt("curvebottom", 40).putInt("notchwidth", 120).putInt("notchheight", 60)
                .putBoolean("enablenotch", true).putInt("color.3", Color.BLUE).commit();
        EdgeSetting screen = Launch.open(EdgeSetting.class, "Edge lighting");

        assertEquals(7, screen.animation_speed_seek.getProgress());
        assertEquals(33, screen.thikness_seek.getProgress());
        assertEquals(90, screen.curve_top_seek.getProgress());
        assertEquals(40, screen.curve_bottom_seek.getProgress());
        assertEquals(120, screen.width_seek.getProgress());
        assertEquals(60, screen.height_seek.getProgress());
        assertEquals(R.drawable.toggle_on, imageOf(screen.on_off_notch));
        assertEquals(View.VISIBLE, screen.notch_layout.getVisibility());
        // color.1 was not stored, so color1 shows its default, while color3 shows the stored
        // Color.BLUE.
        assertEquals(Color.argb(255, 236, 243, 27), colourOf(screen.color1));
        assertEquals(Color.BLUE, colourOf(screen.color3));
    }

    @Test
    public void movedBarsSaveTheirKeysAndReachThePreview() {
        EdgeSetting screen = Launch.open(EdgeSetting.class, "Edge lighting");
        // setProgress fires the bar's listener as a drag would, so the key is saved and the
        // preview field updated within the same call.
        screen.thikness_seek.setProgress(12);
        screen.animation_speed_seek.setProgress(15);
        assertEquals(12, prefs().getInt("thiknesssize", 0));
        assertEquals(12f, screen.thickness, 0f);
        assertEquals(15, prefs().getInt("animationspeed", 0));
        assertEquals(15f, screen.animSpeed, 0f);

        // Each of these four bars shapes the outline, so besides saving its key it must replace
        // outlinePath with a new object; assertNotSame compares identity, not shape.
        Object[][] outlineBars = {{screen.curve_top_seek, "curvetop"}, {screen.curve_bottom_seek, "curvebottom"},
                {screen.width_seek, "notchwidth"}, {screen.height_seek, "notchheight"}};
        for (Object[] bar : outlineBars) {
            Path before = screen.outlinePath;
            ((SeekBar) bar[0]).setProgress(31);
            assertEquals((String) bar[1], 31, prefs().getInt((String) bar[1], 0));
            assertNotSame(bar[1] + " rebuilds the outline", before, screen.outlinePath);
        }
    }

    @Test
    public void drawsTheBorderAndTheNotchToggleCutsTheTop() {
        EdgeSetting screen = Launch.open(EdgeSetting.class, "Edge lighting");
        // On a 320 by 470 surface, the corner pixel lies outside the rounded outline and stays
        // black. The pixel three rows down at the top centre is on the border stroke. The centre
        // and the point 25 rows down both stay clear while the notch is off.
        BitmapHolder plain = frame(screen, 320, 470);
        assertEquals(Color.BLACK, plain.bitmap.getPixel(0, 0));
        assertNotEquals(0, Color.alpha(plain.bitmap.getPixel(160, 3)));
        assertEquals(Color.TRANSPARENT, plain.bitmap.getPixel(160, 235));
        assertEquals(Color.TRANSPARENT, plain.bitmap.getPixel(160, 25));

        // Nothing seeds enablenotch here, so the first click turns it on and the second turns it
        // off; each click saves the key, swaps the toggle image and shows or hides notch_layout.
        screen.on_off_notch.performClick();
        assertTrue(prefs().getBoolean("enablenotch", false));
        assertEquals(R.drawable.toggle_on, imageOf(screen.on_off_notch));
        assertEquals(View.VISIBLE, screen.notch_layout.getVisibility());
        // A new frame is needed before the pixels reflect the toggle; with the notch on, the point
        // 25 rows below the top centre falls inside the filled black notch.
        assertEquals(Color.BLACK, frame(screen, 320, 470).bitmap.getPixel(160, 25));

        screen.on_off_notch.performClick();
        assertEquals(false, prefs().getBoolean("enablenotch", true));
        assertEquals(R.drawable.toggle_off, imageOf(screen.on_off_notch));
        assertNotEquals(View.VISIBLE, screen.notch_layout.getVisibility());
        assertEquals(Color.TRANSPARENT, frame(screen, 320, 470).bitmap.getPixel(160, 25));
    }

    @Test
    public void theNotchIsCutInPortraitOnly() {
        // The qualifier and enablenotch are both set before the screen is opened, so it is created
        // in landscape with the notch already on.
        RuntimeEnvironment.setQualifiers("+land");
        prefs().edit().putBoolean("enablenotch", true).commit();
        EdgeSetting screen = Launch.open(EdgeSetting.class, "Edge lighting");
        // The portrait outline is turned onto the landscape surface: its top centre lands at (25, 160).
        BitmapHolder landscape = frame(screen, 470, 320);
        // Although the notch is enabled, this point stays clear in landscape, while the edge three
        // pixels in is still lit.
        assertEquals(Color.TRANSPARENT, landscape.bitmap.getPixel(25, 160));
        assertNotEquals(0, Color.alpha(landscape.bitmap.getPixel(3, 160)));
    }

    @Test
    public void okSavesThePickedColourAndCancelChangesNothing() {
        prefs().edit().putInt("color.2", Color.RED).commit();
        EdgeSetting screen = Launch.open(EdgeSetting.class, "Edge lighting");
        // Tapping a swatch opens the colour picker dialog; idling the main looper lets the dialog
        // show before it is looked up.
        screen.color2.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View oldColour = dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_oldColor);
        // The picker's old colour equals what color.2 held, so the dialog was opened with the
        // stored value.
        assertEquals(Color.RED, ((ColorDrawable) oldColour.getBackground()).getColor());
        View hue = dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
        // A press a third of the way down the hue bar moves the hue away from red, so the picked
        // colour differs from the starting one.
        hue.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, hue.getMeasuredHeight() / 3f, 0));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Color.RED as the fallback means an unsaved key would fail the next assertion.
        int picked = prefs().getInt("color.2", Color.RED);
        assertNotEquals(Color.RED, picked);
        assertEquals(picked, colourOf(screen.color2));
        assertEquals(picked, screen.gradientColor2);

        // The second dialog is cancelled after its hue was changed, so nothing may be written:
        // color.4 stays absent from the file and the swatch keeps its default colour.
        screen.color4.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        View hue2 = second.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
        hue2.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, hue2.getMeasuredHeight() / 3f, 0));
        second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, prefs().contains("color.4"));
        assertEquals(Color.argb(255, 38, 36, 122), colourOf(screen.color4));
    }

    @Test
    public void enableHandsTheWallpaperToTheChooserAndBackCloses() {
        EdgeSetting screen = Launch.open(EdgeSetting.class, "Edge lighting");
        // Enable starts the live wallpaper chooser, with an extra naming CornerWallpaperService as
        // the component to set.
        screen.enable.performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", chooser.getAction());
        assertEquals(new ComponentName(screen, CornerWallpaperService.class),
                chooser.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));

        screen.back.performClick();
        assertTrue(screen.isFinishing());
    }
}
