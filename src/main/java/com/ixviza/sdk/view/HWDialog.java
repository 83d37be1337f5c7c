/*
 * Shows a confirmation dialog whose layout, views, theme and default texts are all looked up by
 * name through ResourcesUtils. Callers can replace any of the four texts, where a null argument
 * keeps the current text. Tapping either button dismisses the dialog and then tells the optional
 * HWDialogBackListener whether OK (true) or cancel (false) was chosen. A key listener consumes
 * every key event, so the dialog closes only through its buttons or a dismiss call from code.
 */
package com.ixviza.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ixviza.sdk.listener.HWDialogBackListener;
import com.ixviza.sdk.utils.ResourcesUtils;

public class HWDialog extends Dialog implements View.OnClickListener {
    Context mContext;
    TextView tvOk;
    TextView tvCancel;
    TextView textTitle;
    TextView textInfo;

    /**
     * Optional; when it is null, the button clicks only dismiss the dialog.
     */
    HWDialogBackListener mHwWindowBackListener;

    public void setListener(HWDialogBackListener hwWindowBackListener) {
        this.mHwWindowBackListener = hwWindowBackListener;
    }

    public HWDialog(Context context) {
        // Uses the "hw_full_screen_dialog" style resolved by name.
        this(context, ResourcesUtils.style("hw_full_screen_dialog"));
    }

    public HWDialog(Context context, int theme) {
        super(context, theme);
        // The content view must be set before the findViewById calls below, or they find no views.
        this.setContentView(ResourcesUtils.layout("hw_layout_quick_popupwindow"));
        this.mContext = context;
        textTitle = (TextView) this.findViewById(ResourcesUtils.id("hw_tv_quick_popupwindow_title"));
        textTitle.setText(ResourcesUtils.getXmlString("tourist_tips_title"));
        textInfo = (TextView) this.findViewById(ResourcesUtils.id("hw_tv_quick_popupwindow_info"));
        tvOk = (TextView) this.findViewById(ResourcesUtils.id("hw_tv_quick_popupwindow_ok"));
        tvOk.setText(ResourcesUtils.getXmlString("tourist_tips_start"));
        tvCancel = (TextView) this.findViewById(ResourcesUtils.id("hw_tv_quick_popupwindow_cancel"));
        tvCancel.setText(ResourcesUtils.getXmlString("tourist_tips_return"));
        tvOk.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        //拦截返回键
        this.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returns true for every key code and action, so Back and all other keys are
                // consumed here and never cancel the dialog.
                return true;
            }
        });
    }

    /**
     * Each setter ignores null, so passing null for a text keeps what is shown now, for example
     * the default title.
     */
    public void setTextTitles(String titleText, String infoText, String okTitle, String cancelTitle) {
        setTextTitle(titleText);
        setTextInfo(infoText);
        setOKButtonTitle(okTitle);
        setCancelButtonTitle(cancelTitle);

    }

    public void setTextInfo(String infoText) {
        if (infoText == null) return;
        textInfo.setText(infoText);

    }

    public void setTextTitle(String titleText) {
        if (titleText == null) return;
        textTitle.setText(titleText);
    }

    public void setOKButtonTitle(String okTitle) {
        if (okTitle == null) return;
        tvOk.setText(okTitle);
    }

    public void setCancelButtonTitle(String cancelTitle) {
        if (cancelTitle == null) return;
        tvCancel.setText(cancelTitle);
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, so the listener runs after the dialog has closed; views are told apart
        // by comparing resource ids.
        this.dismiss();
        if (v.getId() == tvOk.getId()) {
            if (mHwWindowBackListener != null) mHwWindowBackListener.back(true);
        } else if (v.getId() == tvCancel.getId()) {
            if (mHwWindowBackListener != null) mHwWindowBackListener.back(false);
        }
    }
}
