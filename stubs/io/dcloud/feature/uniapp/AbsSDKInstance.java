// uni-app runtime stand-in: the page instance a module belongs to.
package io.dcloud.feature.uniapp;

import android.content.Context;

import java.util.Map;

public abstract class AbsSDKInstance {
    private final Context context;

    protected AbsSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Delivers an event to the page's global event listeners. */
    public abstract void fireGlobalEventCallback(String eventName, Map<String, Object> params);
}
