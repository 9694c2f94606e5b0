/*
 * Checks CallSetting against its own call preferences file. Seek bars start from stored values and
 * write changes back there, never into the edge lighting file. The preview builds a closed notch
 * outline 1 px beyond a 300 by 500 surface and releases its lock. The call switch changes its
 * image, lets a ringing broadcast start RingingHelper, and stores false when turned off.
 */
package com.pelronex.edgelighting;

import static com.pelronex.edgelighting.EdgeSettingTest.imageOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.RectF;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.pelronex.Helper.RPHelper;
import com.pelronex.Helper.RingingHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallSettingTest {

    Application app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = app.getSharedPreferences(RPHelper.share_pref_key_call, Context.MODE_PRIVATE);

    @Test
    public void controlsWorkOnTheCallPreferences() {
        // Stored before the screen opens, so the seek bar must load it when the screen is created.
        prefs.edit().putInt("thiknesssize", 33).commit();
        CallSetting screen = Launch.open(CallSetting.class, "Call lighting");
        assertEquals(33, screen.thikness_seek.getProgress());
        // setProgress fires the change listener as a drag would, updating both the stored value
        // and the live field.
        screen.animation_speed_seek.setProgress(4);
        assertEquals(4, prefs.getInt("animationspeed", 0));
        assertEquals(4f, screen.animationSpeed, 0f);
        // The edge lighting file must not gain the key, because the two screens keep separate
        // settings.
        assertFalse(app.getSharedPreferences(RPHelper.share_pref_key, Context.MODE_PRIVATE).contains("animationspeed"));
    }

    @Test
    public void previewDrawsOneClosedNotchOutlineAndLetsGoOfTheSurface() {
        // A bottom radius of 10 gives the notch floor its own curves, so every segment of the
        // notch path is drawn.
        prefs.edit().putBoolean("enablenotch", true).putInt("notchradiusbottom", 10).commit();
        CallSetting screen = Launch.open(CallSetting.class, "Call lighting");
        BitmapHolder holder = new BitmapHolder(300, 500);
        screen.surfaceHolder = holder;
        screen.surfaceChanged(holder, 0, 300, 500);
        // The bounds run 1 px outside every edge, and the notch does not reach beyond the top
        // line.
        assertEquals(new RectF(-1, -1, 301, 501), PreviewActivityTest.bounds(screen.notchPath));
        screen.drawFrame();
        // 0 means drawFrame released its lock through the holder.
        assertEquals(0, holder.heldLocks);
        prefs.edit().putInt("thiknesssizelockscreen", 12).commit();
        // The listener picks up a lock screen thickness change without the screen being reopened.
        assertEquals(12f, screen.lockscreenThickness, 0f);
    }

    @Test
    public void theCallSwitchLightsAnIncomingCall() {
        CallSetting screen = Launch.open(CallSetting.class, "Call lighting");
        // imageOf reads the drawable resource the switch shows; off is the state when no call flag
        // is stored.
        assertEquals(R.drawable.top_bar_toggle_off, imageOf(screen.call_switch));
        screen.call_switch.performClick();
        assertEquals(R.drawable.top_bar_toggle_on, imageOf(screen.call_switch));

        // With the switch now on, a ringing broadcast reaches the receiver and must start
        // RingingHelper.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RingingHelper.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        screen.call_switch.performClick();
        // The default is true, so reading false proves the off click stored the value.
        assertFalse(prefs.getBoolean("call", true));
        assertEquals(R.drawable.top_bar_toggle_off, imageOf(screen.call_switch));
    }
}
