/*
 * Builds each payment request from payParams and POSTs it to the pay URL. getPayWay and getPayPage
 * hand the raw answer to the caller's listener. addOrderInfo reads the order answer itself and, on
 * success, creates the GooglePayTools that starts the purchase. That object is kept statically so
 * the Activity's result can reach it through getGooglePayTools. Its GooglePayListener therefore
 * hears either an order failure or the purchase outcome.
 */
package com.ixviza.sdk.utils;

import android.app.Activity;

import com.google.gson.Gson;
import com.ixviza.sdk.bean.AddOrderResult;
import com.ixviza.sdk.bean.PayParam;
import com.ixviza.sdk.constant.HWConstant;
import com.ixviza.sdk.listener.HwHttpListener;
import com.ixviza.sdk.net.HwHttp;
import com.ixviza.sdk.pay.googlepay.GooglePayListener;
import com.ixviza.sdk.pay.googlepay.GooglePayTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付请求：each goes to UrlUtils.payUrl() with its action, the payment and the session.
 */
public class PayUtils {
    private static GooglePayTools sGooglePayTools;

    /**
     * 获取支付方式
     */
    public static void getPayWay(Activity activity, PayParam payParam, String sessionId, HwHttpListener listener) {
        HwHttp.post(UrlUtils.payUrl(), payParams("getPayWay", payParam, sessionId), listener);
    }

    /**
     * 获取支付页面（HTML），extra 为网页选择的商品信息
     */
    public static void getPayPage(PayParam payParam, String sessionId, Map<String, String> extra, HwHttpListener listener) {
        Map<String, String> params = payParams("payPage", payParam, sessionId);
        // extra is added after the base fields, so a key it shares with them wins; for example, an
        // extra "price" replaces payParam's price.
        params.putAll(extra);
        HwHttp.post(UrlUtils.payUrl(), params, listener);
    }

    /**
     * 下订单，成功后以订单号发起谷歌购买
     */
    public static void addOrderInfo(final Activity activity, String sessionId, final PayParam payParam,
                                    Map<String, String> datas, final GooglePayListener listener) {
        Map<String, String> params = payParams("addOrder", payParam, sessionId);
        // datas overrides base fields the same way extra does in getPayPage.
        params.putAll(datas);
        HwHttp.post(UrlUtils.payUrl(), params, new HwHttpListener() {
            @Override
            public void succeed(String response) {
                LogUtil.logReponse("addOrderInfo", response);
                AddOrderResult result = null;
                try {
                    // A body Gson cannot parse leaves result null, which the check below reports
                    // as onFail(-1, response).
                    result = new Gson().fromJson(response, AddOrderResult.class);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                // Three failures share this path. No parse gives code -1, a non-zero errorCode
                // passes that code on, and errorCode 0 without data gives onFail(0, response).
                if (result == null || result.getErrorCode() != 0 || result.getData() == null) {
                    listener.onFail(result == null ? -1 : result.getErrorCode(), response);
                    return;
                }
                // Any earlier GooglePayTools is replaced, so the Activity's result is delivered to
                // the newest purchase only.
                sGooglePayTools = new GooglePayTools(activity, listener);
                sGooglePayTools.purchase(payParam.getProductId(), result.getData().getOrderId());
            }

            @Override
            public void fail(String message) {
                LogUtil.logReponse("addOrderInfo", message + "（失败）");
                // A transport failure also reports -1, and only the message tells it apart from a
                // parse failure.
                listener.onFail(-1, message);
            }
        });
    }

    /**
     * 当前的谷歌支付工具，发起购买之前为 null
     */
    public static GooglePayTools getGooglePayTools() {
        // Returns null until an order has succeeded.
        return sGooglePayTools;
    }

    /**
     * Returns a fresh map on every call, so the putAll in the callers cannot carry fields from one
     * request into another.
     */
    private static Map<String, String> payParams(String action, PayParam payParam, String sessionId) {
        Map<String, String> params = new HashMap<>();
        params.put("action", action);
        params.put("sessionId", sessionId);
        // gameId is left out when iParam is null, which InitService leaves so when the parameters
        // fail validation.
        if (HWConstant.iParam != null) {
            params.put("gameId", HWConstant.iParam.getGameId());
        }
        params.put("cpOrderNo", payParam.getCpOrderNo());
        params.put("customInfo", payParam.getCustomInfo());
        params.put("productId", payParam.getProductId());
        params.put("price", String.valueOf(payParam.getPrice()));
        params.put("amount", String.valueOf(payParam.getAmount()));
        params.put("currencyNum", payParam.getCurrencyNum());
        params.put("subject", payParam.getSubject());
        params.put("remark", payParam.getRemark());
        params.put("serverId", payParam.getServerId());
        params.put("serverName", payParam.getServerName());
        params.put("roleId", payParam.getRoleId());
        // Numeric fields are sent as text; for example, roleLevel 30 becomes "30".
        params.put("roleLevel", String.valueOf(payParam.getRoleLevel()));
        params.put("roleName", payParam.getRoleName());
        params.put("gameName", payParam.getGameName());
        return params;
    }
}
