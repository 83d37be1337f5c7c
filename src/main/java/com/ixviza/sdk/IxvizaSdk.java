/*
 * Serves as the single entry point a game uses to initialise, log in, pay, share, report levels
 * and exit, keeping one shared instance that holds the host activity, the listeners it was given
 * and the current user. initSdk must run first, because it stores the activity that later calls
 * use to open ContainerActivity pages, register the network receiver and show dialogs. Login and
 * account pages report back through setUser, switchLogin, logout and exit, which replace or clear
 * the held user and forward the result to the login, init or exit listener. Calls that open pages
 * first pass the safetyBeforeLogin or safety guard, taps on the floating button arrive in
 * eventCode, and the host activity's lifecycle callbacks pause, resume and close that button.
 */
package com.ixviza.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.elvishew.xlog.XLog;
import com.google.gson.Gson;
import com.ixviza.sdk.activity.ContainerActivity;
import com.ixviza.sdk.bean.HWLoginBean;
import com.ixviza.sdk.bean.PayParam;
import com.ixviza.sdk.bean.PayWayBean;
import com.ixviza.sdk.bean.PayWayResult;
import com.ixviza.sdk.bean.ShareParam;
import com.ixviza.sdk.bean.TrackLevelParam;
import com.ixviza.sdk.constant.HWConstant;
import com.ixviza.sdk.listener.FloatEventListener;
import com.ixviza.sdk.listener.HWDialogBackListener;
import com.ixviza.sdk.listener.HWExitListener;
import com.ixviza.sdk.listener.HWInitListener;
import com.ixviza.sdk.listener.HWLifeCycle;
import com.ixviza.sdk.listener.HWLoginListener;
import com.ixviza.sdk.listener.HWShareListener;
import com.ixviza.sdk.listener.HwHttpListener;
import com.ixviza.sdk.net.InitService;
import com.ixviza.sdk.pay.googlepay.GooglePayListener;
import com.ixviza.sdk.pay.googlepay.GooglePayTools;
import com.ixviza.sdk.receiver.NetworkConnectChangedReceiver;
import com.ixviza.sdk.utils.DataReportingUtils;
import com.ixviza.sdk.utils.DialogManage;
import com.ixviza.sdk.utils.EnvelopedDataUtil;
import com.ixviza.sdk.utils.FbShareUtil;
import com.ixviza.sdk.utils.GetStatisticsChannel;
import com.ixviza.sdk.utils.LogUtil;
import com.ixviza.sdk.utils.PayUtils;
import com.ixviza.sdk.utils.ResourcesUtils;
import com.ixviza.sdk.utils.SharedPreferencesUtil;
import com.ixviza.sdk.utils.SystemUtil;
import com.ixviza.sdk.utils.ToastUtil;
import com.ixviza.sdk.utils.UrlUtils;
import com.ixviza.sdk.view.FloatButton;
import com.ixviza.sdk.view.HWDialog;

import java.util.HashMap;
import java.util.Map;

public class IxvizaSdk implements HWLifeCycle, FloatEventListener {

    /**
     * Created on the first getInstance call and reused afterwards, so listeners, user and activity
     * are shared by every caller.
     */
    private static IxvizaSdk mHwSdk;

    /**
     * Set to true when a tourist declines the tourist prompt, which makes the next login use
     * template one; login and initSdk reset it to false.
     */
    public boolean isLogout;
    public boolean isHideFV;
    /**
     * True once a login or upgrade result has been delivered to a listener; logout and initSdk set
     * it back to false.
     */
    public boolean isOnLine;

    private static final String TAG = IxvizaSdk.class.getSimpleName();
    /**
     * Tap codes passed from the floating button into eventCode; any other number is ignored there.
     */
    private static final int CENTER_VIEW = 0;
    private static final int SOCIAL_VIEW = 1;
    private static final int KEFU_VIEW = 2;
    private static final int HIDE_VIEW = 3;
    private static final int MSG_VIEW = 4; //消息

    public Activity mActivity;
    private NetworkConnectChangedReceiver mNetworkConnectChangedReceiver;

    private HWInitListener mInitListener;
    private HWLoginListener mHwLoginListener;
    private HWExitListener mHwExitListener;

    private HWUser mHwUser;

    /**
     * Static guard that makes login return early while it is true; login sets it just before
     * opening the page, and this class never sets it back to false.
     */
    public static boolean isShowingLoginUI=false;

    /**
     * Counts login page launches on this instance and is not reset by initSdk, so once it is above
     * zero every later login opens template one.
     */
    private int mLoginCount = 0;


    public static IxvizaSdk getInstance() {
        if (mHwSdk == null) {
            mHwSdk = new IxvizaSdk();
        }
        return mHwSdk;
    }

    protected Activity getContext() {
        return mActivity;
    }

    public HWUser getUser() {
        return mHwUser;
    }

    /**
     * 初始化方法
     *
     * @param activity
     * @param initListener
     */
    public void initSdk(final @NonNull Activity activity, final HWInitListener initListener) {
        // Success is not reported here; executeInitSuccessCallback sends it once the three
        // readiness flags are set.
        LogUtil.log("初始化", "初始参数");
        // The listener is stored before the arguments are checked, so a rejected call with a
        // non-null listener still replaces the previous one, and a call where both arguments are
        // null reports nothing.
        mInitListener = initListener;
        if (activity == null || initListener == null) {
            if (initListener != null) {
                initListener.initListener(0, "初始化失败    参数错误");
            }
        } else {
            // A re-init first unregisters the receiver from the activity it was registered on.
            if (mNetworkConnectChangedReceiver != null) {
                mActivity.unregisterReceiver(mNetworkConnectChangedReceiver);
            }
            // The activity is replaced before the steps below, because the receiver registration,
            // install report and channel lookup all read mActivity.
            mActivity = activity;
            isLogout = false;
            isHideFV = false;
            isOnLine = false;
            InitService.start(activity);
            initBroadcast();
            sdkReportInstall();
            getOtherReportChannel();
        }
    }


    /**
     * 检测网络回调接收器
     */
    private void initBroadcast() {
        // Listens for Wi-Fi state and connectivity changes; the receiver is registered on
        // mActivity, so onDestroy and a later initSdk must unregister it from that same activity.
        mNetworkConnectChangedReceiver = new NetworkConnectChangedReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        mActivity.registerReceiver(mNetworkConnectChangedReceiver, filter);
    }


    public void showFloatButton() {
        // The button is shown only when config is loaded, a user is logged in and the ball setting
        // is not "0"; tourists get every option flag false, while full accounts get the message
        // ball only when msgball is "1".
        if (HWConstant.appConfigBean == null || IxvizaSdk.getInstance().getUser() == null || "0".equals(HWConstant.appConfigBean.getBall())) {
            return;
        }
        boolean tourist = IxvizaSdk.getInstance().getUser().isIsTourists();
        if (tourist) {
            FloatButton.show(mActivity, false, false, false, this);
        } else {
            //是否显示消息球
            final boolean msgVisible = "1".equals(HWConstant.appConfigBean.getMsgball());
            FloatButton.show(mActivity, msgVisible, true, true, this);
        }
    }

    /**
     * 登陆
     *
     * @param hwLoginListener
     */
    public void login(final HWLoginListener hwLoginListener) {
        if(isShowingLoginUI){
            LogUtil.log("IxvizaSDK", "调用登录调用，但目前的登录接口还在处理中");
            return;
        }
        LogUtil.log("IxvizaSDK", "IxvizaSdk login !");
        mHwLoginListener = hwLoginListener;
        // safetyBeforeLogin rather than safety, because logging in must work without a current
        // user.
        if (safetyBeforeLogin()) {
            return;
        }

        String loginFormType;
        // "fristlogin" stays at its default of true until sendLoginDataToUser or
        // sendAccountUpgradeDataToUser stores false.
        boolean isFirstLogin = (boolean) SharedPreferencesUtil.getData("fristlogin", true);
        LogUtil.log("HWSDK", "isFirstLogin = " + isFirstLogin);
        //首次登录
        if (HWConstant.maccountMain.getSize() != 0 && isFirstLogin) {
            loginFormType = "1";
        } else {
            loginFormType = "0";
        }

        String webUrl;
        String webUrl1 = UrlUtils.getOnelevelUrl("index.html");// 模板一
        String webUrl2 = UrlUtils.getOnelevelUrl("index2.html");// 模板二
        // Template choice, traced: with 2 saved accounts, fristlogin false, no logout and no
        // earlier launch, index2.html opens; any later login on this instance, or any login with
        // zero saved accounts, opens index.html.
        if (HWConstant.maccountMain.getSize() == 0) {
            webUrl = webUrl1;

        } else {
            webUrl = webUrl2;
        }
        if (loginFormType.equals("1") || isLogout || mLoginCount > 0) {
            webUrl = webUrl1;
        }
        isLogout = false;

        // The flag is set before the page opens, so a second call made while the page is still up
        // returns at the guard above.
        isShowingLoginUI=true;
        LogUtil.log("HWSDK", "login->webUrl = " + webUrl);
        Intent intent = new Intent(mActivity, ContainerActivity.class);
        intent.putExtra("methodtype", 0);
        intent.putExtra("webUrl", webUrl);

        ContainerActivity.toWebViewActivity(mActivity, intent);
        mLoginCount++;
    }


    public void HWpay(final PayParam payParam) {
        LogUtil.log("IxvizaSdk", "调用 HWpay: " + payParam);
        // Payment needs a logged-in user, because the session id is sent with the pay-way request.
        if (safety()) {
            return;
        }

        if (payParam != null) {
            // The progress dialog is hidden in both callbacks, so it closes whether the request
            // succeeds or fails.
            DialogManage.showProgressDialog(mActivity);
            PayUtils.getPayWay(mActivity, payParam, mHwUser.getSessionId(), new HwHttpListener() {
                @Override
                public void succeed(String response) {
                    LogUtil.logReponse("getPayWay", response);
                    DialogManage.hideProgressDialog(mActivity);
                    if (response != null) {
                        try {
                            Gson gson = new Gson();
                            PayWayResult payWayResult = gson.fromJson(response, PayWayResult.class);
                            XLog.i("获取支付方式的结果：" + payWayResult);
                            // A non-zero error code ends the flow silently; way 1 goes straight to
                            // googlePay, and any other way opens the pay-select page with
                            // methodtype 3, the pay parameters and the session id.
                            if (payWayResult.getErrorCode() == 0) {
                                PayWayBean payWayBean = payWayResult.getData();
                                if (payWayBean.getWay() == 1) {
                                    googlePay(payParam);
                                } else {
                                    Intent intent = new Intent(mActivity, ContainerActivity.class);
                                    intent.putExtra("methodtype", 3);
                                    intent.putExtra("hwpay", payParam);
                                    intent.putExtra("sessionId", mHwUser.getSessionId());
                                    String payselect = UrlUtils.getTwolevelUrl(HWConstant.PAYSELECT);
                                    intent.putExtra("webUrl", payselect);
                                    ContainerActivity.toWebViewActivity(mActivity, intent);
                                }
                            }
                        } catch (Exception e) {
                            // A response that cannot be parsed is only printed; the dialog was
                            // already hidden before parsing.
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void fail(String message) {
                    LogUtil.logReponse("getPayWay", message + "（失败）");
                    DialogManage.hideProgressDialog(mActivity);
                }
            });

        } else {
            SystemUtil.toast(mActivity.getApplicationContext(), "支付参数不能为空");
        }
    }

    /**
     * 退出游戏
     *
     * @param hwExitListener
     */
    public void exit(final HWExitListener hwExitListener) {
        mHwExitListener = hwExitListener;
        LogUtil.log("IxvizaSdk", "come Ixviza sdk exit");
        // Only the pre-login guard is used, so the game can exit even when nobody is logged in.
        if (safetyBeforeLogin()) {
            return;
        }
        // A stored "sw_close" of "1" shows the close_app.html page; any other value, including the
        // default "0", shows the native confirmation dialog.
        String exitFormType = (String) SharedPreferencesUtil.getData("sw_close", "0");
        if (exitFormType.equals("1")) {
            Intent intent = new Intent(mActivity, ContainerActivity.class);
            intent.putExtra("methodtype", 1);
            String webUrl = UrlUtils.getTwolevelUrl("close_app.html");
            intent.putExtra("webUrl", webUrl);
            ContainerActivity.toWebViewActivity(mActivity, intent);
        } else {
            // The dialog is built and shown on the UI thread, so exit can be called from any
            // thread.
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    HWDialog exitGameDialog = new HWDialog(mActivity);
                    String titleText = ResourcesUtils.getXmlString("exit_game_title");
                    String infoText = ResourcesUtils.getXmlString("exit_game_content");
                    String okTitle = ResourcesUtils.getXmlString("exit_game_continue_to_leave");
                    String cancelTitle = ResourcesUtils.getXmlString("exit_game_temporary_stay");
                    exitGameDialog.setTextTitles(titleText, infoText, okTitle, cancelTitle);
                    exitGameDialog.setListener(new HWDialogBackListener() {

                        @Override
                        public void back(boolean okOrCancel) {
                            // Confirming only ends the game when an exit listener was given; it
                            // then calls the no-argument exit, which clears the user and reports
                            // 1.
                            if (okOrCancel && null != mHwExitListener) {
                                LogUtil.log("退出选择", "退出游戏");
                                exit();
                            } else {
                                LogUtil.log("退出选择", "暂不离开");
                            }

                        }
                    });
                    exitGameDialog.show();
                }
            });
        }
    }


    /**
     * 打开游戏内的用户个人中心页面
     */
    protected void userCenter() {
        if (safety()) {
            return;
        }
        String webUrl;
        // Tourists and full accounts get different user-center pages, and the tourist flag also
        // travels in the "user" extra.
        if (mHwUser.isIsTourists()) {
            webUrl = UrlUtils.getTwolevelUrl("tourist_userCenter.html");
        } else {
            webUrl = UrlUtils.getTwolevelUrl("big_userCenter.html");
        }
        Intent intent = new Intent(mActivity, ContainerActivity.class);
        intent.putExtra("user", mHwUser.isIsTourists());
        intent.putExtra("methodtype", 2);
        intent.putExtra("webUrl", webUrl);

        ContainerActivity.toWebViewActivity(mActivity, intent);
    }

    /**
     * 消息
     */
    protected void msgCenter() {
        if (safety()) {
            return;
        }
        String webUrl = UrlUtils.getTwolevelUrl("news.html");
        Intent intent = new Intent(mActivity, ContainerActivity.class);
        // Each page launch uses its own methodtype: 0 login, 1 exit page, 2 user center, 3 pay
        // select, 4 community, 5 customer service, 6 messages.
        intent.putExtra("methodtype", 6);
        intent.putExtra("webUrl", webUrl);


        ContainerActivity.toWebViewActivity(mActivity, intent);
    }


    /**
     * 打开游戏内的社区论坛管理页面
     *
     */
    protected void toAppCommunity() {
        if (safety()) {
            return;
        }
        Intent intent = new Intent(mActivity, ContainerActivity.class);
        intent.putExtra("methodtype", 4);
        String webUrl = UrlUtils.getTwolevelUrl(HWConstant.COMMUNITY);
        intent.putExtra("webUrl", webUrl);

        ContainerActivity.toWebViewActivity(mActivity, intent);
    }


    /**
     * 打开游戏内的客服页面
     */
    protected void toCustomerService() {
        if (safety()) {
            return;
        }
        Intent intent = new Intent(mActivity, ContainerActivity.class);
        intent.putExtra("methodtype", 5);
        String service = UrlUtils.getTwolevelUrl(HWConstant.CUSTOMER);
        intent.putExtra("webUrl", service);
        ContainerActivity.toWebViewActivity(mActivity, intent);
    }

    /**
     * 退出游戏成功后的回调方法SDK
     */
    public void exit() {
        // The user and iParam are cleared before the listener is told, so the game sees a
        // logged-out state when it receives code 1.
        mHwUser = null;
        HWConstant.iParam = null;
        if (null != mHwExitListener) {
            mHwExitListener.ExitListener(1);
        }
    }

    /**
     * 注销游戏成功后的回调
     */
    public void logout() {
        // Goes offline, removes the floating button and drops the user, then notifies the init
        // listener through outlog.
        isOnLine = false;
        FloatButton.close();// 关闭悬浮窗
        LogUtil.log("IxvizaSdk", "logout");
        mHwUser = null;
        if (mInitListener != null) {
            mInitListener.outlog();
        }
    }

    /**
     * 注销成功后切换账号登录的的成功回调
     */
    public void switchLogin(HWUser hwUser) {
        // A null user reports failure through the init listener, but a successful non-tourist
        // switch is reported through the login listener via sendLoginDataToUser.
        if (hwUser == null) {
            if (mInitListener != null) {
                mInitListener.switchLogin(0, null);
            }
        } else {
            mHwUser = hwUser;
            if (hwUser.isIsTourists()) {
                showHwQuickGameWindow();
            } else {
                sendLoginDataToUser();
            }
        }
    }

    /**
     * 登录成功后设置当前用户的回调
     */
    public void setUser(HWUser hwUser) {
        if (hwUser == null) {
            if (mHwLoginListener != null) {
                mHwLoginListener.loginListener(0, null);
            }
        } else {
            // The previous user's tourist flag must be read before mHwUser is overwritten, because
            // it decides whether this login counts as an upgrade.
            boolean isTourist = mHwUser != null && mHwUser.isIsTourists();
            LogUtil.log("IxvizaSdk", "之前登录的账号：" + (isTourist ? "是游客" : "不是游客"));
            LogUtil.log("IxvizaSdk", "现在登录的账号：" + (hwUser.isIsTourists() ? "是游客" : "不是游客"));
            mHwUser = hwUser;
            // A tourist always gets the confirmation prompt first; a full account that replaces a
            // tourist is reported as an upgrade to the init listener; any other login goes to the
            // login listener.
            if (hwUser.isIsTourists()) {
                showHwQuickGameWindow();
            } else if (isTourist) {// 游客升级成大本账号
                sendAccountUpgradeDataToUser();
            } else {
                sendLoginDataToUser();
            }
        }
    }

    /**
     * 显示游客登陆提示窗口
     */
    protected void showHwQuickGameWindow() {
        HWDialog startGameWindow = new HWDialog(mActivity);
        String infoText = ResourcesUtils.getXmlString("tourist_tips");
        startGameWindow.setTextInfo(infoText);
        startGameWindow.setListener(new HWDialogBackListener() {
            @Override
            public void back(boolean okOrCancel) {
                // Accepting delivers the login result; declining logs out, which calls the init
                // listener's outlog, and then marks isLogout so the next login opens template one.
                if (okOrCancel) {
                    LogUtil.log("登陆选择", "登陆回传数据");
                    sendLoginDataToUser();
                } else {
                    logout();
                    isLogout = true;
                }
            }
        });
        startGameWindow.show();
    }

    /**
     * 登陆成功的回调
     */
    protected void sendLoginDataToUser() {
        //回调给游戏方
        HWUser hwUser = mHwUser;

        // Reads mHwUser without a null check; every caller here sets a non-null user just before.
        HWLoginBean loginBean = new HWLoginBean();
        loginBean.setMobile(hwUser.getMobile());
        loginBean.setUid(hwUser.getUid());
        loginBean.setUserName(hwUser.getUserName());
        loginBean.setSessionId(hwUser.getSessionId());

        LogUtil.log("IxvizaSdk", "登陆成功回调参数===" + loginBean.toString());
        // Marks that a login has completed, which changes login's form type from then on.
        boolean isFirstLogin = (boolean) SharedPreferencesUtil.getData("fristlogin", true);
        if (isFirstLogin) {
            SharedPreferencesUtil.saveData("fristlogin", false);
        }
        // Going online and rebuilding the button happen only when a login listener exists; the
        // button is closed first so it is shown again with the options for the new account type.
        if (mHwLoginListener != null) {
            isOnLine = true;
            FloatButton.close();
            showFloatButton();
            mHwLoginListener.loginListener(1, loginBean);
        }
    }

    /**
     * 游客升级大本账号的的回调
     */
    protected void sendAccountUpgradeDataToUser() {
        //回调给游戏方
        HWUser hwUser = mHwUser;

        HWLoginBean loginBean = new HWLoginBean();
        loginBean.setMobile(hwUser.getMobile());
        loginBean.setUid(hwUser.getUid());
        loginBean.setUserName(hwUser.getUserName());
        loginBean.setSessionId(hwUser.getSessionId());

        LogUtil.log("IxvizaSdk", "游客升级回调参数===" + loginBean.toString());
        boolean isFirstLogin = (boolean) SharedPreferencesUtil.getData("fristlogin", true);
        if (isFirstLogin) {
            SharedPreferencesUtil.saveData("fristlogin", false);
        }
        // Same as sendLoginDataToUser except that the result goes to the init listener's
        // accountUpgrade, so going online and the button depend on that listener instead.
        if (mInitListener != null) {
            isOnLine = true;
            FloatButton.close();
            showFloatButton();
            mInitListener.accountUpgrade(loginBean);
        }
    }


    /**
     * FB分享接口
     */
    public void fbShare(ShareParam shareParam, HWShareListener listener) {
        // A null parameter is only logged, and the share listener is not called.
        if (shareParam == null) {
            LogUtil.log("IxvizaSdk", "调用fbShare传入参数ShareParam为null");
            return;
        }
        LogUtil.log("IxvizaSdk", "调用 fbShare: " + shareParam.toString());
        FbShareUtil.share(mActivity, shareParam, listener);
    }

    // 等级统计接口
    public void trackLevel(TrackLevelParam trackLevelParam) {
        // Levels of zero or below are logged and dropped; level 3, for example, is sent to
        // DataReportingUtils.
        if (trackLevelParam.getLevel() <= 0) {
            LogUtil.log("IxvizaSdk", "Level must Greater than zero");
            return;
        }
        DataReportingUtils.sendLevelEvent(getContext(), trackLevelParam.getLevel());
    }


    /**
     * 与Activity生命周期同步的方法Pause方法
     */
    @Override
    public void onPause() {
        FloatButton.onPause();
    }

    /**
     * 与Activity生命周期同步的方法Resume方法
     */
    @Override
    public void onResume() {

        FloatButton.onResume();

        // The message count is refreshed only while a user is logged in.
        if (mHwUser != null) {
            /**
             * 计算当前得消息总和
             */
            EnvelopedDataUtil.refreshMsg(mActivity);
        }
    }

    /**
     * 与Activity生命周期同步的方法Destroy方法
     */
    @Override
    public void onDestroy() {
        LogUtil.log("IxvizaSdk", "onDestroy");
        FloatButton.close(); // 关闭悬浮窗
        mHwUser = null;

        // Unregisters from the activity it was registered on and clears the field, so a later
        // initSdk does not unregister it a second time.
        if (mNetworkConnectChangedReceiver != null) {
            mActivity.unregisterReceiver(mNetworkConnectChangedReceiver);
            mNetworkConnectChangedReceiver = null;
        }
    }

    /**
     * 与Activity生命周期同步的方法Start方法
     */
    @Override
    public void onStart() {
        LogUtil.log("IxvizaSdk", "onStart");
    }

    /**
     * 与Activity生命周期同步的方法Stop方法
     */
    @Override
    public void onStop() {
        LogUtil.log("IxvizaSdk", "onStop");
    }

    /**
     * 与Activity生命周期同步的方法onActivityResult方法
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.log("IxvizaSdk", "onActivityResult");
        // Every result goes to the Facebook share handler first; Google payment handling runs only
        // when the request code matches and the pay tools exist.
        FbShareUtil.onActivityResult(requestCode, resultCode, data);// FB分享
        if (requestCode == GooglePayTools.REQUEST_CODE) {
            if (PayUtils.getGooglePayTools() != null) {
                LogUtil.log("IxvizaSdk", "进入Google直储回调处理");
                PayUtils.getGooglePayTools().getHandleActivityResultData(requestCode, resultCode, data);// 谷歌支付回调
            }
        }

    }

    /**
     * 在调用接口前的判断空指针异常
     *
     * @return
     */
    private boolean safetyBeforeLogin() {
        // Returns true to tell the caller to stop; each failing condition is logged separately, so
        // a missing DIST_NAME together with no network writes two log lines.
        if (mActivity == null || TextUtils.isEmpty(HWConstant.DIST_NAME)
                || !SystemUtil.isNetworkAvailable()) {
            if (mActivity == null) {
                LogUtil.log("IxvizaSdk", "safetyBeforeLogin-》mActivity == null");
            }
            if (TextUtils.isEmpty(HWConstant.DIST_NAME)) {
                LogUtil.log("IxvizaSdk", "safetyBeforeLogin-》HWConstant.DIST_NAME为空");
            }
            if (!SystemUtil.isNetworkAvailable()) {
                LogUtil.log("IxvizaSdk", "safetyBeforeLogin-》网络异常");
            }

            return true;
        }

        LogUtil.log("IxvizaSdk", "safetyBeforeLogin-》正常");
        return false;
    }

    /**
     * 给游戏内调用的接口,防止未调用初始化成员就为空引起的空指针
     *
     * @return
     */
    private boolean safety() {
        // Adds a logged-in user whose uid is not -1 to the safetyBeforeLogin checks; used by every
        // call that needs a session.
        return safetyBeforeLogin() || mHwUser == null || mHwUser.getUid() == -1;
    }

    /**
     * 悬浮球点击事件回调
     *
     * @param number
     */
    @Override
    public void eventCode(final int number) {
        // Community, customer service and message taps do nothing at all while the app config is
        // null; with config loaded, a setting other than "1" shows a coming-soon toast.
        switch (number) {
            case CENTER_VIEW:
                userCenter();
                break;
            case SOCIAL_VIEW:
                if (HWConstant.appConfigBean != null) {
                    boolean canOpen = "1".equals(HWConstant.appConfigBean.getCommunity());
                    if (canOpen) {
                        toAppCommunity();
                    } else {
                        ToastUtil.showShortToast(ResourcesUtils.getXmlString("coming_soon"));
                    }
                }
                break;
            case KEFU_VIEW:
                if (HWConstant.appConfigBean != null) {

                    boolean canOpen = "1".equals(HWConstant.appConfigBean.getCustomer());
                    if (canOpen) {
                        toCustomerService();
                    } else {
                        ToastUtil.showShortToast(ResourcesUtils.getXmlString("coming_soon"));
                    }
                }
                break;
            case HIDE_VIEW:
                FloatButton.close();
                break;
            case MSG_VIEW:
                if (HWConstant.appConfigBean != null) {
                    boolean canOpen = "1".equals(HWConstant.appConfigBean.getMsgball());
                    if (canOpen) {
                        msgCenter();
                    } else {
                        ToastUtil.showShortToast(ResourcesUtils.getXmlString("coming_soon"));
                    }
                }
                break;
        }
    }

    /**
     * Google 支付
     *
     * @param payParam
     */
    public void googlePay(final PayParam payParam) {
        XLog.d("谷歌支付");
        Map<String, String> datas = new HashMap<>();
        // Both channel fields are set to "99" before the AppsFlyer keys are added to the same map
        // and sent with the order.
        datas.put("payWay", "99");
        datas.put("payment_channel", "99");
        EnvelopedDataUtil.addAppsFlyerKeys(mActivity, datas);

        XLog.v("下订单接口添加统计的字段，appsflyerUid：" + AppsFlyerLib.getInstance().getAppsFlyerUID(mActivity)
                + ",appsflyerDevKey：YOUR_APPSFLYER_DEV_KEY,appleId：" + mActivity.getPackageName() + ",appsflyerIde：" +
                AppsFlyerProperties.getInstance().getString("advertiserId"));

        PayUtils.addOrderInfo(mActivity, mHwUser.getSessionId(), payParam, datas, new GooglePayListener() {
            @Override
            public void onSuccess(int errocode, String msg) {

            }

            @Override
            public void onFail(int errocode, String msg) {

            }
        });

    }

    /**
     * 安装事件上报
     */
    private void sdkReportInstall() {
        // Only reads the "send_app_install" flag, which defaults to false, so the install event is
        // reported on every init until that flag is stored as true.
        boolean isReported = (boolean) SharedPreferencesUtil.getData("send_app_install", false);
        if (isReported) {
            LogUtil.log("HWSDK", "之前已上报安装事件，无需重复上报");
        } else {
            LogUtil.log("HWSDK", "之前未上报安装事件，需上报安装事件");
            DataReportingUtils.doAppInstall(mActivity);
        }
    }

    /**
     * 获取另一个渠道统计的标识符
     */
    private void getOtherReportChannel() {
        LogUtil.log("HWSDK", "getOtherReportChannel()");
        // Passes -1 to the channel lookup when no report type has been stored yet.
        int type = (int) SharedPreferencesUtil.getData("data_report_type", -1);
        LogUtil.log("HWSDK", "目前统计安装事件的标识符type为：" + type);
        GetStatisticsChannel.getInstall().getChannel(mActivity, type);
    }

    /**
     * 判断初始化成功的条件，满足时回调初始化成功
     */
    public void executeInitSuccessCallback() {
        // Does nothing until all three readiness flags are true, so it can be called after each
        // step and only the call that finds all three set reports success; with no activity, no
        // callback is made.
        if (HWConstant.isLoadUI && HWConstant.isGetAppConfig && HWConstant.isSdkParamValid) {
            if (mActivity != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mInitListener != null) {
                            LogUtil.log("初始化成功");
                            mInitListener.initListener(1, "初始化成功");
                        }

                    }
                });
            }
        }
    }
}
