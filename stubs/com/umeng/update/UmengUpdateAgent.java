// Stand-in for Umeng's update SDK (com.umeng.update.UmengUpdateAgent), which can't be had here: compares the installed version with the newest one published to this stand-in (none unless a run sets one) and records the answer instead of downloading anything.
package com.umeng.update;

import android.content.Context;
import android.content.pm.PackageManager;

public class UmengUpdateAgent {

    /** versionCode of the newest published build; 0 means nothing has been published. */
    public static volatile int publishedVersionCode;
    /** What the last check found: "no update" or "update to N". */
    public static volatile String lastResult;

    public static void update(Context context) {
        int installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            installed = 0;
        }
        lastResult = publishedVersionCode > installed ? "update to " + publishedVersionCode : "no update";
    }
}
