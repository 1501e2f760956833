// Ad SDK stand-in: its plug-in loader; the stand-in loads no plug-in, so a context needs no wrapping.
package com.kwad.sdk.api.loader;

import android.content.Context;

public final class Wrapper {
    public static Context wrapContextIfNeed(Context context) {
        return context;
    }
}
