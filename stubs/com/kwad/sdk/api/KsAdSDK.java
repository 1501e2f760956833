// Ad SDK stand-in: its start, which keeps the application context, follows the current Activity and serves the context service.
package com.kwad.sdk.api;

import android.app.Application;
import android.content.Context;

import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.kwai.e;

public final class KsAdSDK {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
        ((Application) context).registerActivityLifecycleCallbacks(com.kwad.sdk.core.c.b.vv());
        ServiceProvider.put(e.class, () -> context);
    }

    public static Context getContext() {
        return context;
    }
}
