/*
 * Robolectric tests follow an SDKApi.pay call from the game through the SDK. The order is first
 * sent to the fake server. Then either Play billing is asked for the product or, when the server's
 * payWay is 2, a pay-select page opens and leads to an HTML pay page. A fresh Game is started
 * before each test and stopped after it, and login() must run before any payment that is meant to
 * go through. payPage() builds the HTML pay activity on its own, so its link and key handling can
 * be tested without an order.
 */
package com.ixviza.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.android.vending.billing.PlayBilling;
import com.ixviza.sdk.activity.ContainerActivity;
import com.ixviza.sdk.activity.HWPayWebViewActivity;
import com.ixviza.sdk.bean.PayParam;
import com.welveto.ball.Game;
import com.welveto.ball.SDKApi;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * The game's payment request. Its roleId "45" reaches the server prefixed by the uid, and
     * gem100 is the product that Play billing and the pay page must both receive.
     */
    private static final String PAYMENT = "{\"cpOrderNo\":\"cp1\",\"productId\":\"gem100\",\"price\":0.99,\"amount\":1,"
            + "\"subject\":\"100 gems\",\"serverId\":\"s1\",\"roleId\":\"45\",\"roleLevel\":3,\"customInfo\":\"c\"}";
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
    public void googlePayAddsTheOrderAndAsksPlayForTheProduct() throws Exception {
        JSONObject lua = login();
        SDKApi.pay(PAYMENT);
        // The order is not recorded by the time pay returns, so the test polls the fake server
        // until the request appears.
        Game.waitFor(() -> !game.server.requests("/api.php?addOrder").isEmpty());
        Map<String, String> order = game.server.requests("/api.php?addOrder").get(0);
        // The order's roleId is the uid followed by the game's roleId; for example, uid 7 and
        // roleId "45" give "745".
        assertEquals(lua.getInt("uid") + "45", order.get("roleId"));
        assertEquals("alice", order.get("roleName"));
        assertEquals("Ball", order.get("gameName"));
        assertEquals("gem100", order.get("productId"));
        assertEquals("cp1", order.get("cpOrderNo"));
        assertEquals("YOUR_APPSFLYER_DEV_KEY", order.get("appsflyerDevKey"));

        // The Play purchase is started for result with request code 10001. It is answered with
        // RESULT_CANCELED and PlayBilling's answer, and a cancelled purchase must log that the
        // Google payment did not finish.
        ShadowActivity.IntentForResult purchase = Game.request(game.activity, 10001);
        assertEquals(PlayBilling.ACTION_PURCHASE, purchase.intent.getAction());
        assertEquals("gem100", purchase.intent.getStringExtra("sku"));
        shadowOf(game.activity).receiveResult(purchase.intent, Activity.RESULT_CANCELED, PlayBilling.answer(purchase.intent));
        assertTrue(Game.logged("谷歌支付未完成"));
    }

    @Test
    public void otherWayOpensThePaySelectPageAndItsPayPage() throws Exception {
        JSONObject lua = login();
        // With payWay 2, pay opens the pay-select page instead of Play. That page carries the
        // PayParam under "hwpay" and the logged-in sessionId.
        game.server.payWay = 2;
        SDKApi.pay(PAYMENT);
        Game.waitFor(() -> shadowOf(game.activity).peekNextStartedActivity() != null);
        ActivityController<ContainerActivity> select = game.openPage();
        Intent intent = select.get().getIntent();
        assertEquals("file:///android_asset/dist/html/pay_select.html", Game.pageUrl(select));
        assertEquals("gem100", ((PayParam) intent.getSerializableExtra("hwpay")).getProductId());
        assertEquals(lua.getString("sessionId"), intent.getStringExtra("sessionId"));

        // goPay on the select page starts HWPayWebViewActivity, whose htmlString extra must
        // contain the subject passed in.
        Game.bridge(select.get()).goPay("desc", "100 gems", "0.99", "1", "c");
        Game.waitFor(() -> shadowOf(select.get()).peekNextStartedActivity() != null);
        Intent payPage = shadowOf(select.get()).getNextStartedActivity();
        assertEquals(HWPayWebViewActivity.class.getName(), payPage.getComponent().getClassName());
        assertTrue(payPage.getStringExtra("htmlString").contains("100 gems"));
    }

    @Test
    public void payPageLinksToastAndClose() {
        WebView webView = payPage();
        // The WebViewClient is called directly. A fail URL toasts its msg parameter and finishes
        // the page, a success URL toasts and finishes, and a tel: link is started as an intent
        // while the page stays open.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://fail?msg=Declined");
        assertEquals("Message: Declined", ShadowToast.getTextOfLatestToast());
        assertTrue(((Activity) webView.getContext()).isFinishing());

        webView = payPage();
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://success");
        assertEquals("Payment succeeded, the items arrive within a minute", ShadowToast.getTextOfLatestToast());
        assertTrue(((Activity) webView.getContext()).isFinishing());

        webView = payPage();
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:5550001");
        Activity activity = (Activity) webView.getContext();
        assertEquals(Uri.parse("tel:5550001"), shadowOf(activity).getNextStartedActivity().getData());
        assertFalse(activity.isFinishing());
    }

    @Test
    @Config(shadows = Game.DebuggingWebView.class)
    public void payPageIsNotDebuggableAndClosesOnBackOnly() {
        Activity activity = (Activity) payPage().getContext();
        // The Game.DebuggingWebView shadow records the debugging flag the SDK sets; the pay page
        // must set it to false. Volume Up must leave the page open, while Back closes it.
        assertEquals(Boolean.FALSE, Game.DebuggingWebView.debugging);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payBeforeLoginIsDroppedAndMalformedJsonSendsWhatWasRead() throws Exception {
        // Before any login, pay is dropped and only logs a message asking the user to log in
        // first.
        SDKApi.pay(PAYMENT);
        assertTrue(Game.logged("请先登录"));

        login();
        game.server.payWay = 2;
        // price "cheap" is not a number. The asserts expect exactly one getPayWay request,
        // carrying productId, which comes before price in the JSON, but no roleId, which comes
        // after it.
        SDKApi.pay("{\"productId\":\"gem100\",\"price\":\"cheap\",\"roleId\":\"45\"}");
        Game.waitFor(() -> shadowOf(game.activity).peekNextStartedActivity() != null);
        assertEquals(1, game.server.requests("/api.php?getPayWay").size());
        Map<String, String> request = game.server.requests("/api.php?getPayWay").get(0);
        assertEquals("gem100", request.get("productId"));
        assertEquals("alice", request.get("roleName"));
        assertNull(request.get("roleId"));
    }

    /**
     * Logs in a full (non-guest) account and returns the login result Lua received, whose uid and
     * sessionId the pay tests compare.
     */
    private JSONObject login() throws Exception {
        game.login("alice", false);
        return game.lastLogin();
    }

    private WebView payPage() {
        // The HTML holds only a link; the tests call shouldOverrideUrlLoading themselves, so the
        // link is never clicked.
        Intent intent = new Intent().putExtra("htmlString", "<a href=\"http://success\">Pay</a>");
        HWPayWebViewActivity activity = Robolectric.buildActivity(HWPayWebViewActivity.class, intent).setup().get();
        // Looks up the WebView by its resource name web_view in the app's package.
        return activity.findViewById(activity.getResources().getIdentifier("web_view", "id", activity.getPackageName()));
    }
}
