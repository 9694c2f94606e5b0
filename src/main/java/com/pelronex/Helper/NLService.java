/*
 * Watches posted notifications and starts the NotificationHelper service when the posting app's
 * package is in the list from helper.getAllData, is not the edgelighting package, and the "noti"
 * preference is true. onCreate must run first, since it sets mContext and sharedPreferences, which
 * later callbacks read. save_STRING and get_STRING use a separate "sp" preference file.
 */
package com.pelronex.Helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.pelronex.DatabaseHelper.DataBaseHelper;

import java.util.ArrayList;

public class NLService extends NotificationListenerService {

    Context mContext;
    DataBaseHelper mDataBaseHelper;
    ArrayList<String> checkList;
    SharedPreferences sharedPreferences;
    boolean check;

    String notiPackage;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        mDataBaseHelper = new DataBaseHelper(mContext);
        sharedPreferences = getSharedPreferences(RPHelper.share_pref_key_noti, Context.MODE_PRIVATE);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Log.e("aa", "Notification Arrived");
        super.onNotificationPosted(sbn);
        // The list is re-read on every notification rather than cached in onCreate.
        checkList = helper.getAllData(mContext);
        notiPackage = sbn.getPackageName();

        if (checkList.contains(notiPackage)) {


            if (!notiPackage.equals("com.example.edgelighting")) {
                // A missing "noti" key reads as false, so nothing starts until the flag is stored
                // as true.
                check = sharedPreferences.getBoolean("noti", false);


                if (check == false) {
                    Log.e("off", "offNotificationPosted: ");

                } else {

                    try {
                        Log.e("on", "onNotificationPosted: ");
                        // Exceptions from startService, such as a refused start while the app is
                        // in the background, are printed and not rethrown.
                        startService(new Intent(mContext, NotificationHelper.class));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }


        }

    }


    public boolean save_STRING(String key, String val) {

        SharedPreferences.Editor editor = mContext.getSharedPreferences("sp", Context.MODE_PRIVATE).edit();
        editor.putString(key, val);
        // commit writes synchronously and returns whether the write succeeded.
        return editor.commit();
    }

    public String get_STRING(String key, String defaultVal) {
        return mContext.getSharedPreferences("sp", Context.MODE_PRIVATE).getString(key, defaultVal);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
        Log.e("Msg", "Notification Removed");
    }
}
