/*
 * Signs in through the Facebook OAuth dialog inside a WebView, then returns the account id and
 * name to the caller with ContainerActivity.RESULT_THIRD_LOGIN. In onCreate, _showView inflates
 * the layout and builds the dialog address from the stored app id, and the WebView then loads that
 * address. The WebViewClient watches for the login-success redirect, pulls the access token from
 * it and calls post. post makes an async Graph request whose success reaches the Handler, which
 * sets the result and finishes. A failed request finishes with no result set, and a loading dialog
 * covers the time the request is running.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.elvishew.xlog.XLog;
import com.ixviza.sdk.utils.SharedPreferencesUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class FBLoginActivity extends Activity {
	private View _currentView;
	private LayoutInflater _inflater;
    private Dialog _loadingView;
    String url;
    
    /**
     * Resolves a "type/name" key such as "layout/fb" against this package with getIdentifier,
     * which returns 0 when there is no such resource.
     */
    public int getRes(String resIdKey) {
        Resources res = getResources();
        int resId = res.getIdentifier(getPackageName() + ":" + resIdKey,
                null, null);
        return resId;
    }
    
    /**
     * Besides showing the layout, this fills url, so it has to run before webView.loadUrl(url) in
     * onCreate. The app id comes from SharedPreferencesUtil and is empty when nothing is stored.
     */
    private void _showView(int layoutId)
    {
    	XLog.i("showView");
        _currentView = _inflater.inflate(layoutId, null);
        _currentView.setId(layoutId);
        setContentView(_currentView);
        
        String fbappid = (String) SharedPreferencesUtil.getData("fbappid", "");
        // response_type=token asks for the access token to come back inside the redirect address,
        // and the scopes request email and public profile.
        url = "https://www.facebook.com/v2.8/dialog/oauth?client_id="+fbappid+"&redirect_uri=https://www.facebook.com/connect/login_success.html&scope=email,public_profile&response_type=token";
    }
    
    /**
     * Depends on _currentView, so this must be called after _showView.
     */
    private View _findWidget(String widgetName) {
        String id = "id/" + widgetName;
        int resId = getRes(id);
        return _currentView.findViewById(resId);
    }
    
    @SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _inflater = getLayoutInflater();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // A window feature has to be requested before content is added, which is why this comes
        // before _showView calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // 显示布局
        int layoutId = getRes("layout/fb");
        _showView(layoutId);
        
        final WebView webView = (WebView)_findWidget("webView1");
        WebSettings settings = webView.getSettings();  
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);//支持javascript  
        settings.setSupportZoom(true); // 支持缩放  
        settings.setUseWideViewPort(true);  
        settings.setLoadWithOverviewMode(true);  
        settings.setSupportZoom(true);  
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS );  
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(true); // 设置支持缩放
        webView.loadUrl(url);
        
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String urlResult) {
            	boolean overridden = true;
            	// Any address other than the success redirect is loaded in the same view with true
            	// returned, so the WebView does not load it a second time.
            	int successAt = urlResult.indexOf("https://www.facebook.com/connect/login_success.html");
                if (successAt != -1) {
        			int tokenAt = urlResult.indexOf("access_token=");
        			if (tokenAt != -1) {
        				int tokenEnd = urlResult.indexOf("&", tokenAt);
        				// The offset 13 is the length of "access_token=". For
        				// "…#access_token=ABC&expires_in=60", the token runs from 'A' to the next
        				// '&' and gives "ABC". With no '&', it runs to the end of the address.
        				String token = urlResult.substring(tokenAt+13, tokenEnd == -1 ? urlResult.length() : tokenEnd);//获取TOKEN
        				post(token);
        				// After a token is found, false is returned so the WebView goes on to load
        				// the redirect itself.
        				overridden = false;
        			}else{
                		view.loadUrl(urlResult);
                	}
                }else{
                	view.loadUrl(urlResult);
                }
                return overridden;
            }
        });
    }
    
    /**
     * Builds the dialog only when none exists, so repeated show calls do not stack dialogs. Hiding
     * dismisses it and clears the field, so the next show builds a new one. Any exception, for
     * example from a missing layout, is swallowed and no dialog appears.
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
     * Built while the activity is constructed on the main thread, so handleMessage runs there even
     * though the HTTP callback sends the message. It puts the account id into the extra named
     * "token" and the name into "nickname".
     */
    private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			_showLoading(FBLoginActivity.this, false);
	        Bundle bundle = msg.getData();
	        String id = bundle.getString("id");
	        String nickname = bundle.getString("nickname");
	        Intent intent = new Intent();
			intent.putExtra("token", id);
			intent.putExtra("nickname", nickname);
	        setResult(ContainerActivity.RESULT_THIRD_LOGIN, intent);
	        finish();
	    };
	};
	
	public void post(String token){
		System.out.println("进入post");
        _showLoading(this, true);
		AsyncHttpClient client=new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		rp.put("access_token", token);
		
		client.get("https://graph.facebook.com/me",rp,new JsonHttpResponseHandler(){
			public void onSuccess(final int statusCode, final Header[] headers,
					final JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				// A message is sent only when the response holds both "id" and "name". getString
				// throws JSONException if either one is missing, and that exception is only
				// printed.
				if(response!=null){
					try {
						Message msg = new Message();
						Bundle bundle = new  Bundle();
						bundle.putString("id", response.getString("id"));
						bundle.putString("nickname",response.getString("name"));
						msg.setData(bundle);
						handler.sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			// Finishing without setResult leaves the caller with RESULT_CANCELED.
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				_showLoading(FBLoginActivity.this, false);
				finish();
			}

			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// Passes string-body failures to the JSON failure handler, so both kinds dismiss
				// the dialog and finish.
				onFailure(statusCode, headers, throwable, (JSONObject) null);
			}
		});
	}
}
