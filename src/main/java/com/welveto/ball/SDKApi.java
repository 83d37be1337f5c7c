/*
 * Static bridge between the game's Lua scripts and the HWGameCenter SDK. init stores the activity
 * and registers SDK listeners. Lua registers a function handle per event type with setCallback,
 * then calls login, pay, trackLevel, logout or exit. SDK results land in listeners that update the
 * shared login bean and call the on* methods, which forward to Lua through doCallback on the GL
 * thread. init must run before the other calls, because context and downloadUtil are set only
 * there, and pay and trackLevel need a successful login or switch first.
 */
package com.welveto.ball;

import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.ixviza.sdk.HWGameCenter;
import com.ixviza.sdk.bean.HWLoginBean;
import com.ixviza.sdk.bean.PayParam;
import com.ixviza.sdk.bean.ShareParam;
import com.ixviza.sdk.bean.TrackLevelParam;
import com.ixviza.sdk.listener.HWExitListener;
import com.ixviza.sdk.listener.HWInitListener;
import com.ixviza.sdk.listener.HWLoginListener;
import com.ixviza.sdk.listener.HWShareListener;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKApi {
	/**
	 * Event type codes passed by Lua to setCallback; each selects one callback_* slot.
	 */
	private static final int TYPE_INIT = 1;
	private static final int TYPE_LOGIN = 2;
	private static final int TYPE_LOGOUT = 3;
	private static final int TYPE_SWITCH = 4;
	private static final int TYPE_PAY = 5;
	private static final int TYPE_EXIT = 6;
	private static final int TYPE_RESULT = 7;
	private static final int TYPE_SHARE = 8;

	
	private static Cocos2dxActivity context;
	private static DownloadUtil downloadUtil;
	private static HWLoginBean mhwLoginBean;
	
	/**
	 * Lua function handles per event; -1 means none is registered, and the on* methods skip the
	 * call in that case.
	 */
	private static int callback_init = -1;
	private static int callback_login = -1;
	private static int callback_logout = -1;
	private static int callback_switch = -1;
	private static int callback_pay = -1;
	private static int callback_exit = -1;
	private static int callback_result = -1;
	private static int callback_share = -1;

	
	private static String device_token = "";

	
	public static void init(Cocos2dxActivity cxt)
	{
		context = cxt;
		downloadUtil = new DownloadUtil(context);

		HWGameCenter.init(context,new HWInitListener() {
			@Override
			public void initListener(int code,String message) {
				// Code 1 is success and is forwarded to Lua; 0 only logs; any other code matches
				// no case and is ignored.
				switch (code) {
					case 0:{
						Log.i("IxvizaSdk","=================init failed");
						break;
					}
					case 1:{
						Log.i("IxvizaSdk","=================init ok");

						onInitResult();

						break;
					}
				}
			}

			@Override
			public void switchLogin(int code,HWLoginBean hwLoginBean) {
				// The new account replaces the stored bean before Lua is told, so later pay and
				// trackLevel calls use it.
				mhwLoginBean=hwLoginBean;
				onSwitchAccount();
				
				Log.i("IxvizaSdk","=================switch login");

			}

			@Override
			public void accountUpgrade(HWLoginBean hwLoginBean) {
				Log.i("IxvizaSdk","=4==============onCreate");
				// An account upgrade is reported to Lua as a logout; the passed bean is not
				// stored.
				onLogout();

			}

			@Override
			public void outlog() {
				onLogout();
				
				Log.i("IxvizaSdk","=================login out");
			}
		});
	}

	/**
	 * Codes outside 1 to 8 are ignored; registering a type again simply replaces its stored
	 * handle.
	 */
	public static void setCallback(int type, int cb)
	{
		switch(type)
		{
		case TYPE_INIT:
			callback_init = cb;
			break;
		case TYPE_LOGIN:
			callback_login = cb;
			break;
		case TYPE_LOGOUT:
			callback_logout = cb;
			break;
		case TYPE_SWITCH:
			callback_switch = cb;
			break;
		case TYPE_PAY:
			callback_pay = cb;
			break;
		case TYPE_EXIT:
			callback_exit = cb;
			break;
		case TYPE_RESULT:
			callback_result = cb;
			break;
		case TYPE_SHARE:
			callback_share = cb;
			break;

		}
	}

	public static void login()
	{
		HWGameCenter.login(new HWLoginListener() {
			@Override
			public void loginListener(int code,HWLoginBean hwLoginBean) {
				// Failure (0) only logs, leaving any earlier login bean in place.
				switch (code){
					case 0:{
						Log.i("IxvizaSdk","=================sdk user failed please again");
						break;
					}
					case 1:{
						// Set here and on a switch. pay, trackLevel and onLogin read it afterwards.
						mhwLoginBean=hwLoginBean;

						Log.i("IxvizaSdk", "=================sdk user login ok");

						onLogin();

						break;
					}
				}
			}
		});
	}

	public static void pay(String payStr)
	{
		Log.i("IxvizaSdk", "=================sdk user pay" + payStr);

		// Without a prior login the request is dropped with a log line.
		if (mhwLoginBean == null){
			Log.i("IxvizaSdk","=================sdk 请先登录");
		}else{
			PayParam payParam = new PayParam();
			try {
				// Each key is optional, and a missing key leaves that PayParam field unset. A
				// malformed string or a mistyped value throws JSONException, which stops parsing
				// at that key, but the payment still goes out with the fields read so far.
				JSONObject json = new JSONObject(payStr);
				if (json.has("cpOrderNo")) {
					payParam.setCpOrderNo(json.getString("cpOrderNo"));
				}
				if (json.has("customInfo")) {
					payParam.setCustomInfo(json.getString("customInfo"));
				}
				if (json.has("productId")) {
					payParam.setProductId(json.getString("productId"));
				}
				if (json.has("price")) {
					payParam.setPrice(json.getDouble("price"));
				}
				if (json.has("amount")) {
					payParam.setAmount(json.getDouble("amount"));
				}
				if (json.has("currencyNum")) {
					payParam.setCurrencyNum(json.getString("currencyNum"));
				}
				if (json.has("subject")) {
					payParam.setSubject(json.getString("subject"));
				}
				if (json.has("remark")) {
					payParam.setRemark(json.getString("remark"));
				}
				if (json.has("serverId")) {
					payParam.setServerId(json.getString("serverId"));
				}
				if (json.has("serverName")) {
					payParam.setServerName(json.getString("serverName"));
				}
				if (json.has("roleId")) {
					// The role id sent is the uid concatenated with the given roleId, so uid 42
					// and roleId "7" give "427".
					payParam.setRoleId(mhwLoginBean.getUid() + json.getString("roleId"));
				}
				if (json.has("roleLevel")) {
					payParam.setRoleLevel(json.getInt("roleLevel"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Role name always comes from the login bean and game name from the app_name string
			// resource; neither is read from the JSON.
			payParam.setRoleName(mhwLoginBean.getUserName());
			payParam.setGameName(context.getString(R.string.app_name));
			Log.i("IxvizaSdk", "pay 参数=================" + payParam.getCustomInfo());
			HWGameCenter.pay(payParam);
		}
	}

	/**
	 * Requires a login. Server id and share event are fixed values here, and every outcome is
	 * logged and shown as a toast.
	 */
	private void fbShare(){
		if (mhwLoginBean == null){
			Toast.makeText(context,"请先登录再执行此操作",Toast.LENGTH_SHORT).show();
		}else {
			ShareParam shareParam = new ShareParam();
			shareParam.setRoleId(mhwLoginBean.getUid() + "");
			shareParam.setRoleName(mhwLoginBean.getUserName());
			shareParam.setServerId("1");
			shareParam.setShareEvent("sad");
			HWGameCenter.fbShare(shareParam,new HWShareListener() {
				@Override
				public void onSuccess(String result) {
					Log.i("IxvizaSdk","FB分享成功："+result);
					Toast.makeText(context,result,Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onFailure(String failureMsg) {
					Log.i("IxvizaSdk","FB分享失败："+failureMsg);
					Toast.makeText(context,failureMsg,Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onCancel() {
					Log.i("IxvizaSdk","FB分享取消");
					Toast.makeText(context,"FB分享取消",Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	public static void trackLevel(int lv){
		if (mhwLoginBean == null){
			// Lua calls this on the GL thread, which has no looper for a toast.
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context,"请先登录再执行此操作",Toast.LENGTH_SHORT).show();
				}
			});
		}else {
			TrackLevelParam trackLevelParam = new TrackLevelParam();
			trackLevelParam.setLevel(lv);
			trackLevelParam.setRoleId(mhwLoginBean.getUid() + "");
			trackLevelParam.setRoleName(mhwLoginBean.getUserName());
			HWGameCenter.trackLevel(trackLevelParam);
		}
	}

	public static void logout()
	{
		// Lua learns of the logout only through the outlog listener registered in init, not from
		// this method.
		HWGameCenter.logout();

        Log.i("IxvizaSdk", "====================user logout  ");
	}

	
	public static void exit()
	{
		Log.i("IxvizaSdk", "====================user logout  ");

		HWGameCenter.exit(new HWExitListener() {
			@Override
			public void ExitListener(int code) {
				// Code 1 reaches Lua and ends the process; 0 only logs.
				switch (code){
					case 0:{
						Log.i("IxvizaSdk", "====EXIT_WINDOW_FAIL================user logout  ");

						break;
					}

					case 1:{
						Log.i("IxvizaSdk", "====EXIT_SUCCEED================user logout  ");

						onExit();
						// onExit only posts the Lua call to the GL thread, so the exit is posted
						// there after it.
						context.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								System.exit(0);
							}
						});

						break;
					}
				}
			}
		});


	}

	
	public static void onInitResult()
	{
		// Init success carries no payload, so Lua gets an empty string.
		if (callback_init != -1)
			doCallback(callback_init, "", false);
	}
	
	public static void onLogin()
	{
		
		// mhwLoginBean must be non-null here; login sets it just before calling this.
		if (callback_login != -1)
		{
			JSONObject json = new JSONObject();

			try {
				// Lua receives an object such as {"isSuc":true,"uid":...,"userName":...}, with
				// isSuc hard-coded to true.
				json.put("isSuc", true);
				json.put("uid",mhwLoginBean.getUid());
				json.put("mobile",mhwLoginBean.getMobile());
				json.put("userName",mhwLoginBean.getUserName());
				json.put("sessionId",mhwLoginBean.getSessionId());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			doCallback(callback_login, json.toString(), false);

		}
	}
	
	public static void onLogout()
	{
		if (callback_logout != -1)
			doCallback(callback_logout, "", false);
	}
	
	public static void onSwitchAccount()
	{
		if (callback_switch != -1)
			doCallback(callback_switch, "", false);
	}
	
	/**
	 * Sends Lua a fixed payload, {"errorCode":"test"}, with no payment details.
	 */
	public static void onPayResult()
	{
		if (callback_pay != -1)
		{
			JSONObject json = new JSONObject();

			try {
				json.put("errorCode", "test");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			doCallback(callback_pay, json.toString(), false);
		}
	}
	
	public static void onShareResult()
	{
		if (callback_share != -1)
			doCallback(callback_share, "", false);
	}
	
	/**
	 * Three log markers show whether the method ran, whether a handler was registered, and whether
	 * the call was posted.
	 */
	public static void onExit()
	{
		Log.i("IxvizaSdk","===========1======onExit " );

		if (callback_exit != -1){
			Log.i("IxvizaSdk","============2=====onExit " );

			doCallback(callback_exit, "", false);
			Log.i("IxvizaSdk","============3=====onExit " );

		}

	}
	
	public static void onResult(int ret, String result)
	{

	}
	
	
	/**
	 * These identifiers are returned to Lua as constants, not read from configuration.
	 */
	public static int getLogicChannel()
	{
		return 1;
	}
	public static int getCurrChannel()
	{
		return 520;
	}

	public static int getVersionCode(){
		return 20170519;
	}

	public static int  getAppID()
	{

		return 67;
	}

	public static String getDeviceToken()
	{
		return device_token;
	}

	public static void setUserId(int userId)
	{

		Log.i("IxvizaSdk", "====================setUserId  " + userId);

	}

	public static String getAppName()
	{
		// loadLabel resolves the application label as the package manager reports it.
		PackageManager pm = context.getPackageManager();
		return context.getApplicationInfo().loadLabel(pm).toString();
	}
	
	public static void installApk(String path)
	{
		// Hands the path to the DownloadUtil created in init.
		downloadUtil.openFileByPath(path);
	}
	
	public static void startPush()
	{
	}
	
	public static void stopPush()
	{
	}
	
	public static void addTags(String... tags)
	{
	}
	
	public static void removeTags(String... tags)
	{
	}
	
	public static void addAlias(String alias)
	{
	}
	
	public static void removeAlias(String alias)
	{
	}

	// Calls the Lua function on the GL thread, optionally releasing it afterwards
	private static void doCallback(final int callback, final String result, final boolean release)
	{
		// The Lua call is posted to the GL thread whatever thread the SDK listener ran on. When
		// release is true the handle is freed after this single call.
		context.runOnGLThread(new Runnable() {

			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, result);
				if (release)
					Cocos2dxLuaJavaBridge.releaseLuaFunction(callback);
			}

		});
	}
}
