/*
 * Robolectric tests check the floating ball the SDK adds to the window manager after login. They
 * cover its menu and the pages its items open, a shorter menu for guests, docking and half-hiding
 * after a drag, hiding on pause, following a new screen width, and the unread-message badge. The
 * ball is the single view added with the attached-dialog window type: a FrameLayout whose child 0
 * is the menu and child 1 the logo. A fresh Game comes from the Before hook and is stopped after
 * each test.
 */
package com.ixviza.sdk.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixviza.sdk.IxvizaSdk;
import com.ixviza.sdk.constant.HWConstant;
import com.welveto.ball.Game;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloatButtonTest {
    private Game game;

    @Before
    public void start() throws Exception {
        game = Game.start();
    }

    @After
    public void stop() {
        game.stop();
    }

    @Test
    public void menuItemsOpenTheirPagesAndHideClosesTheBall() throws Exception {
        game.login("alice", false);
        FrameLayout ball = ball();
        // Clicking the logo opens the menu.
        ball.getChildAt(1).performClick();
        LinearLayout menu = (LinearLayout) ball.getChildAt(0);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(Arrays.asList("Account", "Message", "Community", "Service", "Hide"), labels(menu));

        // Menu items 0 to 3 start pages whose webUrl is the dist/html path plus these names, in
        // menu order. After the clicks the menu is collapsed.
        String[] pages = {"big_userCenter.html", "news.html", "community.html", "customer.html"};
        for (int i = 0; i < pages.length; i++) {
            menu.getChildAt(i).performClick();
            Intent intent = shadowOf(game.activity).getNextStartedActivity();
            assertEquals("file:///android_asset/dist/html/" + pages[i], intent.getStringExtra("webUrl"));
        }
        assertEquals(View.GONE, menu.getVisibility());
        // With community set to "0", the community item toasts instead of starting a page.
        HWConstant.appConfigBean.setCommunity("0");
        menu.getChildAt(2).performClick();
        assertEquals("Coming soon", ShadowToast.getTextOfLatestToast());

        // Hide removes the ball from the window manager, and showFloatButton afterwards does not
        // add it back.
        menu.getChildAt(4).performClick();
        assertTrue(views().isEmpty());
        IxvizaSdk.getInstance().showFloatButton();
        assertTrue(views().isEmpty());
    }

    @Test
    public void touristBallHasAccountAndHideOnly() throws Exception {
        game.login("device1", true);
        Game.view(ShadowDialog.getLatestDialog(), "hw_tv_quick_popupwindow_ok").performClick();
        // A guest's menu keeps only Account and Hide.
        assertEquals(Arrays.asList("Account", "Hide"), labels((LinearLayout) ball().getChildAt(0)));
    }

    @Test
    public void dragDocksRightThenHalfHidesFollowsPauseAndResumeAndTheNewScreenWidth() throws Exception {
        game.login("alice", false);
        FrameLayout ball = ball();
        ImageView logo = (ImageView) ball.getChildAt(1);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) ball.getLayoutParams();
        int width = game.activity.getResources().getDisplayMetrics().widthPixels;
        // Dragging the logo close to the right edge and releasing it docks it flush right: x =
        // width minus the logo's measured width.
        touch(logo, MotionEvent.ACTION_DOWN, 5, 5);
        touch(logo, MotionEvent.ACTION_MOVE, width - 40, 300);
        touch(logo, MotionEvent.ACTION_UP, width - 40, 300);
        assertEquals(width - logo.getMeasuredWidth(), params.x);

        // The real 3.1 s sleep followed by a looper idle lets the delayed hide run. The ball then
        // moves two thirds of its 45dp size off-screen and fades to 0.7. For example, width 320
        // and size 45 give x = (int)(320 - 45 + 30) = 305.
        Thread.sleep(3100);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        float logoSize = game.activity.getResources().getDimension(
                game.activity.getResources().getIdentifier("hw_45dp", "dimen", game.activity.getPackageName()));
        assertEquals((int) (width - logoSize + logoSize / 3 * 2), params.x);
        assertEquals(0.7f, params.alpha, 0.001f);

        // Activity pause hides the ball and resume shows it again.
        game.controller.pause();
        assertEquals(View.GONE, ball.getVisibility());
        game.controller.resume();
        assertEquals(View.VISIBLE, ball.getVisibility());

        // After a wider configuration is dispatched, the right-docked ball's x follows the new
        // display width.
        RuntimeEnvironment.setQualifiers("w900dp-h400dp");
        ball.dispatchConfigurationChanged(game.activity.getResources().getConfiguration());
        assertEquals(game.activity.getResources().getDisplayMetrics().widthPixels, params.x);
    }

    @Test
    public void unreadCountShowsOnTheMessageIconAfterResume() throws Exception {
        // The server reports 3 unread messages. The count is fetched on resume, so the activity is
        // paused and resumed, then the test polls HWConstant.numOfMsg.
        game.server.unreadMessages = 3;
        game.login("alice", false);
        game.controller.pause().resume();
        Game.waitFor(() -> HWConstant.numOfMsg == 3);
        FrameLayout ball = ball();
        ball.getChildAt(1).performClick();
        // The badge is the first child of menu item 1, Message. It needs a size from layout before
        // drawing, draws "3", and draws no text at 0.
        MsgView icon = (MsgView) ((LinearLayout) ((LinearLayout) ball.getChildAt(0)).getChildAt(1)).getChildAt(0);
        icon.layout(0, 0, 40, 40);
        assertEquals("3", drawnText(icon));
        icon.setNum(0);
        assertEquals("", drawnText(icon));
    }

    /** The views added to the window manager beside the activity's own window. */
    private List<View> views() {
        List<View> views = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(game.activity.getWindowManager())).getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG) {
                views.add(view);
            }
        }
        return views;
    }

    private FrameLayout ball() {
        // ball() fails unless exactly one such view exists, which also catches a duplicate ball.
        assertEquals(1, views().size());
        return (FrameLayout) views().get(0);
    }

    /** The text that the view draws (Robolectric's canvas records it). */
    private static String drawnText(View view) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        // Only the first text the canvas recorded is read; a view that drew no text yields "".
        return shadow.getTextHistoryCount() == 0 ? "" : shadow.getDrawnTextEvent(0).text.toString();
    }

    private static List<String> labels(LinearLayout menu) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Each menu item is a LinearLayout whose second child is its label.
            labels.add(((TextView) ((LinearLayout) menu.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        return labels;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and event time are the same instant, and the meta state is 0; the event is
        // recycled once it has been dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
