// TapTap login SDK stand-in: a login's token, generated per login.
package com.taptap.sdk;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

public final class AccessToken {
    private final String kid = UUID.randomUUID().toString();
    private final String macKey = UUID.randomUUID().toString();

    public String toJsonString() {
        JSONObject json = new JSONObject();
        json.put("kid", kid);
        json.put("mac_key", macKey);
        json.put("token_type", "mac");
        return json.toJSONString();
    }
}
