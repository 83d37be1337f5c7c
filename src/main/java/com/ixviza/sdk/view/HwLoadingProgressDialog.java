/*
 * A full-screen loading dialog whose style, layout, text view and default "loading" text are all
 * looked up by name through ResourcesUtils in the constructor. setMessage replaces that text
 * later. setOnDismissListener keeps its own reference to the listener before handing it to Dialog.
 */
package com.ixviza.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.ixviza.sdk.utils.ResourcesUtils;

public class HwLoadingProgressDialog extends Dialog {

    private TextView messageTv;
    private DialogInterface.OnDismissListener listener;
    private Object tag;

    public HwLoadingProgressDialog(Context context) {
        super(context, ResourcesUtils.style("hw_full_screen_dialog"));
        setContentView(ResourcesUtils.layout("hw_loading_layout"));
        // findViewById can find the view only because setContentView ran on the line before;
        // reversing the two would leave messageTv null.
        messageTv = (TextView) findViewById(ResourcesUtils.id("hw_tv_loading"));
        messageTv.setText(ResourcesUtils.getXmlString("loading"));
    }

    /**
     * 设置显示消息
     * @param msg 要显示的消息
     */
    public void setMessage(String msg){
        messageTv.setText(msg);
    }


    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.listener = listener;
        super.setOnDismissListener(listener);
    }
}
