// Ad SDK stand-in: an ad as the ad server sends it.
package com.kwad.sdk.core.response.model;

public class AdTemplate {
    public AdScene mAdScene = new AdScene();
    public AdInfo adInfo = new AdInfo();

    public static class AdScene {
        public int adStyle;

        public int getAdStyle() {
            return adStyle;
        }
    }
}
