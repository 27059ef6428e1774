/*
 * Wraps the app's default SharedPreferences in typed get and put methods for strings, ints and
 * booleans, keyed by the names in consts. Each call looks the preferences up from the stored
 * context, so the context is the only state held.
 */
package com.callalin.makemoney.helpers;

import android.content.Context;
import android.preference.PreferenceManager;

public class SharedHelper  {
    private Context context;

    public SharedHelper(Context context){
        this.context = context;
    }

    public void putString(String KEY,String VALUE){
        // apply updates memory at once and writes to disk in the background, so a get right after
        // it sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(KEY,VALUE).apply();
    }

    public String getString(String KEY){
        // A missing key reads as an empty string.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY,"");
    }

    public void putInt(String KEY,int VALUE){
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt(KEY,VALUE).apply();
    }
    public int getInt(String KEY){
        // A missing key reads as 0, so an unset count cannot be told apart from a stored zero.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY,0);
    }
    public void putBoolean(String KEY,boolean VALUE){
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(KEY,VALUE).apply();
    }
    public boolean getBoolean(String KEY){
        // A missing key reads as false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY,false);
    }

}
