/*
 * Stores the signed-in account, its token and a per-account device set in one private
 * SharedPreferences file. The account name saved by saveUser is reused to build the device-set
 * key, so devices are recorded under whichever account was stored last.
 */
package com.peltatix.apps.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The signed-in account, its token and the devices recorded for it, kept in SharedPreferences.
 */
public class PreferencesUtil {
    private static final String TOKEN = "token";
    private static final String USER = "user";

    private static SharedPreferences prefs(Context context) {
        // All keys share one file named "user", separate from the USER key inside it.
        return context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static void saveUser(Context context, String account, String token) {
        prefs(context).edit().putString(USER, account).putString(TOKEN, token).apply();
    }

    public static String getUserToken(Context context) {
        // Returns "" when no one has signed in yet or after logout.
        return prefs(context).getString(TOKEN, "");
    }

    public static String getUserInfo(Context context) {
        return prefs(context).getString(USER, "");
    }

    public static Set<String> getDeviceList(Context context) {
        // The key is "devices_" plus the account, so with no account stored it is just "devices_".
        // The set returned by getStringSet must not be modified, so a copy is returned.
        return new HashSet<>(prefs(context).getStringSet("devices_" + getUserInfo(context), new HashSet<String>()));
    }

    public static void addDevice(Context context, String device) {
        Set<String> devices = getDeviceList(context);
        devices.add(device);
        // Adding a device already in the set leaves it unchanged; apply writes to disk
        // asynchronously.
        prefs(context).edit().putStringSet("devices_" + getUserInfo(context), devices).apply();
    }

    /**
     * Forgets the token and the account; the account's device list stays for its next sign-in.
     */
    public static void logout(Context context) {
        prefs(context).edit().remove(TOKEN).remove(USER).apply();
    }
}
