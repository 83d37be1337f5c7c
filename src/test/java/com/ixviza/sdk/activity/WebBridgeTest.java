/*
 * Robolectric tests call the H5API bridge of a user-center page directly and check how each result
 * comes back to the page. Before each test a full account logs in and eventCode(0) opens the user
 * center; its ContainerActivity is kept in page. Child activities such as the keyboard and Google
 * login are built from the intent the page started for result and driven by hand. answer() then
 * hands their result code and intent back to the page. lastUrl() reads the javascript: URL the
 * page's WebView loaded last, which is how results reach the HTML.
 */
package com.ixviza.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixviza.sdk.IxvizaSdk;
import com.ixviza.sdk.api.H5API;
import com.welveto.ball.Game;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {
    private Game game;
    private ContainerActivity page;

    @Before
    public void openUserCenter() throws Exception {
        game = Game.start();
        game.login("alice", false);
        IxvizaSdk.getInstance().eventCode(0);
        page = game.openPage().get();
    }

    @After
    public void stop() {
        game.stop();
    }

    @Test
    public void pageStorageAndInfo() throws Exception {
        H5API bridge = Game.bridge(page);
        // setItem, getItem and removeItem give the page key-value storage; after removal getItem
        // returns null rather than an empty string.
        bridge.setItem("tab", "news");
        assertEquals("news", bridge.getItem("tab"));
        bridge.removeItem("tab");
        assertNull(bridge.getItem("tab"));

        // sendConfigToH5 hands the page the server URL, game id, ball flag and methodtype as one
        // JSON string.
        JSONObject config = new JSONObject(bridge.sendConfigToH5());
        assertEquals(game.server.url(), config.getString("url"));
        assertEquals("67", config.getString("gameId"));
        assertEquals("1", config.getString("ball"));
        assertEquals(2, config.getInt("methodtype"));
        assertEquals("alice", new JSONObject(bridge.getUserInfo()).getString("userName"));
        assertEquals("alice", new JSONObject(bridge.getLastInfo()).getJSONObject("account").getString("username"));
    }

    @Test
    public void fullKeyboardTextGoesBackToThePage() throws Exception {
        // A text keyboard request starts EditTextActivity for result with code 10011, prefilled
        // with val. Its input type must be text with the URI variation, and Enter returns the
        // typed text, which the page receives as editContent("alice").
        Game.bridge(page).fullKeyBoard("{\"type\":\"text\",\"placeholder\":\"Account\",\"val\":\"al\"}");
        ShadowActivity.IntentForResult request = Game.request(page, 10011);
        EditTextActivity keyboard = Robolectric.buildActivity(EditTextActivity.class, request.intent).setup().get();
        // The EditText is reached as the first child of the content root's first child, so this
        // path breaks if the keyboard layout changes.
        EditText input = (EditText) ((ViewGroup) ((ViewGroup) keyboard.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals("al", input.getText().toString());
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI, input.getInputType());
        input.setText("alice");
        keyboard.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        answer(request, keyboard);
        assertEquals("javascript:editContent(\"alice\")", lastUrl());

        // A number keyboard closed with Back before the IME handles it still answers, with an
        // empty string, so the page gets editContent("").
        Game.bridge(page).fullKeyBoard("{\"type\":\"number\"}");
        request = Game.request(page, 10011);
        keyboard = Robolectric.buildActivity(EditTextActivity.class, request.intent).setup().get();
        input = (EditText) ((ViewGroup) ((ViewGroup) keyboard.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        input.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        answer(request, keyboard);
        assertEquals("javascript:editContent(\"\")", lastUrl());
    }

    @Test
    public void googleAccountGoesBackToThePage() throws Exception {
        // loginFBAndGoogle("google") starts GoogleLoginActivity with code 10010, and that activity
        // starts sign-in with code 10. The email and displayName from sign-in must reach the page
        // as thirdLoginResult.
        Game.bridge(page).loginFBAndGoogle("google");
        ShadowActivity.IntentForResult request = Game.request(page, 10010);
        GoogleLoginActivity google = Robolectric.buildActivity(GoogleLoginActivity.class, request.intent).setup().get();
        Intent signIn = Game.request(google, 10).intent;
        shadowOf(google).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra("email", "ann@example.com").putExtra("displayName", "Ann"));
        // The sign-in result is handled through the main looper, so it is idled before the
        // activity's own result is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        answer(request, google);
        assertEquals("javascript:thirdLoginResult(\"ann@example.com\",\"Ann\")", lastUrl());
    }

    @Test
    public void facebookLoginAsksForTheManifestsAppId() throws Exception {
        // The Facebook page loads its authorization URL in webView1; its client_id must be the app
        // id taken from the manifest.
        Game.bridge(page).loginFBAndGoogle("facebook");
        Intent intent = Game.request(page, 10010).intent;
        FBLoginActivity facebook = Robolectric.buildActivity(FBLoginActivity.class, intent).setup().get();
        WebView webView = facebook.findViewById(facebook.getResources().getIdentifier("webView1", "id", facebook.getPackageName()));
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("client_id=200000000067&"));
    }

    @Test
    @Config(shadows = Game.DebuggingWebView.class)
    public void toolbarPageShowsItsTitle() throws Exception {
        // toCustomerService starts ToolbarActivity with the given URL. The title is the toolbar's
        // third child and the WebView the container's second child, and a title the page reports
        // later replaces the initial one.
        Game.bridge(page).toCustomerService(game.server.url() + "/customer");
        Intent intent = shadowOf(page).getNextStartedActivity();
        ActivityController<ToolbarActivity> controller = Robolectric.buildActivity(ToolbarActivity.class, intent).setup();
        ViewGroup container = (ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        TextView title = (TextView) ((ViewGroup) container.getChildAt(0)).getChildAt(2);
        assertEquals("Customer service", title.getText().toString());
        WebView webView = (WebView) container.getChildAt(1);
        assertEquals(game.server.url() + "/customer", shadowOf(webView).getLastLoadedUrl());
        assertEquals(Boolean.FALSE, Game.DebuggingWebView.debugging);
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Help desk");
        assertEquals("Help desk", title.getText().toString());
    }

    /**
     * Hands the child's recorded result to the page as the answer to the original request, the way
     * the system would deliver it.
     */
    private void answer(ShadowActivity.IntentForResult request, Activity child) {
        shadowOf(page).receiveResult(request.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /**
     * The last URL loaded by the page's WebView; JavaScript callbacks arrive there as javascript:
     * URLs.
     */
    private String lastUrl() {
        return shadowOf(Game.webView(page)).getLastLoadedUrl();
    }
}
