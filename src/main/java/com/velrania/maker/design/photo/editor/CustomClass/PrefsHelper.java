/*
 * Reads and writes string values by key in the app-private "MyPref" shared preferences file.
 */
package com.velrania.maker.design.photo.editor.CustomClass;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    public static String getPref(Context context, String prefname) {
        SharedPreferences prefs = context.getSharedPreferences("MyPref",
                Context.MODE_PRIVATE);
        // Returns the string "0" when the key has never been set.
        return prefs.getString(prefname, "0");
    }

    public static void setPref(Context context, String prefname, String s) {
        SharedPreferences prefs = context.getSharedPreferences("MyPref",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(prefname, s);
        // commit writes synchronously, so the value is on disk before setPref returns.
        editor.commit();
    }

}
