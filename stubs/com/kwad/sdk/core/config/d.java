// Ad SDK stand-in: the settings its server sends, held as plain values that the caller sets. Until set, every reminder is off.
package com.kwad.sdk.core.config;

public final class d {
    public static int installTipsDelaySeconds;
    public static int installTipsStyle;
    public static int openTipsDelaySeconds = -1;
    public static long initTipsDelayMillis;
    public static int initTipsStyle;

    public static int tQ() {
        return installTipsDelaySeconds;
    }

    public static int tR() {
        return installTipsStyle;
    }

    public static int ua() {
        return openTipsDelaySeconds;
    }

    public static long tT() {
        return initTipsDelayMillis;
    }

    public static int tS() {
        return initTipsStyle;
    }
}
