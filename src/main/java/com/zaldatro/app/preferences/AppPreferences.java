/*
 * Reads and writes key-value settings and Gson-encoded wallet lists in one private preferences
 * file, which is always opened through the application context, and holds two flags that live only
 * in memory. String and boolean access goes through the shared instance, while the wallet-list
 * methods are static; both paths reach the same file through prefs. Writes use apply, so they
 * return before the data reaches disk.
 */
package com.zaldatro.app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaldatro.app.models.items.WalletItem;

import java.util.ArrayList;

/**
 * The app's stored values (one SharedPreferences file), plus two in-memory flags the application
 * keeps: whether a dashboard session is open and whether the app is in front.
 */
public class AppPreferences {

    private static final String FILE = "app_preferences";
    /**
     * Created once when the class loads, so every caller of getInstance shares the same two flags.
     */
    private static final AppPreferences instance = new AppPreferences();

    /**
     * Both flags start false in a new process and are never written to the file.
     */
    private boolean sessionActive;
    private boolean appVisible;

    public static AppPreferences getInstance() {
        return instance;
    }

    /**
     * Going through the application context means an activity or any other context opens the same
     * file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * An absent key gives an empty list.
     */
    public static ArrayList<WalletItem> getList(Context context, String key) {
        ArrayList<WalletItem> list = new Gson().fromJson(prefs(context).getString(key, "[]"),
                new TypeToken<ArrayList<WalletItem>>() { }.getType());
        // Covers a stored "null": putList with a null list writes that text, and Gson reads it
        // back as null.
        return list == null ? new ArrayList<>() : list;
    }

    public static void putList(Context context, String key, ArrayList<WalletItem> list) {
        prefs(context).edit().putString(key, new Gson().toJson(list)).apply();
    }

    public boolean isSessionActive() {
        return sessionActive;
    }

    public void setSessionActive(boolean sessionActive) {
        this.sessionActive = sessionActive;
    }

    public boolean isAppVisible() {
        return appVisible;
    }

    public void setAppVisible(boolean appVisible) {
        this.appVisible = appVisible;
    }
}
