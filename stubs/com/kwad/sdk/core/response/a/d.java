// Ad SDK stand-in: reads an ad template.
package com.kwad.sdk.core.response.a;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

public final class d {
    public static AdInfo bU(AdTemplate adTemplate) {
        return adTemplate.adInfo;
    }

    public static long cd(AdTemplate adTemplate) {
        return bU(adTemplate).adBaseInfo.creativeId;
    }
}
