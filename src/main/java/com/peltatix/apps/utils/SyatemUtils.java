package com.peltatix.apps.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class SyatemUtils {

    /**
     * The versionName of this package's manifest, or "" if the package cannot be read.
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
