// TapTap login SDK stand-in: asks the user on a plain dialog and makes a new token and profile for each allowed login.
package com.taptap.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public final class TapLoginHelper {
    public interface TapLoginResultCallback {
        void onLoginSuccess(AccessToken token);

        void onLoginCancel();

        void onLoginError(AccountGlobalError error);
    }

    private static String clientId;
    private static TapLoginResultCallback callback;
    private static AccessToken accessToken;
    private static Profile profile;

    /**
     * The context and config are ignored here.
     */
    public static void init(Context context, String clientId, LoginSdkConfig config) {
        TapLoginHelper.clientId = clientId;
    }

    public static void registerLoginCallback(TapLoginResultCallback callback) {
        TapLoginHelper.callback = callback;
    }

    public static void startTapLogin(final Activity activity, final String... permissions) {
        if (clientId == null) {
            callback.onLoginError(new AccountGlobalError("TapLoginHelper.init was not called"));
            return;
        }
        // A plain dialog stands in for TapTap's own authorization flow, and each Allow makes a
        // fresh random token.
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setTitle("TapTap")
                .setMessage("Allow this app to use your TapTap account? (" + String.join(", ", permissions) + ")")
                .setPositiveButton("Allow", (dialog, which) -> {
                    accessToken = new AccessToken();
                    profile = new Profile();
                    callback.onLoginSuccess(accessToken);
                })
                .setNegativeButton("Cancel", (dialog, which) -> callback.onLoginCancel())
                .setCancelable(false)
                .show());
    }

    /**
     * Kept only in memory here, not across restarts.
     */
    public static AccessToken getCurrentAccessToken() {
        return accessToken;
    }

    public static Profile getCurrentProfile() {
        return profile;
    }

    public static void logout() {
        accessToken = null;
        profile = null;
    }
}
