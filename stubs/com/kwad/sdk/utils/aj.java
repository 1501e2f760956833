// Ad SDK stand-in: asks Android about other apps.
package com.kwad.sdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;

public final class aj {
    /** Whether the app is installed. */
    public static boolean ag(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 1 when the app is running, else 0. */
    public static int ah(Context context, String packageName) {
        List<ActivityManager.RunningAppProcessInfo> processes =
                ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        return processes != null && processes.stream().anyMatch(process -> process.processName.equals(packageName)) ? 1 : 0;
    }
}
