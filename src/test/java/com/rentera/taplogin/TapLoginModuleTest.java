/*
 * Tests TapLoginModule's JS methods under Robolectric, with every global event the module fires
 * collected as a JSONObject carrying its name under "event". setUp starts the app proxy, builds a
 * fresh module on a live Activity and logs out, so no test begins logged in from an earlier one.
 * login answers the login dialog with one button and runs the main looper so the result event
 * arrives; realNameLogin sets the client id and then logs in a user. The tests check the codes 1,
 * 0 and -1, and that status and token replies return what the last login sent.
 */
package com.rentera.taplogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taptap.sdk.TapLoginHelper;

import io.dcloud.feature.uniapp.AbsSDKInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TapLoginModuleTest {
    /**
     * Events in the order fired; lastEvent takes the newest and throws if none fired.
     */
    private final List<JSONObject> events = new ArrayList<>();
    private TapLoginModule module;

    @Before
    public void setUp() {
        new TapLogin_AppProxy().onCreate(RuntimeEnvironment.getApplication());
        module = new TapLoginModule();
        module.mUniSDKInstance = new AbsSDKInstance(Robolectric.buildActivity(Activity.class).setup().get()) {
            @Override
            public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
                // The params map is wrapped as a JSONObject and the event name added to it.
                events.add(new JSONObject(params).fluentPut("event", eventName));
            }
        };
        // Logs out so a login from an earlier test does not carry into this one.
        module.TapExitLogin();
    }

    private JSONObject lastEvent() {
        return events.get(events.size() - 1);
    }

    private JSONObject login(int button) {
        module.TapLogin(new JSONObject());
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Runs the work the click posts to the main looper, which is when the login result event
        // is fired.
        shadowOf(Looper.getMainLooper()).idle();
        return lastEvent();
    }

    private JSONObject realNameLogin(String clientId, String userIdentifier) {
        module.TapLoginAntiAddictionStatus(new JSONObject().fluentPut("client_id", clientId));
        module.TapLoginAntiAddiction(new JSONObject().fluentPut("userIdentifier", userIdentifier));
        // Makes sure the event returned is the one from the real-name login and not an older one.
        assertEquals("TapLoginAntiAddictionEvent", lastEvent().get("event"));
        return lastEvent();
    }

    @Test
    public void loginAllowedSendsProfileAndToken() {
        JSONObject event = login(DialogInterface.BUTTON_POSITIVE);
        assertEquals("TapLoginEvent", event.get("event"));
        assertEquals(1, event.getIntValue("code"));
        assertTrue(JSON.toJSONString(event.get("data")).contains("openid"));
        assertTrue(event.getString("access_data").contains("mac_key"));
    }

    @Test
    public void loginCancelledOrFailedSendsItsCode() {
        assertEquals(0, login(DialogInterface.BUTTON_NEGATIVE).getIntValue("code"));
        // Initialising the helper with nulls makes the next login fail at once, without a dialog
        // or a looper run, with code -1 and a message naming TapLoginHelper.init.
        TapLoginHelper.init(RuntimeEnvironment.getApplication(), null, null);
        module.TapLogin(new JSONObject());
        assertEquals(-1, lastEvent().getIntValue("code"));
        assertTrue(lastEvent().getString("message").contains("cause: TapLoginHelper.init"));
    }

    @Test
    public void statusAnswersWhetherLoggedIn() {
        assertEquals("未登录", module.TapLoginStatus().getString("message"));
        JSONObject event = login(DialogInterface.BUTTON_POSITIVE);
        JSONObject status = module.TapLoginStatus();
        assertEquals(1, status.getIntValue("code"));
        // assertSame: status is expected to hand back the very data object the login event
        // carried.
        assertSame(event.get("data"), status.get("data"));
        assertEquals(event.get("access_data"), status.get("access_data"));
    }

    @Test
    public void exitLoginLogsOut() {
        login(DialogInterface.BUTTON_POSITIVE);
        assertEquals("退出成功", module.TapExitLogin().getString("message"));
        assertEquals(0, module.TapLoginStatus().getIntValue("code"));
    }

    @Test
    public void realNameLoginSucceedsOnlyWithClientAndUser() {
        JSONObject event = realNameLogin("client", "player-1");
        assertEquals(1, event.getIntValue("code"));
        assertNotNull(event.getString("data"));
        // An empty user or a missing client id each give code 0.
        assertEquals(0, realNameLogin("client", "").getIntValue("code"));
        assertEquals(0, realNameLogin(null, "player-1").getIntValue("code"));
    }

    @Test
    public void realNameTokenIsTheLastLogin() {
        // The token reply is expected to equal the data of the last real-name login.
        String token = realNameLogin("client", "player-2").getString("data");
        JSONObject reply = module.TapLoginAntiAddictionToken();
        assertEquals(1, reply.getIntValue("code"));
        assertEquals(token, reply.getString("data"));
    }
}
