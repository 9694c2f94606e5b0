/*
 * Application subclass holding the SharedPreferences file names; the edge-lighting service reads
 * the notification one.
 */
package com.pelronex.Helper;

import android.app.Application;

public class RPHelper extends Application {
    public static String share_pref_key = "edgeLighting";
    public static String share_pref_key_call = "edgeLighting_call";
    public static String share_pref_key_noti = "edgeLighting_noti";
}
