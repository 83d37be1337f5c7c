/*
 * The Cocos2d-x game's main activity, which forwards each lifecycle callback and activity result
 * to HWGameCenter before passing it on to the Cocos2dxActivity superclass. Most callbacks then log
 * their name under one tag. DeviceInfo and SDKApi are initialised before super.onCreate, so the
 * SDK wiring exists before the engine's own startup runs.
 */
package com.welveto.ball;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ixviza.lib.DeviceInfo;
import com.ixviza.sdk.HWGameCenter;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity{
	@Override
    protected void onCreate(Bundle savedInstanceState){
		
        // SDKApi.init stores this activity, which SDKApi later uses to post Lua callbacks to the
        // GL thread.
        DeviceInfo.init(this);
        SDKApi.init(this);
        super.onCreate(savedInstanceState);
    }
    
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        HWGameCenter.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        HWGameCenter.onStart();
        super.onStart();
        Log.d("生命周期打印", "MainActivity onStart");
    }

    @Override
    public void onPause() {
        HWGameCenter.onPause();
        super.onPause();
        Log.d("生命周期打印", "MainActivity onPause");
    }

    @Override
    public void onResume() {
        HWGameCenter.onResume();
        super.onResume();
        Log.d("生命周期打印", "MainActivity onResume");
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        HWGameCenter.onNewIntent(newIntent);
        super.onNewIntent(newIntent);
        Log.d("生命周期打印", "MainActivity onNewIntent");
    }

    @Override
    public void onStop() {
        HWGameCenter.onStop();
        super.onStop();
        Log.d("生命周期打印", "MainActivity onStop");
    }

    @Override
    public void onDestroy() {
        HWGameCenter.onDestroy();
        // HWGameCenter is told before the superclass tears the activity down.
        super.onDestroy();
        Log.d("生命周期打印", "MainActivity onDestroy");
    }

    @Override
    public void onRestart() {
        HWGameCenter.onRestart();
        super.onRestart();
        Log.d("生命周期打印", "MainActivity onRestart");
    }

}
