// Ad SDK stand-in: its reports to the ad server, which the stand-in writes to the log under one tag.
package com.kwad.sdk.core.report;

import android.util.Log;

import com.kwad.sdk.core.response.a.d;
import com.kwad.sdk.core.response.model.AdTemplate;

import org.json.JSONObject;

public final class a {
    public static final String TAG = "KsAdReport";

    public static void a(AdTemplate adTemplate, i report) {
        log(adTemplate, report.toString(), null);
    }

    public static void c(AdTemplate adTemplate, int actionType, JSONObject extra) {
        log(adTemplate, "actionType=" + actionType, extra);
    }

    public static void d(AdTemplate adTemplate, JSONObject extra, i report) {
        log(adTemplate, report.toString(), extra);
    }

    private static void log(AdTemplate adTemplate, String values, JSONObject extra) {
        Log.i(TAG, "creativeId=" + d.cd(adTemplate) + " " + values + (extra == null ? "" : " " + extra));
    }
}
