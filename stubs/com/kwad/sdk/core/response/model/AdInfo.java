// Ad SDK stand-in: the app an ad promotes and its download.
package com.kwad.sdk.core.response.model;

public class AdInfo {
    /** The download's state; 10 and 12 stop the install reminder. */
    public int status;
    public String appName;
    public String appPackageName;
    public String downloadFilePath;
    public AdBaseInfo adBaseInfo = new AdBaseInfo();

    public static class AdBaseInfo {
        public long creativeId;
    }
}
