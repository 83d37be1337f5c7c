package com.ixviza.sdk.view;

import android.app.Dialog;
import android.widget.TextView;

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
        dialog.setListener(answers::add);
        dialog.show();
        assertEquals("Guest login", text(dialog, "hw_tv_quick_popupwindow_title"));
        assertEquals("Start", text(dialog, "hw_tv_quick_popupwindow_ok"));
        assertEquals("Back", text(dialog, "hw_tv_quick_popupwindow_cancel"));
        dialog.findViewById(id(dialog, "hw_tv_quick_popupwindow_ok")).performClick();
        assertFalse(dialog.isShowing());

        HWDialog second = new HWDialog(game.activity);
        second.setListener(answers::add);
        second.show();
        second.findViewById(id(second, "hw_tv_quick_popupwindow_cancel")).performClick();
        assertEquals(Arrays.asList(true, false), answers);
    }

    @Test
    public void messageAndLoadingDialogsShowTheirStrings() {
        HwMessageWindow message = new HwMessageWindow(game.activity);
        message.setTextInfo("Saved");
        message.show();
        assertEquals("Notice", text(message, "hw_tv_message_popupwindow_title"));
        assertEquals("Saved", text(message, "hw_tv_message_popupwindow_info"));
        assertEquals("OK", text(message, "hw_tv_message_popupwindow_ok"));
        message.findViewById(id(message, "hw_tv_message_popupwindow_ok")).performClick();
        assertFalse(message.isShowing());

        HwLoadingProgressDialog loading = new HwLoadingProgressDialog(game.activity);
        loading.show();
        assertTrue(loading.isShowing());
        assertEquals("Loading…", text(loading, "hw_tv_loading"));
    }

    private static String text(Dialog dialog, String name) {
        return ((TextView) dialog.findViewById(id(dialog, name))).getText().toString();
    }

    private static int id(Dialog dialog, String name) {
        return dialog.getContext().getResources().getIdentifier(name, "id", dialog.getContext().getPackageName());
    }
}
