/*
 * Robolectric tests check the SDK's reporting to its server and to the AppsFlyer and Facebook
 * trackers. They cover an install sent only while no saved flag records it, level events that go
 * out only after login, a stored channel that picks the tracker, and Facebook share results mapped
 * onto HWShareListener. The trackers used here expose what they recorded through trackedEvents and
 * loggedEvents, which the tests read. Each test starts Game itself, and the After hook stops it.
 */
package com.ixviza.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.widget.ShareDialog;
import com.ixviza.sdk.IxvizaSdk;
import com.ixviza.sdk.bean.ShareParam;
import com.ixviza.sdk.listener.HWShareListener;
import com.welveto.ball.Game;
import com.welveto.ball.SDKApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    private Game game;

    @After
    public void stop() {
        game.stop();
    }

    @Test
    public void installIsReportedOnce() throws Exception {
        game = Game.start();
        // The install report finishes after start returns; the test polls until send_app_install
        // is saved as true, which marks it as sent.
        Game.waitFor(() -> (boolean) SharedPreferencesUtil.getData("send_app_install", false));
        assertEquals("67", game.server.requests("/install").get(0).get("gameId"));
        assertTrue(AppsFlyerLib.getInstance().trackedEvents().contains("af_install"));
        assertTrue(AppEventsLogger.loggedEvents().contains("fb_mobile_install"));
        game.stop();

        game = Game.start();
        // On the second start the saved flag makes the SDK log that the install was already
        // reported, and it sends nothing to the server or AppsFlyer.
        assertTrue(Game.logged("之前已上报安装事件"));
        assertTrue(game.server.requests("/install").isEmpty());
        assertTrue(AppsFlyerLib.getInstance().trackedEvents().isEmpty());
    }

    @Test
    public void levelFromTheGlThreadIsReportedAfterLoginOnly() throws Exception {
        game = Game.start();
        // trackLevel runs on a plain thread, as the game's GL thread would call it. The refusal
        // toast shows up only after the main looper is idled, so the SDK posts that UI work to the
        // main thread.
        FutureTask<Void> onGlThread = new FutureTask<>(() -> SDKApi.trackLevel(5), null);
        new Thread(onGlThread).start();
        onGlThread.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先登录再执行此操作", ShadowToast.getTextOfLatestToast());
        // Before login the level is refused and nothing reaches /level.
        assertTrue(game.server.requests("/level").isEmpty());

        game.login("alice", false);
        SDKApi.trackLevel(5);
        Game.waitFor(() -> !game.server.requests("/level").isEmpty());
        assertEquals("5", game.server.requests("/level").get(0).get("level"));
        // After login the level event carries the logged-in uid and goes to both the server and
        // both trackers.
        assertEquals(game.lastLogin().getString("uid"), game.server.requests("/level").get(0).get("uid"));
        assertTrue(AppsFlyerLib.getInstance().trackedEvents().contains("af_level_achieved"));
        assertTrue(AppEventsLogger.loggedEvents().contains("fb_mobile_level_achieved"));
    }

    @Test
    public void storedChannelPicksTheTracker() throws Exception {
        Game.reset();
        // The channel is written to the ixviza_sdk preferences after Game.reset and before
        // Game.start, so the SDK finds it when it starts. With CHANNEL_FACEBOOK, only the Facebook
        // level event is logged.
        RuntimeEnvironment.getApplication().getSharedPreferences("ixviza_sdk", Context.MODE_PRIVATE).edit()
                .putInt("data_report_type", GetStatisticsChannel.CHANNEL_FACEBOOK).commit();
        game = Game.start();
        game.login("alice", false);
        SDKApi.trackLevel(2);
        assertFalse(AppsFlyerLib.getInstance().trackedEvents().contains("af_level_achieved"));
        assertTrue(AppEventsLogger.loggedEvents().contains("fb_mobile_level_achieved"));
    }

    @Test
    public void facebookShareAnswersTheListener() throws Exception {
        game = Game.start();
        List<String> answers = new ArrayList<>();
        HWShareListener listener = new HWShareListener() {
            @Override
            public void onSuccess(String result) {
                answers.add("success " + result);
            }

            @Override
            public void onFailure(String failureMsg) {
                answers.add("failure");
            }

            @Override
            public void onCancel() {
                answers.add("cancel");
            }
        };
        // A screenshot path that does not exist fails at once, without a share dialog, which gives
        // the first "failure".
        ShareParam missing = new ShareParam();
        missing.setScreenShotFilePath("/nowhere/shot.png");
        IxvizaSdk.getInstance().fbShare(missing, listener);

        File shot = File.createTempFile("shot", ".png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShareParam param = new ShareParam();
        param.setScreenShotFile(shot);
        // Three dialog results: RESULT_OK with postId gives success p1, RESULT_OK with an error
        // gives failure, and RESULT_CANCELED with no intent gives cancel.
        share(param, listener, Activity.RESULT_OK, new Intent().putExtra("postId", "p1"));
        share(param, listener, Activity.RESULT_OK, new Intent().putExtra("error", "no network"));
        share(param, listener, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("failure", "success p1", "failure", "cancel"), answers);
    }

    /**
     * Starts a share, takes the request the SDK started with ShareDialog.REQUEST_CODE, and
     * delivers the given result to the game activity; each call needs its own request.
     */
    private void share(ShareParam param, HWShareListener listener, int resultCode, Intent answer) throws Exception {
        IxvizaSdk.getInstance().fbShare(param, listener);
        ShadowActivity.IntentForResult request = Game.request(game.activity, ShareDialog.REQUEST_CODE);
        shadowOf(game.activity).receiveResult(request.intent, resultCode, answer);
    }
}
