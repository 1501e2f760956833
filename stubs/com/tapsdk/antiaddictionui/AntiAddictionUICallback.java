// TapTap anti-addiction SDK stand-in: hears the result of a check.
package com.tapsdk.antiaddictionui;

import java.util.Map;

public interface AntiAddictionUICallback {
    void onCallback(int code, Map<String, Object> data);
}
