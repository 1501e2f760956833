// TapTap anti-addiction SDK stand-in: a user with an identifier passes the real-name check of a game with a client id, and gets a new token.
package com.tapsdk.antiaddictionui;

import android.app.Activity;
import android.text.TextUtils;

import com.tapsdk.antiaddiction.Config;

import java.util.UUID;

public final class AntiAddictionUIKit {
    static final int LOGIN_SUCCESS = 500;
    static final int LOGIN_REFUSED = 1000;

    private static Config config;
    private static AntiAddictionUICallback callback;
    private static String token;

    public static void init(Activity activity, Config config, AntiAddictionUICallback callback) {
        AntiAddictionUIKit.config = config;
        AntiAddictionUIKit.callback = callback;
    }

    public static void startup(Activity activity, String userIdentifier) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(config.clientId) || TextUtils.isEmpty(userIdentifier)) {
            callback.onCallback(LOGIN_REFUSED, null);
            return;
        }
        token = userIdentifier + "." + UUID.randomUUID();
        callback.onCallback(LOGIN_SUCCESS, null);
    }

    public static String currentToken() {
        return token;
    }
}
