// TapTap login SDK stand-in: the logged-in user's profile.
package com.taptap.sdk;

import java.util.UUID;

public final class Profile {
    /**
     * Random here, unlike TapTap's fixed account ids.
     */
    private final String openid = UUID.randomUUID().toString();
    private final String unionid = UUID.randomUUID().toString();

    public String getName() {
        return "TapTap user " + openid.substring(0, 8);
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}
