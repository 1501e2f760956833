/*
 * Drives TapLoginModule as the uni-app runtime would, by calling its JS methods by name through
 * reflection, and prints each call, its reply and every global event it fires. The app proxy is
 * started first, then the module is given an SDK instance on a live Activity whose event callback
 * prints. Login calls are followed by press, which answers the login dialog and runs the main
 * looper so the result event fires before the next call. The script covers status, allowed login,
 * logout, cancelled login, and real-name login with a user and with an empty one.
 */
package com.rentera.taplogin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;

import com.alibaba.fastjson.JSON;

import io.dcloud.feature.uniapp.AbsSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;
import java.util.Map;

/** Plays the uni-app runtime and one page: calls the module's JS methods by name and prints what happens. */
@RunWith(RobolectricTestRunner.class)
public class TapLoginExample {
    private final TapLoginModule module = new TapLoginModule();

    @Test
    public void run() throws Exception {
        // Runs the app proxy's start before any module call, as the app would at launch.
        new TapLogin_AppProxy().onCreate(RuntimeEnvironment.getApplication());
        // The field is set directly; overriding fireGlobalEventCallback is how the module's events
        // reach the printout.
        module.mUniSDKInstance = new AbsSDKInstance(Robolectric.buildActivity(Activity.class).setup().get()) {
            @Override
            public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
                System.out.println("  event " + eventName + " " + JSON.toJSONString(params));
            }
        };
        call("TapLoginStatus", null);
        call("TapLogin", "{}");
        press(DialogInterface.BUTTON_POSITIVE);
        call("TapLoginStatus", null);
        call("TapExitLogin", null);
        call("TapLogin", "{}");
        press(DialogInterface.BUTTON_NEGATIVE);
        // TapLoginModuleTest expects the client_id given here to be needed for the
        // TapLoginAntiAddiction call after it to succeed.
        call("TapLoginAntiAddictionStatus", "{\"client_id\":\"example-client-id\"}");
        call("TapLoginAntiAddiction", "{\"userIdentifier\":\"player-1\"}");
        call("TapLoginAntiAddictionToken", null);
        // An empty userIdentifier is expected to fail with code 0.
        call("TapLoginAntiAddiction", "{\"userIdentifier\":\"\"}");
    }

    private void call(String name, String options) throws Exception {
        System.out.println(name + "(" + (options == null ? "" : options) + ")");
        // Every public method with this name carrying @UniJSMethod is invoked; with null options
        // it is called with no argument, otherwise with the parsed JSONObject as its one argument.
        for (Method method : TapLoginModule.class.getMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(UniJSMethod.class)) {
                Object reply = options == null ? method.invoke(module) : method.invoke(module, JSON.parseObject(options));
                // Methods returning void give null from invoke, so only methods that return a
                // value print a reply.
                if (reply != null) {
                    System.out.println("  reply " + JSON.toJSONString(reply));
                }
            }
        }
    }

    private void press(int button) {
        Button pressed = ShadowAlertDialog.getLatestAlertDialog().getButton(button);
        System.out.println("  dialog: " + pressed.getText());
        pressed.performClick();
        // Runs the work the click posts to the main looper, so the login result event fires before
        // the next call.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
