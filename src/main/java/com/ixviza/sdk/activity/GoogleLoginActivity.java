/*
 * Starts Google Sign-In as soon as it is created and returns the account's display name and email
 * to the caller with ContainerActivity.RESULT_THIRD_LOGIN. onCreate shows a layout, builds sign-in
 * options that also request email, builds an auto-managed GoogleApiClient, and launches the
 * sign-in intent. onActivityResult unpacks the result, and handleSignInResult either posts a
 * Message to the Handler, which sets the result and finishes, or finishes with no result. The
 * email travels in the extra named "token".
 */
package com.ixviza.sdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elvishew.xlog.XLog;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleLoginActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener{
    private Dialog _loadingView;
    /**
     * Code 10 marks the sign-in launch so onActivityResult can recognize its reply.
     */
    public int signInRequestCode = 10;
    public GoogleApiClient mGoogleApiClient;
    private Activity mActivity;
    public GoogleSignInOptions gso;
    private View _currentView;
    private LayoutInflater _inflater;
    String url;
    
    /**
     * Resolves a package-qualified "type/name" key with getIdentifier, which gives 0 when the
     * resource does not exist.
     */
    public int getRes(String resIdKey) {
        Resources res = getResources();
        int resId = res.getIdentifier(getPackageName() + ":" + resIdKey,
                null, null);
        return resId;
    }
    
    private void _showView(int layoutId)
    {
        _currentView = _inflater.inflate(layoutId, null);
        _currentView.setId(layoutId);
        setContentView(_currentView);
    }
    
    private View _findWidget(String widgetName) {
        String id = "id/" + widgetName;
        int resId = getRes(id);
        return _currentView.findViewById(resId);
    }
    
    @SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _inflater = getLayoutInflater();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Requested before _showView calls setContentView, because window features cannot be
        // requested once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // 显示布局
        int layoutId = getRes("layout/fb");
        _showView(layoutId);
        
        mActivity = this;
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this , this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        // Sign-in starts right away. enableAutoManage ties the client's connection to this
        // activity's lifecycle and sends connection failures to onConnectionFailed.
        signIn();
    }
    
    private void signIn() {
    	XLog.v("signIn");
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, signInRequestCode);
    }
    
    /**
     * Creates the non-cancelable dialog only when none exists, and dismisses and clears it on
     * hide. Hiding with no dialog does nothing, and any exception while building it is swallowed.
     */
    private void _showLoading(Activity activity, boolean isShow) {
        if (activity == null) {
            return;
        }

        try {
            if (isShow) {
                if (_loadingView == null) {
                    Resources res = activity.getResources();
                    int id = res.getIdentifier(activity.getPackageName()
                            + ":layout/hw_loading_common", null, null);
                    _loadingView = new Dialog(activity);
                    _loadingView.requestWindowFeature(Window.FEATURE_NO_TITLE);

                    _loadingView.setContentView(id);
                    TextView content = (TextView) _loadingView
                            .findViewById(res.getIdentifier(activity
                                    .getPackageName() + ":id/hw_tv_content",
                                    null, null));
                    String msg = "loading...";
                    content.setText(msg);
                    _loadingView.setCancelable(false);
                    _loadingView.setCanceledOnTouchOutside(false);
                    _loadingView.show();
                }
            } else {
                if (_loadingView != null) {
                    _loadingView.dismiss();
                    _loadingView = null;
                }
            }
        } catch (Exception e) {
            // something wrong occus when loading dialog is created.
        }
    }
    
    /**
     * Created on the main thread with the activity, so the result is set and the activity finished
     * on that thread. The email is placed in "token" and the display name in "nickname".
     */
    private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			_showLoading(GoogleLoginActivity.this, false);
	        Bundle bundle = msg.getData();
	        String nickname = bundle.getString("name");
	        String email = bundle.getString("email");
	        Intent intent = new Intent();
			intent.putExtra("token", email);
			intent.putExtra("nickname", nickname);
	        setResult(ContainerActivity.RESULT_THIRD_LOGIN, intent);
	        finish();
	    };
	};
    
	@Override
	public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
		// Only logs the failure, and the activity stays open.
		XLog.e("connectionResult: "+connectionResult.toString());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		XLog.v("resultCode: "+resultCode);
		// Replies to other request codes are ignored here.
		if (requestCode == signInRequestCode) {
			GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
			handleSignInResult(result);
		}
	}
	
	private void handleSignInResult(GoogleSignInResult result) {
		// A null or unsuccessful result finishes without setResult, so the caller gets
		// RESULT_CANCELED.
		if (result!=null && result.isSuccess()) {
            // Signed in successfully, show authenticated UI.
			XLog.d("谷歌登录结果:\n "+"status:"+result.getStatus() +",isSuccess:" +result.isSuccess());
            GoogleSignInAccount acct = result.getSignInAccount();
            String name = acct.getDisplayName();
            String email = acct.getEmail();
            String id = acct.getId();
            String login = "name: "+name+", email: "+email+", id: "+id;
            XLog.i("登录结果：" + login);
            Message msg = new Message();
			Bundle bundle = new  Bundle();
			bundle.putString("name", name);
			bundle.putString("email",email);
			msg.setData(bundle);
			// The name and email reach the caller only through the Handler, which dismisses any
			// loading dialog before finishing.
			handler.sendMessage(msg);
        } else {
            // Signed out, show unauthenticated UI.
            XLog.e("Signed out, show unauthenticated UI.");
            finish();
        }
	}
}
