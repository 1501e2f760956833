// Ad SDK stand-in: its downloads.
package com.kwad.sdk.core.download;

import com.kwad.sdk.core.response.model.AdInfo;

public final class a {
    /** The path of the ad's downloaded APK. */
    public static String z(AdInfo adInfo) {
        return adInfo.downloadFilePath;
    }
}
