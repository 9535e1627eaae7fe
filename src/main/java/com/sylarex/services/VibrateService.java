/*
 * Vibrates the device for game events, doing nothing when the vibrate preference is off.
 */
package com.sylarex.services;

import android.content.Context;
import android.os.Vibrator;

import com.sylarex.utils.AppPreferences;

/**
 * Provides vibrate components for game
 *
 */
public class VibrateService {

    public static void vibrateOnDead(Context context){
        if(AppPreferences.isVibratePrefOn(context)) {
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Off 0 ms, on 50, off 150, on 200; repeat index -1 plays the pattern once.
            long[] pattern = {0, 50, 150, 200};
            v.vibrate(pattern, -1);
        }
    }

    public static void vibrate(Context context){

        if(AppPreferences.isVibratePrefOn(context)) {
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(100);
        }
    }
}
