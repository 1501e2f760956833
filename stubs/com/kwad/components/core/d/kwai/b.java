// Ad SDK stand-in: its own download dialog, which the stand-in does not have.
package com.kwad.components.core.d.kwai;

public final class b {
    /** Whether the SDK's download dialog shows. */
    public static boolean mP() {
        return false;
    }
}
