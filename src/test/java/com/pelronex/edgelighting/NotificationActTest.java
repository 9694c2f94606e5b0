/*
 * Tests the notification lighting screen and the app picker it opens. The screen uses its own
 * preference file, share_pref_key_noti, held in prefs and separate from the edge lighting file.
 * install adds apps to Robolectric's package manager. openSelectApp reaches SelectApp through the
 * Select button, with the app-list task routed to a chosen executor so a test can run the load at
 * once or hold it back. rows reads the list back as each name followed by on or off.
 */
package com.pelronex.edgelighting;

import static com.pelronex.edgelighting.EdgeSettingTest.imageOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelronex.DatabaseHelper.DataBaseHelper;
import com.pelronex.Helper.RPHelper;
import com.pelronex.Helper.helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class NotificationActTest {

    Context app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = app.getSharedPreferences(RPHelper.share_pref_key_noti, Context.MODE_PRIVATE);

    /** Installs an app; a launchable one gets a launcher activity. */
    static void install(String packageName, String label, boolean launchable) {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        packages.installPackage(info);
        // Only a launchable package gets an activity named after the package plus .Main, with a
        // MAIN and LAUNCHER filter; the others are installed with no activity at all.
        if (launchable) {
            ComponentName main = new ComponentName(packageName, packageName + ".Main");
            packages.addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            packages.addIntentFilterForActivity(main, filter);
        }
    }

    /** Opens SelectApp through NotificationAct's Select; the loader runs its app-list task. */
    ActivityController<SelectApp> openSelectApp(Executor loader) {
        // Every AsyncTask started from here on runs through loader: Runnable::run runs it inline
        // during setup, while a list that collects the runnables leaves the load pending.
        ShadowPausedAsyncTask.overrideExecutor(loader);
        NotificationAct screen = Launch.open(NotificationAct.class, "Notification lighting");
        screen.select.performClick();
        Intent selectApp = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectApp.class.getName(), selectApp.getComponent().getClassName());
        // The controller is returned rather than the activity so a test can recreate it.
        return Robolectric.buildActivity(SelectApp.class, selectApp).setup();
    }

    static List<String> rows(SelectApp screen) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < screen.app_list.getChildCount(); i++) {
            ImageView check = screen.app_list.getChildAt(i).findViewById(R.id.check_btn);
            // The check image's resource id gives the state: R.drawable.on reads as on, anything
            // else as off.
            rows.add(((TextView) screen.app_list.getChildAt(i).findViewById(R.id.list_app_name)).getText()
                    + (imageOf(check) == R.drawable.on ? " on" : " off"));
        }
        return rows;
    }

    @Test
    public void controlsWorkOnTheNotificationPreferencesAndTheSwitchSavesNoti() {
        // curvetop is seeded in the notification file, so seeing 44 on the bar shows the screen
        // reads that file.
        prefs.edit().putInt("curvetop", 44).commit();
        NotificationAct screen = Launch.open(NotificationAct.class, "Notification lighting");
        assertEquals(44, screen.curve_top_seek.getProgress());
        screen.thikness_seek.setProgress(9);
        assertEquals(9, prefs.getInt("thiknesssize", 0));
        assertEquals(9f, screen.thickness, 0f);

        assertEquals(R.drawable.top_bar_toggle_off, imageOf(screen.noti_switch));
        // noti starts absent, so the switch first shows off; each click flips and saves the value
        // and swaps the image.
        screen.noti_switch.performClick();
        assertTrue(prefs.getBoolean("noti", false));
        assertEquals(R.drawable.top_bar_toggle_on, imageOf(screen.noti_switch));
        screen.noti_switch.performClick();
        assertFalse(prefs.getBoolean("noti", true));
        assertEquals(R.drawable.top_bar_toggle_off, imageOf(screen.noti_switch));
    }

    @Test
    public void selectAppListsLaunchableAppsAndKeepsTheChoice() {
        install("com.test.beta", "Beta", true);
        install("com.test.alpha", "alpha", true);
        install("com.test.hidden", "hidden", false);
        // Beta is put in the wanted list beforehand, so it must show as already on.
        new DataBaseHelper(app).wanted_list_insert("com.test.beta");

        SelectApp screen = openSelectApp(Runnable::run).get();
        // hidden has no launcher activity and is left out; alpha is listed before Beta.
        assertEquals(List.of("alpha off", "Beta on"), rows(screen));
        assertTrue(((ImageView) screen.app_list.getChildAt(0).findViewById(R.id.app_icon)).getDrawable() != null);

        screen.app_list.getChildAt(0).findViewById(R.id.check_btn).performClick();
        screen.app_list.getChildAt(1).findViewById(R.id.check_btn).performClick();
        assertEquals(List.of("alpha on", "Beta off"), rows(screen));
        // Both taps take effect at once: Beta is removed from the stored list and alpha added
        // before Done is pressed.
        assertEquals(List.of("com.test.alpha"), helper.getAllData(app));
        screen.done.performClick();
        assertTrue(screen.isFinishing());

        // A second opening reads the stored list again and shows that the choice was kept.
        SelectApp again = openSelectApp(Runnable::run).get();
        assertEquals(List.of("alpha on", "Beta off"), rows(again));
        again.back.performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void selectAppTurnedWhileLoadingLetsItsDialogGo() {
        install("com.test.beta", "Beta", true);
        List<Runnable> loads = new ArrayList<>();
        // The loads are held, so the first SelectApp is created with its progress dialog still up.
        ActivityController<SelectApp> selectApp = openSelectApp(loads::add);
        ProgressDialog first = selectApp.get().pd;
        // Recreating destroys that instance, and its dialog must close with it.
        selectApp.recreate();
        assertFalse("the turned screen's dialog goes with it", first.isShowing());
        // Running every held load, including any the new instance started, and then idling the
        // main looper delivers the results; the new instance's dialog closes and its list is
        // filled.
        loads.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(selectApp.get().pd.isShowing());
        assertEquals(List.of("Beta off"), rows(selectApp.get()));
    }

    @Test
    public void selectAppWithNoLaunchableAppsStaysEmpty() {
        // With only a package that has no launcher activity, the load finishes with an empty list
        // and still closes the dialog.
        install("com.test.hidden", "hidden", false);
        SelectApp screen = openSelectApp(Runnable::run).get();
        assertEquals(0, screen.app_list.getChildCount());
        assertFalse(screen.pd.isShowing());
    }
}
