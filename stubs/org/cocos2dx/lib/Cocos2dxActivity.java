/*
 * Stand-in for the Cocos2d-x engine's activity. The engine (its GL view, renderer and Lua game) is
 * not rebuilt here: this class only gives the shell the members it calls, and runOnGLThread runs
 * the Runnable on the UI thread, which stands in for the GL thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
