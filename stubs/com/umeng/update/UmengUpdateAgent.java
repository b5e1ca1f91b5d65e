// Stand-in for Umeng's update SDK (com.umeng.update.UmengUpdateAgent), which can't be had here: compares the installed version with the newest one published to this stand-in (none unless a run sets one) and, as the SDK does when the app sets no listener of its own, shows a plain dialog naming the newer version; it records the answer and downloads nothing.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

public class UmengUpdateAgent {

    /** versionCode of the newest published build; 0 means nothing has been published. */
    public static volatile int publishedVersionCode;
    /** versionName of the newest published build, shown in the dialog. */
    public static volatile String publishedVersionName;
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
        // This check runs at once on the caller's thread; Umeng's SDK checks in the background.
        if (publishedVersionCode > installed) {
            new AlertDialog.Builder(context)
                    .setTitle("发现新版本")
                    .setMessage("最新版本：" + (publishedVersionName != null ? publishedVersionName : publishedVersionCode))
                    .setPositiveButton("立即更新", null)
                    .setNegativeButton("以后再说", null)
                    .show();
        }
    }
}
