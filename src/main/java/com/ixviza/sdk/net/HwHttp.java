package com.ixviza.sdk.net;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixviza.sdk.listener.HwHttpListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.Map;

import cz.msebera.android.httpclient.Header;

/**
 * Form POSTs to the SDK's server. The answer reaches the listener on the calling thread's looper.
 */
public class HwHttp {
    public static void post(String url, Map<String, String> params, final HwHttpListener listener) {
        new AsyncHttpClient().post(url, new RequestParams(params), new TextHttpResponseHandler("UTF-8") {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                listener.succeed(responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.fail(statusCode + " " + (throwable == null ? responseString : throwable.getMessage()));
            }
        });
    }

    /**
     * The "data" of a server answer whose errorCode is 0 (an empty object where it has none), or
     * null for an error answer or one that is not JSON.
     */
    public static JsonObject okData(String response) {
        try {
            JsonObject result = new Gson().fromJson(response, JsonObject.class);
            if (result == null || result.get("errorCode").getAsInt() != 0) {
                return null;
            }
            JsonElement data = result.get("data");
            return data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
