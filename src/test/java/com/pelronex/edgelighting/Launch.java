/*
 * Returns a screen built from the intent the launcher's button actually sent, so wrong wiring
 * fails at the point of opening rather than inside a test's assertions. Tests in this package call
 * it instead of building their screens directly.
 */
package com.pelronex.edgelighting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * Opens a screen the way a person does: starts the launcher and taps the button with the word.
 */
public class Launch {

    public static <T extends Activity> T open(Class<T> screen, String word) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity launcher = shadowOf(activity);
        // MainActivity may start other activities while it is set up, such as permission prompts,
        // so those are cleared to leave the button's intent as the next one.
        launcher.clearNextStartedActivities();
        // The buttons are the children of the first view inside the content frame; each is cast to
        // Button, so that container must hold only buttons.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View button = buttons.getChildAt(i);
            if (((Button) button).getText().toString().equals(word)) {
                button.performClick();
            }
        }
        Intent intent = launcher.getNextStartedActivity();
        // Fails and names the component actually opened when the word's button leads somewhere
        // else.
        if (!intent.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError(word + " opened " + intent.getComponent());
        }
        // Building from the sent intent gives the screen any extras the launcher put on it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
