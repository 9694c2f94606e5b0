/*
 * Builds its screen in code as a vertical column of buttons, each opening one settings or preview
 * activity. On first creation it also sends the user to grant any access that is still missing.
 * Labels and activity classes are parallel arrays matched by index. The requests run only when
 * savedInstanceState is null, so rotating or recreating the activity does not repeat them.
 */
package com.pelronex.edgelighting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The launcher: a button for each screen. On a fresh start it also asks, only for what the phone
 * has not granted yet, for what the overlay, call and notification lighting need.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.VERTICAL);
        // Labels pair with classes by index; the loop runs over screens, so each class needs a
        // label at the same position.
        String[] words = {"Edge lighting", "Call lighting", "Notification lighting", "Preview"};
        Class<?>[] screens = {EdgeSetting.class, CallSetting.class, NotificationAct.class, PreviewActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // A final copy, so each listener captures its own button's class.
            final Class<?> screen = screens[i];
            Button button = new Button(this);
            button.setText(words[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(MainActivity.this, screen));
                }
            });
            buttons.addView(button);
        }
        setContentView(buttons);
        if (savedInstanceState == null) {
            askPermissions();
        }
    }

    private void askPermissions() {
        // Overlay and notification-listener access are granted on system settings pages rather
        // than in a runtime dialog, so those settings screens are opened. Both can start in turn
        // and stack over this activity.
        if (!Settings.canDrawOverlays(this)) {
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // READ_PHONE_STATE is the one permission here that is asked for through the normal
            // runtime dialog.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        }
        if (!NotificationManagerCompat.getEnabledListenerPackages(this).contains(getPackageName())) {
            startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        }
    }
}
