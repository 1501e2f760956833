// Ad SDK stand-in: logs a caught error.
package com.kwad.components.core.c;

import android.util.Log;

public final class a {
    public static void b(Throwable th) {
        Log.e("KsAdSDK", "caught", th);
    }
}
