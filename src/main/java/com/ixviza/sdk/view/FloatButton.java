/*
 * Shows a floating menu button as its own WindowManager window, with a logo that toggles a
 * horizontal row of items (account, optional message, community and customer service, hide) that
 * report numeric codes to a FloatEventListener. The static show and close calls keep at most one
 * instance in sInstance, and onResume and onPause only toggle the container's visibility. Dragging
 * the logo moves the window, and releasing it snaps the window to the nearer side edge. A Timer
 * fires every three seconds and posts to a Handler, which collapses the menu and tucks two thirds
 * of the logo past the edge at 70% alpha. Each touch cancels the pending task, and each release
 * schedules a new one.
 */
package com.ixviza.sdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixviza.libhuowusdk3.R;
import com.ixviza.sdk.constant.HWConstant;
import com.ixviza.sdk.listener.FloatEventListener;
import com.ixviza.sdk.utils.LogUtil;
import com.ixviza.sdk.utils.ResourcesUtils;

import java.util.Timer;
import java.util.TimerTask;

public class FloatButton extends FrameLayout implements View.OnTouchListener {

    /**
     * Tag used when hideHalfSize logs a caught WindowManager exception.
     */
    static final String TAG = "FloatButton";

    /**
     * The only message code the timer task sends and the Handler acts on.
     */
    private static final int HANDLER_TYPE_HALF_HIDE = 2;
    /**
     * Used in milliseconds as both the first delay and the period, so the button is tucked 3 s
     * after showing or after a release, and then again on every later tick.
     */
    private static final int TIMER_INTERVAL = 3000;

    //FrameLayout
    FrameLayout layContainer;
    LinearLayout layMenu;   //选项菜单布局
    ImageView ivLogo;       //浮点按钮
    //菜单Item
    LinearLayout layAccount;
    /**
     * layMsg, layCommunity and layCustomer stay null unless the matching static flag was true when
     * createView ran; the sort methods check for null for this reason.
     */
    LinearLayout layCustomer;
    LinearLayout layCommunity;
    LinearLayout layMsg;
    LinearLayout layHide;
    private Context mContext;
    private WindowManager mWindowManager;
    private FloatEventListener mFloatEventListener;
    /**
     * Position and look of the floating window; with gravity LEFT|TOP, x and y are the window's
     * top-left corner in screen pixels.
     */
    private WindowManager.LayoutParams mWmParams;
    /**
     * Touch offset inside the logo at ACTION_DOWN, subtracted from the raw finger position while
     * dragging so the logo stays under the same point of the finger.
     */
    private float mTouchStartX;
    private float mTouchStartY;
    /**
     * Read once in initWmParams, and re-read only in onConfigurationChanged while the button is
     * docked right.
     */
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Also the return value of onTouch, which decides whether the click listener gets the gesture.
     */
    private boolean mDragging;      //是否拖动状态
    private float mLogoSize;        //Logo图标的大小
    private float mIconSize;        //菜单Icon图标的大小
    private float mMargin;          //菜单Icon的左、右边距
    private float mTextSize;        //说明文字字号
    private boolean mIsRight;       //是否停靠在右边
    private boolean mIsExpand;      //是否显示菜单
    /**
     * Created in the constructor and cancelled in destroy; after cancel it cannot schedule again,
     * so a button needs a new instance after close.
     */
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    /**
     * Holds the single live button; the constructor assigns it as well, so it is set before show's
     * own assignment returns.
     */
    private static FloatButton sInstance = null;
    /**
     * Set by the hide item's click; nothing in this class clears it, so from then on show does
     * nothing.
     */
    private static boolean sHide = false;
    MsgView mMsgView;
    /**
     * Read by createView and the sort methods; show overwrites these flags on every call, but the
     * item views are built only once, in the constructor.
     */
    private static boolean sMsgVisible;
    private static boolean sCommunityVisible;
    private static boolean sCustomerVisible;


    @SuppressLint("HandlerLeak")
    Handler mTimerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Collapses the menu first, so an open menu is never left showing beside a tucked
            // logo.
            if (msg.what == HANDLER_TYPE_HALF_HIDE) {
                //3秒钟后进入半隐藏状态
                shrinkMenuItems();
                hideHalfSize();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 展示浮点按钮
     *
     * @param context
     */
    public static void show(Context context, boolean showMsg, boolean showCommunity, boolean showCustomer, FloatEventListener floatEventListener) {
        // Does nothing once the user has hidden the button or when the context is null; with a
        // live instance it only updates the visibility flags and keeps the existing views.
        if (!sHide && context != null) {
            sMsgVisible = showMsg;
            sCommunityVisible = showCommunity;
            sCustomerVisible = showCustomer;
            if (sInstance == null) {
                sInstance = new FloatButton(context, floatEventListener);
            }
        }
    }

    /**
     * 关闭浮点按钮
     */
    public static void close() {
        // destroy removes the window and stops the timer; clearing sInstance lets the next show
        // build a fresh button.
        if (sInstance != null) {
            sInstance.destroy();
            sInstance = null;
        }
    }

    /**
     * 在页面的onResume(或Activity的onResume)中调用此方法
     */
    public static void onResume() {
        // Returns early when no button exists; the window stays added to WindowManager and only
        // its container's visibility changes.
        if (null == sInstance || sInstance.layContainer == null) {
            return;
        }
        LogUtil.log("IxvizaSDK", "FloatButton onResume");
        sInstance.layContainer.setVisibility(VISIBLE);
    }

    /**
     * 在页面的onPause(或Activity的onPause)中调用此方法
     */
    public static void onPause() {
        if (null == sInstance || sInstance.layContainer == null) {
            return;
        }
        LogUtil.log("IxvizaSDK", "FloatButton onPause");
        sInstance.layContainer.setVisibility(GONE);
    }

    /**
     * 构造函数
     *
     * @param context
     */
    private FloatButton(Context context, FloatEventListener floatEventListener) {
        // Steps must stay in this order: window params, sizes, views, item order, collapse, adding
        // the window, then the timer.
        super(context);
        mContext = context;
        mFloatEventListener = floatEventListener;
        // Set here as well as in show, so sInstance already points to this button while its views
        // are built.
        sInstance = this;
        initWmParams(context);

        // The sizes must be read before createView, because createLogo and createMenuItem size
        // their views from these fields.
        mLogoSize = getResources().getDimension(R.dimen.hw_45dp);
        mIconSize = getResources().getDimension(R.dimen.hw_20dp);
        mMargin = getResources().getDimension(R.dimen.hw_10dp);
        // Rounded to whole pixels here and later applied with COMPLEX_UNIT_PX, so the text size is
        // not scaled a second time.
        mTextSize = getResources().getDimensionPixelSize(R.dimen.hw_10sp);
        mIsRight = false;
        mIsExpand = false;

        createView(context);
        // A zero-size child of the window's container, so that onConfigurationChanged reaches it.
        layContainer.addView(this, 0, 0);
        // The button starts docked left (mIsRight false, x 0), so the left-to-right order fills
        // the menu before it is collapsed.
        itemsSortL2R();
        shrinkMenuItems();
        mWindowManager.addView(layContainer, mWmParams);

        mTimerTask = createTimerTask();
        mTimer = new Timer();
        // The first tuck runs three seconds after the window is added, then on every later period
        // until a touch cancels the task.
        mTimer.schedule(mTimerTask, TIMER_INTERVAL, TIMER_INTERVAL);
    }

    /**
     * 初始化窗口Params变量
     *
     * @param context
     */
    private void initWmParams(Context context) {
        // Without a context the WindowManager and params stay null; the helpers that use them
        // check for null before acting.
        if (context == null) {
            return;
        }
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;

        mWmParams = new WindowManager.LayoutParams();
        // NOT_FOCUSABLE keeps key input and focus with the window underneath, and NOT_TOUCH_MODAL
        // passes touches outside this window on to the windows behind it.
        mWmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        mWmParams.format = PixelFormat.RGBA_8888;
        mWmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        mWmParams.gravity = Gravity.LEFT | Gravity.TOP;

        mWmParams.x = 0;
        // Starts vertically centred by its top edge; for example, a 1920-pixel-high screen gives y
        // = 960.
        mWmParams.y = mScreenHeight / 2;

        mWmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 触摸事件监听
     * 根据手指的以及状态确定是展开菜单、拖放还是点击
     *
     * @param v
     * @param event
     * @return
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch cancels the pending tuck task but keeps the Timer, so ACTION_UP can schedule a
        // new task.
        removeTimerTask();
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // getX and getY are relative to the logo view, unlike the raw screen coordinates
                // read above.
                mTouchStartX = (int) event.getX();
                mTouchStartY = (int) event.getY();

                // Brings a tucked logo back to full size and full alpha at the edge before
                // anything else happens.
                resetSize();
                mDragging = false;
                break;

            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                // A drag starts when either axis moves more than 3 pixels.
                if (Math.abs(mTouchStartX - moveX) > 3
                        || Math.abs(mTouchStartY - moveY) > 3) {
                    mDragging = true;
                    shrinkMenuItems();
                    resetSize();
                    // For example, a raw x of 500 with a start offset of 20 puts the window's left
                    // edge at 480.
                    mWmParams.x = (int) (rawX - mTouchStartX);
                    mWmParams.y = (int) (rawY - mTouchStartY);
                    mWindowManager.updateViewLayout(layContainer, mWmParams);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the nearer side: on a 1080-pixel-wide screen, x 600 is past 540, so the
                // window docks right at 1080 minus the logo's measured width.
                if (mWmParams.x <= mScreenWidth / 2) {
                    mWmParams.x = 0;
                    mIsRight = false;
                } else {
                    mWmParams.x = mScreenWidth - ivLogo.getMeasuredWidth();
                    mIsRight = true;
                }
                mWindowManager.updateViewLayout(layContainer, mWmParams);

                mTouchStartX = mTouchStartY = 0;
                // A cancelled TimerTask cannot be scheduled again, so a new task is created on
                // each release.
                mTimerTask = createTimerTask();
                mTimer.schedule(mTimerTask, TIMER_INTERVAL, TIMER_INTERVAL);
                break;

            default:
                break;
        }
        return mDragging;    //未拖动时返回false，以便OnClickListener能收到点击
    }

    /**
     * 屏幕旋转时回调
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A left-docked button keeps x 0 after a rotation; only a right-docked one re-reads the
        // screen size, and the next resetSize or hideHalfSize works out x from the new width.
        if (mWindowManager != null && layContainer != null && mIsRight) {
            DisplayMetrics dm = new DisplayMetrics();
            mWindowManager.getDefaultDisplay().getMetrics(dm);
            mScreenWidth = dm.widthPixels;
            mScreenHeight = dm.heightPixels;
            mWmParams.x = mScreenWidth;
            mWindowManager.updateViewLayout(layContainer, mWmParams);
        }
    }

    /**
     * 创建定时器任务
     *
     * @return
     */
    private TimerTask createTimerTask() {
        // Runs on the Timer thread, so it only sends a message and leaves all view changes to
        // mTimerHandler.
        return new TimerTask() {

            @Override
            public void run() {
                Message message = new Message();
                message.what = HANDLER_TYPE_HALF_HIDE;
                mTimerHandler.sendMessage(message);
            }
        };

    }

    /**
     * 隐藏一半
     */
    private void hideHalfSize() {
        if (mWmParams == null || mWindowManager == null || ivLogo == null)
            return;
        //设置红色按钮的margin就是往左右移动的距离
        FrameLayout.LayoutParams vLayoutParams = (FrameLayout.LayoutParams) ivLogo.getLayoutParams();
        // Example with a 135-pixel logo: m is 90, so docked right on a 1080-wide screen x becomes
        // 1035 and the right margin becomes -90, which leaves 45 pixels of the logo visible.
        float m = mLogoSize / 3 * 2;    //3分之2的距离
        if (mIsRight) {
            mWmParams.x = (int) (mScreenWidth - mLogoSize + m);
            vLayoutParams.setMargins(0, 0, (int) -m, 0);
            ivLogo.setLayoutParams(vLayoutParams);
        } else {
            // On the left the logo is shifted inside the container instead of moving the window;
            // once the margin is negative, later ticks leave it as it is.
            if (vLayoutParams.leftMargin >= 0) {
                vLayoutParams.setMargins((int) -m, 0, 0, 0);
                ivLogo.setLayoutParams(vLayoutParams);
            }
        }
        // updateViewLayout throws if the view is no longer attached, for example on a tick after
        // destroy. The exception is caught and logged.
        try {
            mWmParams.alpha = 0.7f;
            mWindowManager.updateViewLayout(layContainer, mWmParams);
        } catch (Exception e) {
            Log.e(TAG, "WindowManager对已脱离的View操作产生异常，已捕获");
            e.printStackTrace();
        }
    }

    /**
     * 复原按钮大小
     */
    private void resetSize() {
        // Undoes hideHalfSize: x goes back to the edge (for example 1080 - 135 = 945 when docked
        // right), the margin returns to 0 and alpha to 1.
        if (mWmParams == null || mWindowManager == null || ivLogo == null)
            return;
        FrameLayout.LayoutParams vLayoutParams = (FrameLayout.LayoutParams) ivLogo.getLayoutParams();
        if (mIsRight) {
            mWmParams.x = (int) (mScreenWidth - mLogoSize);
        } else {
            mWmParams.x = 0;
        }
        // Puts the logo width back to the full logo size.
        vLayoutParams.width = (int) mLogoSize;
        vLayoutParams.setMargins(0, 0, 0, 0);
        ivLogo.setLayoutParams(vLayoutParams);
        mWmParams.alpha = 1f;
        mWindowManager.updateViewLayout(layContainer, mWmParams);
    }

    /**
     * 移除定时器任务
     */
    private void removeTimerTask() {
        // Cancels only the pending task; the Timer thread stays alive for the next schedule call.
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * 移除定时器
     */
    private void removeTimer() {
        // Only destroy calls this, since a cancelled Timer cannot accept any more tasks.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void destroy() {
        // Timers stop before the window is removed, so no new tuck task starts after removal.
        removeTimerTask();
        removeTimer();
        if (mWindowManager != null) {
            try {
                mWindowManager.removeView(layContainer);
                // Cleared only when removeView succeeds; the null checks in hideHalfSize and
                // resetSize then make them return early.
                mWindowManager = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示菜单
     */
    private void expandMenuItems() {
        if (layMenu == null || layContainer == null) {
            return;
        }
        // Makes the container's background visible behind the items; shrinkMenuItems sets it back
        // to 0.
        layContainer.getBackground().setAlpha(250);
        layMenu.setVisibility(VISIBLE);
        mIsExpand = true;
        // Re-sorts on each expansion so the menu opens inward from whichever edge the button is
        // docked on.
        if (mIsRight) {
            itemsSortR2L();
        } else {
            itemsSortL2R();
        }
        // Refreshes the message badge from HWConstant.numOfMsg each time the menu opens.
        setMsgNum(HWConstant.numOfMsg);
    }

    /**
     * 隐藏菜单
     */
    private void shrinkMenuItems() {
        if (layMenu == null || layContainer == null) {
            return;
        }
        layContainer.getBackground().setAlpha(0);
        layMenu.setVisibility(GONE);
        mIsExpand = false;
    }

    /**
     * 创建菜单
     *
     * @param context
     */
    private void createView(Context context) {
        if (context == null) {
            return;
        }
        layContainer = new FrameLayout(context);
        // Clipping is turned off so the logo stays drawn when hideHalfSize gives it a negative
        // margin.
        layContainer.setBackgroundResource(R.drawable.hw_menu_bg);
        layContainer.setPadding(0, 0, 0, 0);
        layContainer.setClipChildren(false);
        layContainer.setClipToPadding(false);

        //创建Logo
        createLogo(context);

        layMenu = new LinearLayout(context);
        layMenu.setOrientation(LinearLayout.HORIZONTAL);

        //创建Item
        layAccount = createMenuItem(context, ResourcesUtils.getXmlString("ball_account"), R.drawable.hw_float_person, false);
        layAccount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shrinkMenuItems();
                if (mFloatEventListener != null) {
                    mFloatEventListener.eventCode(0);
                }
            }
        });

        if (sMsgVisible) {
            // Only the message item is built with a MsgView, which is kept in mMsgView so
            // setMsgNum can update its count.
            layMsg = createMenuItem(context, ResourcesUtils.getXmlString("ball_message"), R.drawable.hw_float_msg, true);
            layMsg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    shrinkMenuItems();
                    if (mFloatEventListener != null) {
                        mFloatEventListener.eventCode(4);
                    }
                }
            });
        }

        if (sCommunityVisible) {
            layCommunity = createMenuItem(context, ResourcesUtils.getXmlString("ball_community"), R.drawable.hw_float_shequ, false);
            layCommunity.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    shrinkMenuItems();
                    if (mFloatEventListener != null) {
                        mFloatEventListener.eventCode(1);
                    }
                }
            });
        }

        if (sCustomerVisible) {
            layCustomer = createMenuItem(context, ResourcesUtils.getXmlString("ball_customerservice"), R.drawable.hw_float_kefu, false);
            layCustomer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    shrinkMenuItems();
                    if (mFloatEventListener != null) {
                        mFloatEventListener.eventCode(2);
                    }
                }
            });
        }

        layHide = createMenuItem(context, ResourcesUtils.getXmlString("ball_hide"), R.drawable.hw_float_hide, false);
        layHide.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shrinkMenuItems();
                // Only blocks later show calls; this handler does not close or hide the window, so
                // what happens next is left to the listener.
                sHide = true;
                if (mFloatEventListener != null) {
                    mFloatEventListener.eventCode(3);
                }
            }
        });

        layContainer.addView(layMenu);      //菜单首先放入父容器中,以便于不至于遮挡Logo的展示
        layContainer.addView(ivLogo);       //Logo再放入父容器中
    }

    /**
     * 创建Logo图标
     *
     * @param context
     */
    private void createLogo(Context context) {
        ivLogo = new ImageView(context);
        // The logo is a square of mLogoSize pixels; the sort methods and resetSize replace these
        // params later.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) mLogoSize, (int) mLogoSize);
        ivLogo.setLayoutParams(params);

        ivLogo.setImageResource(R.drawable.hw_new_float3);

        // The logo has both listeners: onTouch returns false unless a drag happened, so a tap
        // without movement still reaches the click listener.
        ivLogo.setOnTouchListener(this);
        ivLogo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsExpand) {
                    shrinkMenuItems();
                } else {
                    expandMenuItems();
                }
            }
        });
    }

    /**
     * 创建菜单Item
     *
     * @param context
     * @return
     */
    private LinearLayout createMenuItem(Context context, String text, int drawableResID, boolean useMsgView) {
        // Each item is a vertical column with the icon above its label, with mMargin on both
        // sides.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.setMargins((int) mMargin, 0, (int) mMargin, 0);

        LinearLayout lay = new LinearLayout(context);
        lay.setLayoutParams(params);
        lay.setOrientation(LinearLayout.VERTICAL);

        //创建Icon
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams((int) mIconSize, (int) mIconSize);
        params1.gravity = Gravity.CENTER_HORIZONTAL;
        // Only one MsgView is kept; a second item built with useMsgView true would replace the
        // reference in mMsgView.
        if (useMsgView) {
            mMsgView = new MsgView(context);
            mMsgView.setLayoutParams(params1);
            mMsgView.setImageResource(drawableResID);
            lay.addView(mMsgView);
        } else {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(params1);
            imageView.setImageResource(drawableResID);
            lay.addView(imageView);
        }

        //创建Text
        params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.gravity = Gravity.CENTER_HORIZONTAL;
        TextView textView = new TextView(context);
        textView.setLayoutParams(params1);
        // Uses the pixel size read in the constructor, so the unit must stay COMPLEX_UNIT_PX.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        textView.setTextColor(Color.WHITE);
        textView.setText(text);
        lay.addView(textView);

        return lay;
    }

    /**
     * 菜单选项从左到右排列
     */
    private void itemsSortL2R() {
        if (layMenu == null || ivLogo == null) {
            return;
        }
        // Clears the menu first, because adding a child view that already has a parent throws
        // IllegalStateException.
        layMenu.removeAllViews();

        //Logo在父容器中的大小位置设定
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) mLogoSize, (int) mLogoSize);
        params.gravity = Gravity.LEFT;
        ivLogo.setLayoutParams(params);

        //菜单Menus从父容器的右侧向左展开
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) mLogoSize);
        params1.gravity = Gravity.RIGHT;
        params1.setMargins((int) (mLogoSize + mMargin), 0, 0, 0);
        layMenu.setLayoutParams(params1);

        //菜单更换顺序:账户-消息-社区-客服-隐藏
        if (layAccount != null) {
            layMenu.addView(layAccount);
        }

        // Checks both the flag and the view, because a later show call can turn on a flag for
        // which no view was built.
        if (sMsgVisible && layMsg != null) {
            layMenu.addView(layMsg);
        }

        if (sCommunityVisible && layCommunity != null) {
            layMenu.addView(layCommunity);
        }

        if (sCustomerVisible && layCustomer != null) {
            layMenu.addView(layCustomer);
        }

        if (layHide != null) {
            layMenu.addView(layHide);
        }

        // Right padding keeps a gap between the last item and the container's right edge.
        layMenu.setPadding(0, 0, (int) mMargin, 0);
    }

    /**
     * 菜单选项从右到左排列
     */
    private void itemsSortR2L() {
        if (layMenu == null || ivLogo == null) {
            return;
        }
        // The mirror image of itemsSortL2R: the logo sits at the right and the items run from hide
        // to account, so account ends up nearest the logo.
        layMenu.removeAllViews();

        //Logo在父容器中的大小位置设定
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) mLogoSize, (int) mLogoSize);
        params.gravity = Gravity.RIGHT;
        ivLogo.setLayoutParams(params);

        //菜单Menus位于父容器的左侧
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) mLogoSize);
        params1.gravity = Gravity.LEFT;
        params1.setMargins(0, 0, (int) (mLogoSize + mMargin), 0);
        layMenu.setLayoutParams(params1);

        //菜单更换顺序:隐藏 - 客服 - 社区 - 消息 - 账户
        if (layHide != null) {
            layMenu.addView(layHide);
        }

        if (sCustomerVisible && layCustomer != null) {
            layMenu.addView(layCustomer);
        }

        if (sCommunityVisible && layCommunity != null) {
            layMenu.addView(layCommunity);
        }

        if (sMsgVisible && layMsg != null) {
            layMenu.addView(layMsg);
        }

        if (layAccount != null) {
            layMenu.addView(layAccount);
        }

        // Padding moves to the left side, the outer edge when the button is docked right.
        layMenu.setPadding((int) mMargin, 0, 0, 0);
    }

    /**
     * 设置消息数量
     * @param num
     */
    private void setMsgNum(int num) {
        // Goes through sInstance rather than this; does nothing when no message item was built.
        if (sInstance != null && sInstance.mMsgView != null) {
            sInstance.mMsgView.setNum(num);
        }
    }
}
