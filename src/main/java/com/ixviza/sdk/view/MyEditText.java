/*
 * An edit box whose back key is handed to a BackListener before the soft keyboard sees it.
 */
package com.ixviza.sdk.view;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 全键盘编辑框：the back key that closes the soft keyboard ends the edit through BackListener.
 */
public class MyEditText extends EditText {
    private BackListener mBackListener;

    public interface BackListener {
        void back(TextView tv);
    }

    public MyEditText(Context context) {
        super(context);
    }

    public void setBackListener(BackListener backListener) {
        mBackListener = backListener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key-up is handled, and returning true consumes it so the keyboard does not
        // close on its own. With no listener set, the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && mBackListener != null) {
            mBackListener.back(this);
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
