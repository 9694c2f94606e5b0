/*
 * Tests call lighting. A phone-state broadcast must start RingingHelper on RINGING only when the
 * call switch is on and stop it on OFFHOOK or IDLE, and an intent with no state must start
 * nothing. RingingHelper itself must add one SurfaceView overlay, read thickness and speed from
 * the call preferences, draw the stored colour border, rebuild its outline on a preference change,
 * and remove the overlay when destroyed. overlays and assertBorder are static so
 * NotificationLightingTest can reuse them.
 */
package com.pelronex.Helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.SurfaceView;
import android.view.View;

import com.pelronex.edgelighting.BitmapHolder;
import com.pelronex.edgelighting.PreviewActivityTest;
import com.pelronex.edgelighting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RingingTest {

    Application app = RuntimeEnvironment.getApplication();
    ShadowApplication phone = shadowOf(app);

    /**
     * Sends the broadcast and idles the main looper so receivers have run before the caller checks
     * anything; a null state leaves EXTRA_STATE out.
     */
    void phoneState(String state) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        if (state != null) {
            intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        }
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the views added through the application's window manager, which is where both
     * lighting services' overlays appear.
     */
    static List<View> overlays() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return windows.getViews();
    }

    /** A 30 px border in one colour, clear inside and masked beyond the rounded corners. */
    static void assertBorder(Bitmap frame, int colour) {
        // With a 30 px stroke on an outline at y = -1, the inner half reaches y = 14, so y = 10 is
        // coloured; these fixed points assume a 300 px wide frame.
        assertEquals(colour, frame.getPixel(150, 10));
        // Inside the border the overlay leaves pixels transparent, unlike the black mask at the
        // corner.
        assertEquals(Color.TRANSPARENT, frame.getPixel(150, 20));
        assertEquals(Color.BLACK, frame.getPixel(0, 0));
    }

    @Test
    public void ringingStartsTheLightingAndAnswerOrHangUpStopsIt() {
        app.getSharedPreferences(RPHelper.share_pref_key_call, Context.MODE_PRIVATE).edit().putBoolean("call", true).commit();
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        // getNextStartedService and getNextStoppedService each pop one entry, so each check sees
        // one new event.
        assertEquals(RingingHelper.class.getName(), phone.getNextStartedService().getComponent().getClassName());
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK);
        assertEquals(RingingHelper.class.getName(), phone.getNextStoppedService().getComponent().getClassName());
        // IDLE also stops the service, so a ring that ends without an answer turns the lighting
        // off too.
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        assertEquals(RingingHelper.class.getName(), phone.getNextStoppedService().getComponent().getClassName());
        phoneState(null);
        assertNull(phone.getNextStartedService());
    }

    @Test
    public void withTheSwitchOffARingStartsNothing() {
        // No call preference was written, so the switch reads as off.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        assertNull(phone.getNextStartedService());
    }

    @Test
    public void overlayDrawsTheCallBorderUntilDestroyed() {
        app.getSharedPreferences(RPHelper.share_pref_key_call, Context.MODE_PRIVATE).edit()
                .putInt("color.1", Color.GREEN).putInt("color.2", Color.GREEN).putInt("color.3", Color.GREEN)
                .putInt("color.4", Color.GREEN).putInt("thiknesssize", 30).putInt("animationspeed", 5).commit();
        ServiceController<RingingHelper> controller = Robolectric.buildService(RingingHelper.class).create();
        RingingHelper service = controller.get();
        assertEquals(1, overlays().size());
        assertTrue(overlays().get(0).findViewById(R.id.surfaceView) instanceof SurfaceView);
        // Thickness and speed are read when the service is created, before any surface exists.
        assertEquals(30f, service.thickness, 0f);
        assertEquals(5f, service.animationSpeed, 0f);

        BitmapHolder holder = new BitmapHolder(300, 500);
        service.surfaceHolder = holder;
        service.surfaceChanged(holder, 0, 300, 500);
        // The same backdating as for notifications, applied to this service's own start-time
        // field.
        service.ringStartNanos -= 2000000000L;
        service.drawFrame();
        assertBorder(holder.bitmap, Color.GREEN);
        assertEquals(0, holder.heldLocks);
        // enablenotch is turned on, yet the bounds stay at the full box, because the notch only
        // cuts inward from the top edge.
        service.prefs.edit().putBoolean("enablenotch", true).putInt("thiknesssizelockscreen", 12).commit();
        assertEquals(new RectF(-1, -1, 301, 501), PreviewActivityTest.bounds(service.outlinePath));
        assertEquals(12f, service.lockScreenThickness, 0f);

        service.surfaceDestroyed(holder);
        // surfaceDestroyed comes first, in the order a SurfaceView reports it before the service
        // is destroyed.
        controller.destroy();
        assertTrue(overlays().isEmpty());
    }
}
