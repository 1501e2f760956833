// TapTap login SDK stand-in: its settings, which the stand-in does not use.
package com.taptap.sdk;

public final class LoginSdkConfig {
    public LoginSdkConfig(boolean first, boolean second, RegionType regionType) {
    }
}
