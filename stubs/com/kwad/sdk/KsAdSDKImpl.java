// Ad SDK stand-in: the SDK's own view of its start.
package com.kwad.sdk;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;

public final class KsAdSDKImpl {
    private static final KsAdSDKImpl INSTANCE = new KsAdSDKImpl();

    public static KsAdSDKImpl get() {
        return INSTANCE;
    }

    public Context getContext() {
        return KsAdSDK.getContext();
    }
}
