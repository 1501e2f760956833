// Ad SDK stand-in: reads an ad.
package com.kwad.sdk.core.response.a;

import com.kwad.sdk.core.response.model.AdInfo;

public final class a {
    public static String ak(AdInfo adInfo) {
        return adInfo.appPackageName;
    }
}
