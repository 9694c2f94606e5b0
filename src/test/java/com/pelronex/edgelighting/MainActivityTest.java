/*
 * Checks the launcher screen in two ways. Its buttons, in order, start their screens. On creation
 * it asks only for the permissions and special accesses that are missing. The second test builds
 * MainActivity twice, once with nothing granted and once after granting everything through
 * Robolectric's shadows, and compares what each start asked for.
 */
package com.pelronex.edgelighting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.ViewGroup;

import com.pelronex.Helper.NLService;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void buttonsOpenTheirScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        shadow.clearNextStartedActivities();
        // The count check keeps the button list and the screens array in step, so an added or
        // removed button fails here.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        Class<?>[] screens = {EdgeSetting.class, CallSetting.class, NotificationAct.class, PreviewActivity.class};
        assertEquals(screens.length, buttons.getChildCount());
        for (int i = 0; i < screens.length; i++) {
            buttons.getChildAt(i).performClick();
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void asksOnlyForWhatIsNotGranted() {
        ShadowActivity first = shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get());
        Set<String> asked = new HashSet<>();
        // Drains every intent the first start produced and keeps only their actions, so their
        // order does not matter.
        for (Intent intent; (intent = first.getNextStartedActivity()) != null; ) {
            asked.add(intent.getAction());
        }
        assertEquals(new HashSet<>(Arrays.asList(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, PackageManager.ACTION_REQUEST_PERMISSIONS)), asked);
        // The runtime request has READ_PHONE_STATE as its first permission.
        assertEquals(Manifest.permission.READ_PHONE_STATE, first.getLastRequestedPermission().requestedPermissions[0]);

        Application app = RuntimeEnvironment.getApplication();
        // Overlay drawing, the phone state permission and the notification listener entry are each
        // granted, one for each of the three asks.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The listener counts as enabled when this secure setting holds the package name and
        // NLService's class name joined by a slash.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NLService.class.getName());
        ShadowActivity granted = shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get());
        // With everything granted, the second instance starts no activity and requests no
        // permission.
        assertNull(granted.getNextStartedActivity());
        assertNull(granted.getLastRequestedPermission());
    }
}
