/*
 * Robolectric tests drive the SDK's login flows from the game's side. SDKApi.login opens a
 * ContainerActivity page, the page's JavaScript bridge reports an account, and each test checks
 * what reached the game's Lua side through game.lastLogin or game.lua. Every test starts its own
 * Game, and the After hook stops it, so a saved account carries over only where a test restarts
 * Game itself. The URL of the page each login opens shows which HTML template the SDK picked for
 * the current account state.
 */
package com.ixviza.sdk;

import android.app.Dialog;

import com.ixviza.sdk.activity.ContainerActivity;
import com.ixviza.sdk.utils.SharedPreferencesUtil;
import com.welveto.ball.Game;
import com.welveto.ball.SDKApi;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The tests expect this first-login template in every case except a fresh start with a saved
     * account, which gets index2.html.
     */
    private static final String INDEX = "file:///android_asset/dist/index.html";
    /**
     * Assigned inside each test rather than in a Before hook, so stop() works only if every test
     * calls Game.start first.
     */
    private Game game;

    @After
    public void stop() {
        game.stop();
    }

    @Test
    public void fullAccountLoginReachesLuaAndTheNextLoginOpensAgain() throws Exception {
        game = Game.start();
        SDKApi.login();
        ActivityController<ContainerActivity> page = game.openPage();
        assertEquals(INDEX, Game.pageUrl(page));
        // serverLogin returns the account JSON as a string; it is parsed here so that its uid and
        // sessionId can be compared with the values that reach Lua.
        JSONObject account = new JSONObject(game.serverLogin("alice", false));
        Game.bridge(page.get()).loginSuccess(account.toString());

        JSONObject lua = game.lastLogin();
        assertTrue(lua.getBoolean("isSuc"));
        assertEquals(account.getInt("uid"), lua.getInt("uid"));
        assertEquals("alice", lua.getString("userName"));
        assertEquals("", lua.getString("mobile"));
        assertEquals(account.getString("sessionId"), lua.getString("sessionId"));
        // A successful login from the bridge finishes the page that reported it.
        assertTrue(page.get().isFinishing());

        // While the finished page has not yet been destroyed, a second login starts no activity.
        // Once the controller drives it through pause, stop and destroy, login opens the
        // first-login template again.
        SDKApi.login();
        assertNull(shadowOf(game.activity).getNextStartedActivity());
        page.pause().stop().destroy();
        SDKApi.login();
        assertEquals(INDEX, Game.pageUrl(game.openPage()));
    }

    @Test
    public void savedAccountOpensTemplateTwoOnTheNextStart() throws Exception {
        game = Game.start();
        // Logging in and stopping the game leaves the account saved, and the Game started next
        // reads it, so login opens the second template instead of INDEX.
        game.login("alice", false);
        game.stop();

        game = Game.start();
        SDKApi.login();
        assertEquals("file:///android_asset/dist/index2.html", Game.pageUrl(game.openPage()));
    }

    @Test
    public void touristDialogStartsOrLogsOut() throws Exception {
        game = Game.start();
        // With true as the second argument, login shows the guest dialog; its OK button continues
        // as a guest whose userName starts with guest_.
        game.login("device1", true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Guest login", Game.text(dialog, "hw_tv_quick_popupwindow_title"));
        Game.view(dialog, "hw_tv_quick_popupwindow_ok").performClick();
        assertTrue(game.lastLogin().getString("userName").startsWith("guest_"));

        game.login("device1", true);
        // Cancel on the guest dialog sends one empty logout message to Lua and clears the SDK's
        // user, so the next login starts over at INDEX.
        Game.view(ShadowDialog.getLatestDialog(), "hw_tv_quick_popupwindow_cancel").performClick();
        assertEquals(Collections.singletonList(""), game.lua(Game.LOGOUT));
        assertNull(IxvizaSdk.getInstance().getUser());
        SDKApi.login();
        assertEquals(INDEX, Game.pageUrl(game.openPage()));
    }

    @Test
    public void touristUpgradeReachesLogoutAndSwitchReachesSwitchAndForgetsTheAccount() throws Exception {
        game = Game.start();
        game.login("device1", true);
        Game.view(ShadowDialog.getLatestDialog(), "hw_tv_quick_popupwindow_ok").performClick();

        // For a guest, eventCode(0) opens the tourist user center. A full login made there reaches
        // Lua as a logout, and the SDK's user becomes the new account.
        IxvizaSdk.getInstance().eventCode(0);
        ActivityController<ContainerActivity> center = game.openPage();
        assertEquals("file:///android_asset/dist/html/tourist_userCenter.html", Game.pageUrl(center));
        Game.bridge(center.get()).loginSuccess(game.serverLogin("bob", false));
        assertEquals(Collections.singletonList(""), game.lua(Game.LOGOUT));
        assertEquals("bob", IxvizaSdk.getInstance().getUser().getUserName());

        // With a full account, the same event opens the big user center. switchLogin sends one
        // empty switch message and forgets the user, so the later trackLevel is refused with a
        // toast.
        IxvizaSdk.getInstance().eventCode(0);
        center = game.openPage();
        assertEquals("file:///android_asset/dist/html/big_userCenter.html", Game.pageUrl(center));
        Game.bridge(center.get()).switchLogin();
        assertEquals(Collections.singletonList(""), game.lua(Game.SWITCH));
        SDKApi.trackLevel(3);
        assertEquals("请先登录再执行此操作", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closePageExitReachesLuaExit() throws Exception {
        game = Game.start();
        // With sw_close saved as "1", SDKApi.exit opens the close_app page. The bridge's exitApp
        // must then both satisfy Game.exits and deliver one empty message on Lua's exit channel.
        SharedPreferencesUtil.saveData("sw_close", "1");
        SDKApi.exit();
        ActivityController<ContainerActivity> page = game.openPage();
        assertEquals("file:///android_asset/dist/html/close_app.html", Game.pageUrl(page));
        assertTrue(Game.exits(() -> Game.bridge(page.get()).exitApp()));
        assertEquals(Collections.singletonList(""), game.lua(Game.EXIT));
    }
}
