/*
 * Draws a red badge with the unread count at the top right of the icon, sized from the view's
 * width.
 */
package com.ixviza.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

/**
 * 消息图标：draws the unread count in a red badge at its top right corner; nothing at 0.
 */
public class MsgView extends ImageView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mNum;

    public MsgView(Context context) {
        super(context);
    }

    public void setNum(int num) {
        mNum = num;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mNum <= 0) {
            return;
        }
        // The radius is a quarter of the width, so the circle touches the top and right edges. For
        // width 80 the radius is 20 and the centre is (60, 20); the text size is 28 with its
        // baseline at y 30.
        float radius = getWidth() / 4f;
        float cx = getWidth() - radius;
        mPaint.setColor(Color.RED);
        canvas.drawCircle(cx, radius, radius, mPaint);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(radius * 1.4f);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Counts above 99 are drawn as "99+".
        canvas.drawText(mNum > 99 ? "99+" : String.valueOf(mNum), cx, radius * 1.5f, mPaint);
    }
}
