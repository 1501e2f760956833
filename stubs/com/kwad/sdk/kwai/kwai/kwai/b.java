// Ad SDK stand-in: records the start-up reminders shown.
package com.kwad.sdk.kwai.kwai.kwai;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.kwad.sdk.api.KsAdSDK;

public final class b {
    private static final String PREFS = "ksadsdk_install_tips";
    private static final String KEY_SHOWN = "init_tips_shown";

    public static void K(Activity activity) {
        if (activity == null) {
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putInt(KEY_SHOWN, prefs.getInt(KEY_SHOWN, 0) + 1).apply();
    }

    public static int cV() {
        Context context = KsAdSDK.getContext();
        return context == null ? 0 : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_SHOWN, 0);
    }
}
