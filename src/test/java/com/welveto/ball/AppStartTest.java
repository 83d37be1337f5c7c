/*
 * Drives the app's start-up and SDK entry points through the Game helper under Robolectric, then
 * checks what reached Lua, the SDK server, the dialogs, the registered receivers and the started
 * intents. Each test builds its own Game, and stop() in @After closes the float button and the
 * server that Game started. The init test checks the first /config request. The failure test edits
 * the package's meta-data in place and stops the server to make init fail twice. The exit test
 * opens the dialog twice, once for each button.
 */
package com.welveto.ball;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.ixviza.sdk.HWGameCenter;
import com.ixviza.sdk.receiver.NetworkConnectChangedReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Set by each test before it can fail, because stop() dereferences it after every test.
     */
    private Game game;

    @After
    public void stop() {
        game.stop();
    }

    @Test
    public void startReachesLuaInitCallback() throws Exception {
        game = Game.start();
        // One empty string means the init callback fired exactly once, with an empty argument.
        assertEquals(Collections.singletonList(""), game.lua(Game.INIT));
        assertEquals("67", game.server.requests("/config").get(0).get("gameId"));
    }

    @Test
    public void initFailsWithIncompleteMetaDataOrWithoutServer() throws Exception {
        game = Game.beforeStart();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // This is the live meta-data the package manager shadow hands out, so the next AppActivity
        // reads it without AppKey.
        Bundle metaData = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(pkg).applicationInfo.metaData;
        String appKey = metaData.getString("AppKey");
        metaData.remove("AppKey");
        Robolectric.buildActivity(AppActivity.class).setup();
        Game.waitFor(() -> Game.logged("SDK 参数不完整"));
        // AppKey is put back so that the second start fails only because the server is down.
        metaData.putString("AppKey", appKey);

        game.server.stop();
        Robolectric.buildActivity(AppActivity.class).setup();
        Game.waitFor(() -> Game.logged("获取应用配置失败"));
        // Neither failed start reached Lua, so the init callback list is still empty.
        assertTrue(game.lua(Game.INIT).isEmpty());
    }

    @Test
    public void luaLogoutReachesLogoutCallback() throws Exception {
        game = Game.start();
        SDKApi.logout();
        assertEquals(Collections.singletonList(""), game.lua(Game.LOGOUT));
    }

    @Test
    public void exitDialogLeavesOnConfirmOnly() throws Exception {
        game = Game.start();
        SDKApi.exit();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Exit game", Game.text(dialog, "hw_tv_quick_popupwindow_title"));
        assertEquals("Do you want to leave the game?", Game.text(dialog, "hw_tv_quick_popupwindow_info"));
        assertEquals("Stay", Game.text(dialog, "hw_tv_quick_popupwindow_cancel"));
        // Cancel must neither call System.exit nor reach Lua's exit callback.
        assertFalse(Game.exits(() -> Game.view(dialog, "hw_tv_quick_popupwindow_cancel").performClick()));
        assertTrue(game.lua(Game.EXIT).isEmpty());

        // Exit is called a second time because the first dialog was dismissed by Cancel.
        SDKApi.exit();
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals("Leave", Game.text(again, "hw_tv_quick_popupwindow_ok"));
        assertTrue(Game.exits(() -> Game.view(again, "hw_tv_quick_popupwindow_ok").performClick()));
        assertEquals(Collections.singletonList(""), game.lua(Game.EXIT));
    }

    @Test
    public void gettersAndLifecycle() throws Exception {
        game = Game.start();
        assertEquals("Ball", SDKApi.getAppName());
        assertEquals("", SDKApi.getDeviceToken());
        // Exactly one network receiver is registered while the activity runs, and it is gone once
        // the activity is destroyed.
        assertEquals(1, receivers());
        game.controller.pause().stop().destroy();
        assertEquals(0, receivers());
        // Nothing is asserted after this call, so the test only requires that it does not throw
        // after the activity is gone.
        HWGameCenter.onDestroy();
    }

    @Test
    public void installApkOpensTheInstaller() throws Exception {
        game = Game.start();
        File apk = File.createTempFile("update", ".apk");
        SDKApi.installApk(apk.getPath());
        Intent intent = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        // The installer intent's data path must equal the temp file's path as given.
        assertEquals(apk.getPath(), intent.getData().getPath());
    }

    /**
     * Counts only network receivers, so receivers of other types do not change the result.
     */
    private static long receivers() {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.broadcastReceiver instanceof NetworkConnectChangedReceiver).count();
    }
}
