/*
 * Receives telephony state broadcasts and starts RingingHelper, which draws the ringing border,
 * when the phone rings. It stops that service when a call is answered or ends, but does nothing at
 * all unless the "call" preference is set.
 */
package com.pelronex.Helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Reacts to phone state broadcasts. Only while the "call" setting is on does it start the border
 * service on RINGING and stop it on OFFHOOK or IDLE.
 */
public class RingingListnerService extends BroadcastReceiver {

    SharedPreferences sharedPreferences;
    boolean check;
    Intent intent1;
    @Override
    public void onReceive(Context context, Intent intent) {
        sharedPreferences = context.getSharedPreferences(RPHelper.share_pref_key_call,Context.MODE_PRIVATE);
        check = sharedPreferences.getBoolean("call", false);
        // Null when the broadcast has no state extra; the call to equals then throws, and the
        // catch below only logs it.
        String state = intent.getStringExtra("state");
        if(!check){
            Log.e("off", "offCallPosted: ");
        }else{
            try{
                Log.e("on", "onCallPosted: ");
                // The same explicit Intent targets RingingHelper for both start and stop, so
                // stopService ends exactly the instance that RINGING started.
                intent1 = new Intent(context, RingingHelper.class);
                if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                    Log.e("aaa", "in call ringing: ");
                    context.startService(intent1);
                } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                    // call answered, stop service
                    Log.e("aaa", "in call offhook: ");
                    context.stopService(intent1);
                }
                else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                    Log.e("aaa", "in call idle state: ");
                    context.stopService(intent1);
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }

    }
}
