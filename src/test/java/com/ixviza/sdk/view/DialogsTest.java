/*
 * Robolectric tests show three SDK dialogs on the game activity and check their strings and
 * callbacks. HWDialog reports OK as true and Cancel as false to its listener, HwMessageWindow
 * shows the set text and closes on OK, and HwLoadingProgressDialog calls its dismiss listener.
 * Views are found by resource name through Game.text and Game.view.
 */
package com.ixviza.sdk.view;

import android.os.Looper;

import com.welveto.ball.Game;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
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
    public void hwDialogReportsOkAsTrueAndCancelAsFalse() {
        List<Boolean> answers = new ArrayList<>();
        HWDialog dialog = new HWDialog(game.activity);
        // The listener receives one Boolean per button press; answers collects the results of both
        // dialogs in order.
        dialog.setListener(answers::add);
        dialog.show();
        assertEquals("Guest login", Game.text(dialog, "hw_tv_quick_popupwindow_title"));
        assertEquals("Start", Game.text(dialog, "hw_tv_quick_popupwindow_ok"));
        assertEquals("Back", Game.text(dialog, "hw_tv_quick_popupwindow_cancel"));
        // OK both reports true and closes the dialog. Cancel is tested on a second dialog because
        // the first is already closed.
        Game.view(dialog, "hw_tv_quick_popupwindow_ok").performClick();
        assertFalse(dialog.isShowing());

        HWDialog second = new HWDialog(game.activity);
        second.setListener(answers::add);
        second.show();
        Game.view(second, "hw_tv_quick_popupwindow_cancel").performClick();
        assertEquals(Arrays.asList(true, false), answers);
    }

    @Test
    public void messageAndLoadingDialogsShowTheirStringsAndCallTheirDismissListener() {
        HwMessageWindow message = new HwMessageWindow(game.activity);
        // The info text must be set before show for the window to display it.
        message.setTextInfo("Saved");
        message.show();
        assertEquals("Notice", Game.text(message, "hw_tv_message_popupwindow_title"));
        assertEquals("Saved", Game.text(message, "hw_tv_message_popupwindow_info"));
        assertEquals("OK", Game.text(message, "hw_tv_message_popupwindow_ok"));
        Game.view(message, "hw_tv_message_popupwindow_ok").performClick();
        assertFalse(message.isShowing());

        HwLoadingProgressDialog loading = new HwLoadingProgressDialog(game.activity);
        loading.show();
        assertTrue(loading.isShowing());
        assertEquals("Loading…", Game.text(loading, "hw_tv_loading"));
        List<Boolean> dismissed = new ArrayList<>();
        // The listener is set after show; it must still run when the dialog is dismissed.
        loading.setOnDismissListener(dialog -> dismissed.add(true));
        loading.dismiss();
        // Dialog delivers its dismiss callback through a message on the main looper, so the looper
        // is idled before the list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(true), dismissed);
    }
}
