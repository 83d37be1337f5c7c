/*
 * A modal message dialog with a title, a body text and an OK label, built from named resources
 * through ResourcesUtils. The constructor inflates the layout, fills the title and OK label with
 * default strings, and installs a key listener that consumes every key event. setTextTitle and
 * setTextInfo replace the texts afterwards and ignore null. A click on OK dismisses the dialog.
 */
package com.ixviza.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ixviza.sdk.utils.ResourcesUtils;

public class HwMessageWindow extends Dialog implements View.OnClickListener {

    TextView textTitle;
    TextView textInfo;
    Context mContext;


    public HwMessageWindow(Context context) {
        // The one-argument form applies the full-screen style, looked up by name.
        this(context,ResourcesUtils.style("hw_full_screen_dialog"));
    }

    public HwMessageWindow(Context context, int themeResId) {
        super(context,themeResId);
        setContentView(ResourcesUtils.layout("hw_layout_message_popupwindow"));
        mContext = context;

        textTitle = (TextView) findViewById(ResourcesUtils.id("hw_tv_message_popupwindow_title"));
        textTitle.setText(ResourcesUtils.getXmlString("popupwindow_title"));
        textInfo = (TextView) findViewById(ResourcesUtils.id("hw_tv_message_popupwindow_info"));

        TextView tvOK = (TextView) findViewById(ResourcesUtils.id("hw_tv_message_popupwindow_ok"));
        tvOK.setText(ResourcesUtils.getXmlString("popupwindow_ok"));
        tvOK.setOnClickListener(this);
        // Swallow all key events so the dialog can only be closed with the OK button
        this.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
    }

    /**
     * 设置内容显示
     */
    public void setTextInfo(String info){
        // A null argument leaves the current text in place rather than clearing it.
        if(info!=null){
            textInfo.setText(info);
        }
    }

    /**
     * 设置标题
     * @param title
     */
    public void setTextTitle(String title){
        if(title!=null){
            textTitle.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks reach here only from the OK label, the one view given this listener, and each one
        // dismisses the dialog.
        this.dismiss();
    }
}
