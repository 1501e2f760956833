// Ad SDK stand-in: the install dialog.
package com.kwad.sdk.kwai.kwai;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.kwad.sdk.core.response.a.d;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.io.File;

public final class a {
    private static AlertDialog dialog;

    public static boolean a(Activity activity, AdTemplate adTemplate, DialogInterface.OnDismissListener onDismissListener,
                            final DialogInterface.OnClickListener onClickListener) {
        final AdInfo adInfo = d.bU(adTemplate);
        dialog = new AlertDialog.Builder(activity)
                .setTitle(adInfo.appName)
                .setMessage(adInfo.appName + " is downloaded. Install it now?")
                .setPositiveButton("Install", (dialogInterface, which) -> {
                    install(activity, adInfo);
                    onClickListener.onClick(dialogInterface, which);
                })
                .setNegativeButton("Cancel", onClickListener)
                .setOnDismissListener(onDismissListener)
                .show();
        return dialog.isShowing();
    }

    public static boolean mP() {
        return dialog != null && dialog.isShowing();
    }

    public static boolean sG() {
        if (!mP()) {
            return false;
        }
        dialog.dismiss();
        dialog = null;
        return true;
    }

    /** Starts the system installer for the ad's downloaded APK. */
    static void install(Context context, AdInfo adInfo) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(com.kwad.sdk.core.download.a.z(adInfo))), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
