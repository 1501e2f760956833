// Ad SDK stand-in: its log.
package com.kwad.sdk.core.e;

import android.util.Log;

public final class b {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
