// Ad SDK stand-in: the context service.
package com.kwad.sdk.service.kwai;

import android.content.Context;

public interface e {
    Context getContext();
}
