// Ad SDK stand-in: at its start, hands the pending ad, if there is one, to a start-up callback.
package com.kwad.sdk.kwai.kwai;

import com.kwad.sdk.core.response.model.AdTemplate;

public final class b {
    public interface a {
        void gt();

        void sK();
    }

    private static final b INSTANCE = new b();

    public static b sI() {
        return INSTANCE;
    }

    public void a(a callback) {
        if (sJ() != null) {
            callback.gt();
        } else {
            callback.sK();
        }
    }

    public AdTemplate sJ() {
        return InstallTipsManager.getInstance().popPendingTemplate();
    }
}
