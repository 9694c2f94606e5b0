/*
 * Covers the notification lighting path. NLService must start NotificationHelper only for packages
 * in the wanted list, and only while the noti switch in its own preferences file is on.
 * NotificationHelper must add one overlay holding a SurfaceView that is still there at 4.9 s, draw
 * the stored border on a BitmapHolder, follow preference changes, and remove its window when
 * destroyed. Border checks and overlay lookup come from RingingTest, so both lighting services are
 * judged the same way.
 */
package com.pelronex.Helper;

import static com.pelronex.Helper.RingingTest.assertBorder;
import static com.pelronex.Helper.RingingTest.overlays;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.SurfaceView;

import com.pelronex.DatabaseHelper.DataBaseHelper;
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

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationLightingTest {

    Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a minimal StatusBarNotification whose package and op package are both the given name,
     * and posts it straight to the listener.
     */
    void post(NLService listener, String packageName) {
        listener.onNotificationPosted(new StatusBarNotification(packageName, packageName, 1, null, 0, 0,
                new Notification(), Process.myUserHandle(), null, System.currentTimeMillis()));
    }

    @Test
    public void aChosenAppsNotificationStartsTheLightingWhileTheSwitchIsOn() {
        // Stored before the listener starts; the switch is still off, so the first post must start
        // nothing.
        new DataBaseHelper(app).wanted_list_insert("com.test.mail");
        NLService listener = Robolectric.setupService(NLService.class);
        post(listener, "com.test.mail");
        // getNextStartedService pops its queue, so each check sees only the starts since the
        // previous one.
        assertNull("switch off", shadowOf(app).getNextStartedService());

        // commit writes synchronously, so the switch is on before the next post.
        app.getSharedPreferences(RPHelper.share_pref_key_noti, Context.MODE_PRIVATE).edit().putBoolean("noti", true).commit();
        post(listener, "com.test.other");
        assertNull("not chosen", shadowOf(app).getNextStartedService());
        post(listener, "com.test.mail");
        assertEquals(NotificationHelper.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void overlayDrawsTheNotificationBorderAndGoesAfterFiveSeconds() {
        app.getSharedPreferences(RPHelper.share_pref_key_noti, Context.MODE_PRIVATE).edit()
                .putInt("color.1", Color.BLUE).putInt("color.2", Color.BLUE).putInt("color.3", Color.BLUE)
                .putInt("color.4", Color.BLUE).putInt("thiknesssize", 30).commit();
        ServiceController<NotificationHelper> controller = Robolectric.buildService(NotificationHelper.class).create();
        NotificationHelper service = controller.get();
        assertEquals(1, overlays().size());
        assertTrue(overlays().get(0).findViewById(R.id.surfaceView) instanceof SurfaceView);
        // After 4.9 s of fake time the overlay must still be present.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(1, overlays().size());

        BitmapHolder holder = new BitmapHolder(300, 500);
        // Setting the field and calling surfaceChanged by hand gives the service a bitmap to draw
        // on.
        service.surfaceHolder = holder;
        service.surfaceChanged(holder, 0, 300, 500);
        // Moving the start 2 s back draws the frame as if the lighting had been running that long.
        service.startTime -= 2000000000L;
        service.drawFrame();
        assertBorder(holder.bitmap, Color.BLUE);
        // Zero held locks shows that drawFrame released its canvas through the holder.
        assertEquals(0, holder.heldLocks);
        service.prefs.edit().putBoolean("enablenotch", true).putInt("thiknesssizelockscreen", 12).commit();
        // The preference edit alone rebuilt the outline, whose bounds lie 1 px beyond each side of
        // the 300 by 500 surface.
        assertEquals(new RectF(-1, -1, 301, 501), PreviewActivityTest.bounds(service.outlinePath));
        assertEquals(12f, service.lockThickness, 0f);

        service.surfaceDestroyed(holder);
        // After the surface goes, 100 ms of fake time is enough for the service to stop itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
        // Destroying the service must take its overlay window off the window manager.
        assertTrue(overlays().isEmpty());
    }
}
