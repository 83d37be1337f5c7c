package com.ixviza.sdk.listener;

import android.content.Intent;

/**
 * The host Activity's lifecycle callbacks that the SDK follows.
 */
public interface HWLifeCycle {
    void onStart();

    void onPause();

    void onResume();

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
