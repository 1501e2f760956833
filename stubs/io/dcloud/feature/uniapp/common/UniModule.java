// uni-app runtime stand-in: the base of a native plug-in module.
package io.dcloud.feature.uniapp.common;

import io.dcloud.feature.uniapp.AbsSDKInstance;

public abstract class UniModule {
    /** Set by the runtime when it creates the module for a page. */
    public AbsSDKInstance mUniSDKInstance;
}
