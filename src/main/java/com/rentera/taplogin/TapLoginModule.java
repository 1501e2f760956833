/*
 * Exposes TapTap login and the anti-addiction real-name check to uni-app JavaScript as module
 * methods that run off the UI thread. The query methods return a JSON object at once, with a
 * numeric code and a message. TapLogin and the anti-addiction init instead report later through
 * the global events TapLoginEvent and TapLoginAntiAddictionEvent. TapLoginAntiAddictionStatus
 * calls init, which registers the callback that receives the outcome of a check started by
 * TapLoginAntiAddiction.
 */
package com.rentera.taplogin;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.tapsdk.antiaddiction.Config;
import com.tapsdk.antiaddictionui.AntiAddictionUICallback;
import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.taptap.sdk.AccessToken;
import com.taptap.sdk.AccountGlobalError;
import com.taptap.sdk.Profile;
import com.taptap.sdk.TapLoginHelper;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.Map;

public class TapLoginModule extends UniModule {
    String  TAG = "TapLoginModule";
    @UniJSMethod(uiThread = false)
    public void  TapLoginAntiAddictionStatus(JSONObject options){
        Config config =
                new Config.Builder()
                        .withClientId(options.getString("client_id")) // 游戏 client id
                        .enableTapLogin(true) // 是否启用 TapTap 登录系统
                        .showSwitchAccount(false)
                        .build();
        // The cast throws ClassCastException if the uni-app instance context is not an Activity.
        AntiAddictionUIKit.init(((Activity) mUniSDKInstance.getContext()), config, new AntiAddictionUICallback() {
            @Override
            public void onCallback(int code, Map<String, Object> data) {
                // 500: real-name login succeeded
                if (code == 500) {
                    String token = AntiAddictionUIKit.currentToken();

                    JSONObject dataJson = new JSONObject();
                    dataJson.put("code",1);
                    dataJson.put("message","实名登录成功");
                    dataJson.put("data",token);
                    mUniSDKInstance.fireGlobalEventCallback("TapLoginAntiAddictionEvent", dataJson);
                } else {
                    JSONObject dataJson = new JSONObject();
                    dataJson.put("code",0);
                    dataJson.put("message","实名登录失败");
                    dataJson.put("data","");
                    mUniSDKInstance.fireGlobalEventCallback("TapLoginAntiAddictionEvent", dataJson);
                }

            }
        });
    }
    @UniJSMethod(uiThread = false)
    public void TapLoginAntiAddiction(JSONObject options) {
        // fastjson getString yields null when the key is missing, and that value is passed on
        // unchanged.
        String userid = options.getString("userIdentifier");

        AntiAddictionUIKit.startup(
                ((Activity) mUniSDKInstance.getContext()),
                userid);
    }
    @UniJSMethod(uiThread = false)
    public JSONObject  TapLoginAntiAddictionToken(){
        String token = AntiAddictionUIKit.currentToken();

        JSONObject dataJson = new JSONObject();
        // Always reports code 1, so callers must check data themselves.
        dataJson.put("code",1);
        dataJson.put("message","获取成功");
        dataJson.put("data",token);

        return dataJson;
    }
    @UniJSMethod(uiThread = false)
    public JSONObject TapLoginStatus() {
        // When not logged in, the response has only code 0 and a message, with no data or
        // access_data keys.
        if(TapLoginHelper.getCurrentAccessToken() == null){
            JSONObject dataJson = new JSONObject();
            dataJson.put("code",0);
            dataJson.put("message","未登录");
            return dataJson;
        }
        Profile thisProfile = TapLoginHelper.getCurrentProfile();
        // The access token is serialised to a JSON string, while the Profile object is put in as
        // is and left for fastjson to serialise.
        String access_data = TapLoginHelper.getCurrentAccessToken().toJsonString();
        JSONObject dataJson = new JSONObject();
        dataJson.put("code",1);
        dataJson.put("message","已登录");
        dataJson.put("data",thisProfile);
        dataJson.put("access_data",access_data);
        return dataJson;

    }
    @UniJSMethod(uiThread = false)
    public  JSONObject  TapExitLogin() {
        // Any exception from logout is turned into code 0 instead of being thrown back to
        // JavaScript.
        try {
            TapLoginHelper.logout();
            JSONObject dataJson = new JSONObject();
            dataJson.put("code",1);
            dataJson.put("message","退出成功");
            return dataJson;
        }catch (Exception e){
            JSONObject dataJson = new JSONObject();
            dataJson.put("code",0);
            dataJson.put("message","退出失败");
            return dataJson;
        }
    }


    @UniJSMethod(uiThread = false)
    public void TapLogin(JSONObject options) {
        // A new callback is registered on each call, before the login starts, so this attempt's
        // result reaches it. TapLoginEvent then carries code 1 for success, 0 for cancel and -1
        // for an error.
        TapLoginHelper.registerLoginCallback(new TapLoginHelper.TapLoginResultCallback() {
            @Override
            public void onLoginSuccess(AccessToken token) {
                Profile thisProfile = TapLoginHelper.getCurrentProfile();
                String access_data = TapLoginHelper.getCurrentAccessToken().toJsonString();
                JSONObject dataJson = new JSONObject();
                dataJson.put("code",1);
                dataJson.put("message","登录成功");
                dataJson.put("data",thisProfile);
                dataJson.put("access_data",access_data);
                mUniSDKInstance.fireGlobalEventCallback("TapLoginEvent", dataJson);

            }

            @Override
            public void onLoginCancel() {
                Log.d(TAG, "TapTap authorization cancelled");
                JSONObject dataJson = new JSONObject();
                dataJson.put("code",0);
                dataJson.put("message","取消登录");
                mUniSDKInstance.fireGlobalEventCallback("TapLoginEvent", dataJson);
            }

            @Override
            public void onLoginError(AccountGlobalError error) {
                Log.d(TAG, "TapTap authorization failed. cause: " + error.getMessage());
                JSONObject dataJson = new JSONObject();
                dataJson.put("code",-1);
                dataJson.put("message", "TapTap authorization failed. cause: " + error.getMessage());
                mUniSDKInstance.fireGlobalEventCallback("TapLoginEvent", dataJson);
            }
        });
        // Requests only the public_profile scope.
        TapLoginHelper.startTapLogin(((Activity) mUniSDKInstance.getContext()), "public_profile");
    }
}
