package com.welveto.ball;

import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import sdkserver.SdkServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs AppActivity under Robolectric against the SDK server stand-in and plays the
 * engine's part, as the game's Lua does: it registers Lua callbacks, calls SDKApi and prints what
 * reached Lua. Run it with: mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private static final int INIT = 101, LOGOUT = 103;

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        SdkServer server = SdkServer.start();
        SDKApi.setCallback(1, INIT);
        SDKApi.setCallback(3, LOGOUT);
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        System.out.println("== AppActivity created; the SDK server stand-in is at " + server.url());
        for (int i = 0; i < 500 && Cocos2dxLuaJavaBridge.valuesFor(INIT).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println("== Lua's init callback got: " + quoted(INIT));
        System.out.println("== getAppName: " + SDKApi.getAppName());
        SDKApi.login();
        System.out.println("== login opened: " + shadowOf(activity).getNextStartedActivity());
        SDKApi.logout();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== Lua's logout callback got: " + quoted(LOGOUT));
        server.stop();
    }

    private static String quoted(int luaFunction) {
        return Cocos2dxLuaJavaBridge.valuesFor(luaFunction).isEmpty() ? "nothing" : "\"" + String.join("\", \"", Cocos2dxLuaJavaBridge.valuesFor(luaFunction)) + "\"";
    }
}
